/*
 * Converts the vehicle service's objects to and from XML on top of AbstractXmlSerializer, passing
 * the base class each class it may meet. Collections travel inside the matching list wrapper
 * class. Single entities are wrapped in a JAXBElement with a fixed element name. Context is
 * carried as XmlContext in both directions. For collections, any element class other than the ones
 * tested is rejected with IllegalArgumentException.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.sphinx.online.common.serialize.AbstractXmlSerializer;
import de.lorsatro.sphinx.online.common.vo.Context;
import de.lorsatro.sphinx.online.common.xml.Strings;
import de.lorsatro.sphinx.online.common.xml.XmlContext;

import java.io.Writer;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class VehicleServiceXmlSerializer extends AbstractXmlSerializer {

	/**
	 * These QNames are built from a local part only, so the root elements they name have no
	 * namespace.
	 */
	private static final QName QNAME_VBWO = new QName(
			"vehicleBreakdownWorkOrder");
	private static final QName QNAME_VEHICLE_GROUP = new QName("vehicleGroup");
	private static final QName QNAME_VEHICLE = new QName("vehicle");
	private static final QName QNAME_RELATION_LOCATION_VBWO = new QName(
			"relationLocationVehicleBreakdownWorkOrder");

	public VehicleServiceXmlSerializer() {
		super(VehicleBreakdownWorkOrder.class, VehicleBreakdownWorkOrders.class,
				VehicleGroups.class, VehicleGroup.class, Vehicles.class,
				Vehicle.class,
				RelationLocationVehicleBreakdownWorkOrder.class,
				RelationLocationVehicleBreakdownWorkOrders.class,
				XmlContext.class, Strings.class);
	}

	/**
	 * Chooses the wrapper class from the element class by identity, reads the XML as that wrapper
	 * and returns its list; for example, Vehicle.class reads a Vehicles document. A subclass
	 * passed as clazz matches no branch and falls through to the exception.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> deserializeCollection(final String xml,
			final Class<T> clazz) {
		if (clazz == VehicleBreakdownWorkOrder.class) {
			return (List<T>) deserialize(xml, VehicleBreakdownWorkOrders.class)
					.getList();
		} else if (clazz == VehicleGroup.class) {
			return (List<T>) deserialize(xml, VehicleGroups.class)
					.getList();
		} else if (clazz == Vehicle.class) {
			return (List<T>) deserialize(xml, Vehicles.class)
					.getList();
		} else if (clazz == RelationLocationVehicleBreakdownWorkOrder.class) {
			return (List<T>) deserialize(xml,
					RelationLocationVehicleBreakdownWorkOrders.class).getList();
		} else if (clazz == String.class) {
			return (List<T>) deserialize(xml, Strings.class).getList();
		}
		throw new IllegalArgumentException("unknown class for Collection: "
				+ clazz.getName());
	}

	@Override
	public <T> void serializeCollection(final Collection<T> list,
			final Class<T> clazz, final Writer writer) {
		// Mirrors deserializeCollection: the collection goes into the wrapper for its element
		// class, which is then written through serialize.
		if (clazz == VehicleBreakdownWorkOrder.class) {
			serialize(new VehicleBreakdownWorkOrders(
					(Collection<VehicleBreakdownWorkOrder>) list), writer);
		} else if (clazz == VehicleGroup.class) {
			serialize(new VehicleGroups(
					(Collection<VehicleGroup>) list), writer);
		} else if (clazz == Vehicle.class) {
			serialize(new Vehicles(
					(Collection<Vehicle>) list), writer);
		} else if (clazz == RelationLocationVehicleBreakdownWorkOrder.class) {
			serialize(
					new RelationLocationVehicleBreakdownWorkOrders(
							(Collection<RelationLocationVehicleBreakdownWorkOrder>) list),
					writer);
		} else if (clazz == String.class) {
			serialize(new Strings((Collection<String>) list), writer);
		} else {
			throw new IllegalArgumentException("unknown class for Collection: "
					+ clazz.getName());
		}

	}

	/**
	 * Vehicle-service classes get a JAXBElement that names their root element, so they can be
	 * written without a root annotation of their own; the work order entity has none. A Context is
	 * replaced by an XmlContext, and any other object goes to the base class unchanged.
	 */
	@Override
	public void serialize(final Object obj, final Writer writer) {
		Object toBeSerialized = obj;
		if (obj instanceof VehicleBreakdownWorkOrder) {
			toBeSerialized = new JAXBElement<VehicleBreakdownWorkOrder>(
					QNAME_VBWO, VehicleBreakdownWorkOrder.class,
					(VehicleBreakdownWorkOrder) obj);
		} else if (obj instanceof VehicleGroup) {
			toBeSerialized = new JAXBElement<VehicleGroup>(
					QNAME_VEHICLE_GROUP,
					VehicleGroup.class,
					(VehicleGroup) obj);
		} else if (obj instanceof Vehicle) {
			toBeSerialized = new JAXBElement<Vehicle>(
					QNAME_VEHICLE,
					Vehicle.class,
					(Vehicle) obj);
		} else if (obj instanceof RelationLocationVehicleBreakdownWorkOrder) {
			toBeSerialized = new JAXBElement<RelationLocationVehicleBreakdownWorkOrder>(
					QNAME_RELATION_LOCATION_VBWO,
					RelationLocationVehicleBreakdownWorkOrder.class,
					(RelationLocationVehicleBreakdownWorkOrder) obj);
		} else if (obj instanceof Context) {
			toBeSerialized = new XmlContext((Context) obj);
		}
		super.serialize(toBeSerialized, writer);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T deserialize(String xml, Class<T> clazz) {
		// Reads a Context through its XmlContext form, undoing the replacement made in serialize;
		// every other class goes straight to the base class.
		if (clazz == Context.class) {
			XmlContext xmlContext = deserialize(xml, XmlContext.class);
			return (T) xmlContext.getContext();
		}
		return super.deserialize(xml, clazz);
	}

}
