package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.sphinx.online.common.services.location.vo.Location;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.RelationLocationVehicleBreakdownWorkOrderPK.Relation;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel class for {@link RelationLocationVehicleBreakdownWorkOrder}.
 */
@StaticMetamodel(RelationLocationVehicleBreakdownWorkOrder.class)
public abstract class RelationLocationVehicleBreakdownWorkOrder_ {

    /**
     * Static metamodel attribute for {@link RelationLocationVehicleBreakdownWorkOrder#location}.
     */
    public static volatile SingularAttribute<RelationLocationVehicleBreakdownWorkOrder, Location>
            location;

    /**
     * Static metamodel attribute for {@link RelationLocationVehicleBreakdownWorkOrder#priority}.
     */
    public static volatile SingularAttribute<RelationLocationVehicleBreakdownWorkOrder, Integer>
            priority;

    /**
     * Static metamodel attribute for {@link RelationLocationVehicleBreakdownWorkOrder#vehicleBreakdownWorkOrder}.
     */
    public static volatile SingularAttribute<RelationLocationVehicleBreakdownWorkOrder, VehicleBreakdownWorkOrder>
            vehicleBreakdownWorkOrder;

    /**
     * Static metamodel attribute for {@link RelationLocationVehicleBreakdownWorkOrder#relation}.
     */
    public static volatile SingularAttribute<RelationLocationVehicleBreakdownWorkOrder, Relation>
            relation;

    /**
     * Static metamodel attribute for {@link RelationLocationVehicleBreakdownWorkOrder#locationId}.
     */
    public static volatile SingularAttribute<RelationLocationVehicleBreakdownWorkOrder, Long>
            locationId;

    /**
     * Static metamodel attribute for {@link RelationLocationVehicleBreakdownWorkOrder#vehicleBreakdownWorkOrderId}.
     */
    public static volatile SingularAttribute<RelationLocationVehicleBreakdownWorkOrder, Long>
            vehicleBreakdownWorkOrderId;

}
