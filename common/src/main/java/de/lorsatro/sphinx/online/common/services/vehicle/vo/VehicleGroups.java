/*
 * Wraps a collection of vehicle groups for JAXB as a vehicleGroups root element, with one
 * vehicleGroup child per entry, read through the overridden getter.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "vehicleGroups")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/vehicle")
public class VehicleGroups extends
		XmlList<VehicleGroup> {

	/**
	 * No-argument constructor, which JAXB needs to create the wrapper when reading XML.
	 */
	public VehicleGroups() {
		super();
	}

	public VehicleGroups(
			Collection<VehicleGroup> list) {
		super(list);
	}

	@Override
	@XmlElement(name = "vehicleGroup")
	public Collection<VehicleGroup> getList() {
		return this.list;
	}
}
