package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for a collection of relations between {@link Location}s and {@link VehicleBreakdownWorkOrder}s.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "relationLocationVehicleBreakdownWorkOrders")
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/vehicle")
public class RelationLocationVehicleBreakdownWorkOrders
      extends XmlList<RelationLocationVehicleBreakdownWorkOrder> {

    /**
     * Standard constructor.
     */
    public RelationLocationVehicleBreakdownWorkOrders() {
        // JAXB needs this no-argument constructor to create the wrapper while unmarshalling.
        super();
    }

    /**
     * Constructor taking the wrapped {@link RelationLocationVehicleBreakdownWorkOrder} objects.
     *
     * @param list
     *            The list with {@link RelationLocationVehicleBreakdownWorkOrder} objects.
     */
    public RelationLocationVehicleBreakdownWorkOrders(
          final Collection<RelationLocationVehicleBreakdownWorkOrder> list) {
        super(list);
    }

    /**
     * With XmlAccessType.NONE only annotated members are bound, so this annotation is what puts
     * the entries into the XML. Each entry becomes an element with this name.
     */
    @Override
    @XmlElement(name = "relationLocationVehicleBreakdownWorkOrders")
    public Collection<RelationLocationVehicleBreakdownWorkOrder> getList() {
        return list;
    }
}
