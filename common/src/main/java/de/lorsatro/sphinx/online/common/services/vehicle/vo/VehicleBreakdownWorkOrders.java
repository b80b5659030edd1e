/*
 * Wraps a collection of work orders so JAXB can read and write it as one
 * vehicleBreakdownWorkOrders root element, with one vehicleBreakdownWorkOrder child per order.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "vehicleBreakdownWorkOrders")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/vehicle")
public class VehicleBreakdownWorkOrders extends XmlList<VehicleBreakdownWorkOrder> {

  public VehicleBreakdownWorkOrders() {
    super();
  }

  public VehicleBreakdownWorkOrders(Collection<VehicleBreakdownWorkOrder> list) {
    super(list);
  }

  @Override
  @XmlElement(name = "vehicleBreakdownWorkOrder")
  public Collection<VehicleBreakdownWorkOrder> getList() {
    return list;
  }

}
