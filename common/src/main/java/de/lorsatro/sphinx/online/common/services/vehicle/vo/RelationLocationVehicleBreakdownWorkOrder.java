package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.sphinx.online.common.services.location.vo.Location;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.RelationLocationVehicleBreakdownWorkOrderPK.Relation;
import de.lorsatro.sphinx.online.common.vo.IDataTransferObject;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;

/**
 * Defines relations between locations and vehicle breakdown work orders.
 */
@IdClass(RelationLocationVehicleBreakdownWorkOrderPK.class)
@Entity
@NamedQueries({
    // The location query sorts by work order first and then by priority, so a location's relations
    // come grouped per order. The DELETE queries are bulk JPQL operations. They bypass the
    // persistence context, so instances already loaded in it are not removed or refreshed.
    @NamedQuery(
        name  = RelationLocationVehicleBreakdownWorkOrder.QUERY_BY_LOCATION_ID,
        query = "SELECT e FROM RelationLocationVehicleBreakdownWorkOrder e where"
            + " e.location.dbId = :locationId order by e.vehicleBreakdownWorkOrder.dbId, priority"),
    @NamedQuery(
        name  = RelationLocationVehicleBreakdownWorkOrder.QUERY_BY_ORDER_ID,
        query = "SELECT e FROM RelationLocationVehicleBreakdownWorkOrder e where"
            + " e.vehicleBreakdownWorkOrder.dbId = :vehicleBreakdownWorkOrderId order by priority"),
    @NamedQuery(
        name  = RelationLocationVehicleBreakdownWorkOrder.QUERY_BY_ORDER_AND_LOCATION_ID,
        query = "SELECT e FROM RelationLocationVehicleBreakdownWorkOrder e where"
            + " e.vehicleBreakdownWorkOrder.dbId = :vehicleBreakdownWorkOrderId and"
            + " e.location.dbId = :locationId"
    ),
    @NamedQuery(
        name = RelationLocationVehicleBreakdownWorkOrder.QUERY_DELETE_BY_LOCATION,
        query = "DELETE FROM RelationLocationVehicleBreakdownWorkOrder e"
            + " WHERE e.location.dbId = :locationId"
    ),
    @NamedQuery(
        name = RelationLocationVehicleBreakdownWorkOrder.QUERY_DELETE_BY_ORDER,
        query = "DELETE FROM RelationLocationVehicleBreakdownWorkOrder e"
            + " WHERE e.vehicleBreakdownWorkOrder.dbId = :vehicleBreakdownWorkOrderId"
    ),
    @NamedQuery(
        name = RelationLocationVehicleBreakdownWorkOrder.QUERY_DELETE_BY_LOCATION_AND_ORDER,
        query = "DELETE FROM RelationLocationVehicleBreakdownWorkOrder e"
            + " WHERE e.location.dbId = :locationId AND e.vehicleBreakdownWorkOrder.dbId = :vehicleBreakdownWorkOrderId"
    ),
    @NamedQuery(
        name = RelationLocationVehicleBreakdownWorkOrder.QUERY_DELETE_BY_ALL,
        query = "DELETE FROM RelationLocationVehicleBreakdownWorkOrder e"
                + " WHERE e.location.dbId = :locationId AND e.vehicleBreakdownWorkOrder.dbId = :vehicleBreakdownWorkOrderId"
                + " AND e.relation = :relation"
    )
})
public class RelationLocationVehicleBreakdownWorkOrder
      implements Serializable, IDataTransferObject {

    // This is used when no priority is given, and it is returned by getPriority when the column
    // holds null.
    public static final int DEFAULT_PRIORITY = 0;

    /**
     * Query's name for retrieving a collection of {@link RelationLocationVehicleBreakdownWorkOrder}s
     * by {@link Location} ID.
     */
    public static final String QUERY_BY_LOCATION_ID  =
         "RelationLocationVehicleBreakdownWorkOrderByLocationId";

    /**
     * Query's name for retrieving a collection of {@link RelationLocationVehicleBreakdownWorkOrder}s
     * by {@link VehicleBreakdownWorkOrder} ID.
     */
    public static final String QUERY_BY_ORDER_ID  =
         "RelationLocationVehicleBreakdownWorkOrderByOrderId";

    /**
     * Query's name for retrieving a collection of {@link RelationLocationVehicleBreakdownWorkOrder}s
     * by {@link VehicleBreakdownWorkOrder} and {@link Location} ID.
     */
    public static final String QUERY_BY_ORDER_AND_LOCATION_ID =
         "RelationLocationVehicleBreakdownWorkOrderByOrderAndLocationId";

    /**
     * Query's name for removing {@link RelationLocationVehicleBreakdownWorkOrder}s by {@link Location} ID.
     */
    public static final String QUERY_DELETE_BY_LOCATION = "deleteRelationLocationVehicleBreakdownWorkOrderByLocationId";

    /**
     * Query's name for removing {@link RelationLocationVehicleBreakdownWorkOrder}s by {@link VehicleBreakdownWorkOrder} ID.
     */
    public static final String QUERY_DELETE_BY_ORDER = "deleteRelationLocationVehicleBreakdownWorkOrderByOrderId";

    /**
     * Query's name for removing {@link RelationLocationVehicleBreakdownWorkOrder}s by {@link Location} and
     * {@link VehicleBreakdownWorkOrder} ID.
     */
    public static final String QUERY_DELETE_BY_LOCATION_AND_ORDER = "deleteRelationLocationVehicleBreakdownWorkOrderByLocationIdAndOrderId";

    /**
     * Query's name for removing {@link RelationLocationVehicleBreakdownWorkOrder}s by {@link Location} and
     * {@link VehicleBreakdownWorkOrder} ID and {@link Relation}.
     */
    public static final String QUERY_DELETE_BY_ALL = "deleteRelationLocationVehicleBreakdownWorkOrderByAll";

    /**
     * Name of key to resolve 'location' in queries.
     */
    public static final String KEY_LOCATION    = "location";

    /**
     * Name of key to resolve 'location.dbId' in queries.
     */
    public static final String KEY_LOCATION_ID = "locationId";

    /**
     * Name of key to resolve 'vehicleBreakdownWorkOrder' in queries.
     */
    public static final String KEY_VEHICLE_BREAKDOWN_WORK_ORDER = "vehicleBreakdownWorkOrder";

    /**
     * Name of key to resolve 'vehicleBreakdownWorkOrder.dbId' in queries.
     */
    public static final String KEY_VEHICLE_BREAKDOWN_WORK_ORDER_ID = "vehicleBreakdownWorkOrderId";

    /**
     * Name of key to resolve 'relation' in queries.
     */
    public static final String KEY_RELATION = "relation";

    // Changing this value makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = 610447344344760323L;

    /**
     * Unique {@link Location} ID part.
     */
    @Id
    private long locationId;

    /**
     * Unique {@link VehicleBreakdownWorkOrder} ID part.
     */
    @Id
    private long vehicleBreakdownWorkOrderId;

    /**
     * Unique {@link Relation} part.
     */
    @Id
    private Relation relation;

    /**
     * Non-unique priority value to define the sorting to preferred {@link Location} to a {@link VehicleBreakdownWorkOrder}.
     */
    @Column
    private Integer priority = DEFAULT_PRIORITY;

    /**
     * The location of this relation.
     */
    @ManyToOne
    @PrimaryKeyJoinColumn(name = "locationId", referencedColumnName = "dbId")
    private Location location;

    /**
     * The work order.
     */
    @ManyToOne
    @PrimaryKeyJoinColumn(name = "vehicleBreakdownWorkOrderId", referencedColumnName = "dbId")
    private VehicleBreakdownWorkOrder vehicleBreakdownWorkOrder;

    /**
     * Standard constructor.
     */
    public RelationLocationVehicleBreakdownWorkOrder () {
        // JPA needs this no-arg constructor. The key IDs stay 0 and relation stays null until set.
        super();
    }

    /**
     * Constructor creating a relation between {@link Location}, {@link VehicleBreakdownWorkOrder} and {@link Relation}
     * with default priority.
     *
     * @param location The {@link Location}.
     * @param vehicleBreakdownWorkOrder The {@link VehicleBreakdownWorkOrder}.
     * @param relation The specific {@link Relation}.
     */
    public RelationLocationVehicleBreakdownWorkOrder (final Location location,
          final VehicleBreakdownWorkOrder vehicleBreakdownWorkOrder, final Relation relation) {
        // Delegates with priority 0, so relations built this way tie in sorting unless a priority
        // is set later.
        this (location, vehicleBreakdownWorkOrder, relation, DEFAULT_PRIORITY);
    }

    /**
     * Constructor creating a relation between {@link Location}, {@link VehicleBreakdownWorkOrder} and {@link Relation}.
     *
     * @param location The {@link Location}.
     * @param vehicleBreakdownWorkOrder The {@link VehicleBreakdownWorkOrder}.
     * @param relation The specific {@link Relation}.
     * @param priority The specific priority.
     */
    public RelationLocationVehicleBreakdownWorkOrder (final Location location,
          final VehicleBreakdownWorkOrder vehicleBreakdownWorkOrder,
          final Relation relation, final int priority) {

        // This is the only place where the key IDs are copied from the entities. A null location
        // or work order leaves its ID at 0, which then forms part of the composite key.
        this.location                 = location;
        this.vehicleBreakdownWorkOrder = vehicleBreakdownWorkOrder;
        this.relation                 = relation;

        if (location != null) {
            this.locationId = location.getDbId();
        }

        if (vehicleBreakdownWorkOrder != null) {
            this.vehicleBreakdownWorkOrderId = vehicleBreakdownWorkOrder.getDbId();
        }

        // This replaces the field's default, so the default only matters for the no-arg
        // constructor.
        this.priority = priority;
    }

    /**
     * Returns the ID of a {@link Location}.
     *
     * @return The ID.
     */
    public long getLocationId() {
        return locationId;
    }

    /**
     * Sets the {@link Location} ID.
     *
     * @param locationId The ID to set.
     */
    public void setLocationId(final long locationId) {
        // Only the key field changes here; the location association is left untouched. Keep both
        // in step, since the key and the join both refer to the location.
        this.locationId = locationId;
    }

    /**
     * Returns the {@link VehicleBreakdownWorkOrder} ID.
     *
     * @return The ID.
     */
    public long getVehicleBreakdownWorkOrderId() {
        return vehicleBreakdownWorkOrderId;
    }

    /**
     * Sets the {@link VehicleBreakdownWorkOrder} ID.
     *
     * @param vehicleBreakdownWorkOrderId The ID to set.
     */
    public void setVehicleBreakdownWorkOrderId(final long vehicleBreakdownWorkOrderId) {
        // Only the key field changes here; the work order association is left untouched.
        this.vehicleBreakdownWorkOrderId = vehicleBreakdownWorkOrderId;
    }

    /**
     * Returns the {@link Relation} between the {@link VehicleBreakdownWorkOrder} and the {@link Location}.
     *
     * @return The {@link Relation} type.
     */
    public Relation getRelation() {
        return relation;
    }

    /**
     * Sets the {@link Relation} of a {@link VehicleBreakdownWorkOrder} and {@link Location}.
     *
     * @param relation The relation to set.
     */
    public void setRelation (final Relation relation) {
        // Relation is the third part of the composite key. Changing it on a stored instance
        // changes which row it identifies.
        this.relation = relation;
    }

    /**
     * Returns the {@link Location} part of this relation.
     *
     * @return The {@link Location}.
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Sets the {@link Location} part of this relation.
     *
     * @param location The {@link Location} to set.
     */
    public void setLocation(final Location location) {
        // locationId is not updated from the new location. Call setLocationId as well, or the key
        // and the association will disagree.
        this.location = location;
    }

    /**
     * Returns the {@link VehicleBreakdownWorkOrder} part of this relation.
     *
     * @return The {@link VehicleBreakdownWorkOrder}.
     */
    public VehicleBreakdownWorkOrder getVehicleBreakdownWorkOrder() {
        return vehicleBreakdownWorkOrder;
    }

    /**
     * Sets the {@link VehicleBreakdownWorkOrder} part of this relation.
     *
     * @param vehicleBreakdownWorkOrder The {@link VehicleBreakdownWorkOrder} to set.
     */
    public void setVehicleBreakdownWorkOrder(final VehicleBreakdownWorkOrder vehicleBreakdownWorkOrder) {
        // vehicleBreakdownWorkOrderId is not updated from the new work order. Call
        // setVehicleBreakdownWorkOrderId as well.
        this.vehicleBreakdownWorkOrder = vehicleBreakdownWorkOrder;
    }

    @Override
    public void prepareForTransfer() {
        // nothing to prepare
    }

    /**
     * Returns the order's priority.
     * <p>
     * The priority can be used to sort the related locations for a vehicle breakdown work order.
     *
     * @return The priority or zero, if not set.
     */
    public int getPriority() {
        // The column is nullable, so a row without a priority reads as 0 instead of throwing on
        // unboxing.
        return priority != null ? priority.intValue() : DEFAULT_PRIORITY;
    }

    /**
     * Sets the order's priority.
     * <p>
     * The priority can be used to sort the related locations for a vehicle breakdown work order.
     *
     * @param priority The priority to set.
     */
    public void setPriority (final int priority) {
        this.priority = priority;
    }
}
