package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import java.io.Serializable;

import javax.persistence.Id;

/**
 * Primary key for {@link RelationLocationVehicleBreakdownWorkOrder} entities.
 */
public class RelationLocationVehicleBreakdownWorkOrderPK implements Serializable {

    /**
     * Changing this value makes keys serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 4156924008926425909L;

    /**
     * ID of a {@link Location} object.
     */
    @Id
    private long locationId;

    /**
     * ID of a {@link VehicleBreakdownWorkOrder} object.
     */
    @Id
    private long vehicleBreakdownWorkOrderId;

    /**
     * {@link Relation} between a {@link VehicleBreakdownWorkOrder} and {@link Location}.
     */
    @Id
    private Relation relation;

    /**
     * Standard constructor.
     */
    public RelationLocationVehicleBreakdownWorkOrderPK() {
        super();
    }

    /**
     * Calculates a quasi-unique hash code for this primary key.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals. A field added to one must be added to the other.
        final int prime = 31;
        int result = 1;
        // Folds the long into an int by XOR of its upper and lower 32 bits. For example,
        // 0x1_00000003 gives 1 ^ 3 = 2.
        result = prime * result + (int) (locationId ^ (locationId >>> 32));
        // A null relation adds 0.
        result = prime * result + ((relation == null) ? 0 : relation.hashCode());
        result = prime * result + (int) (vehicleBreakdownWorkOrderId ^ (vehicleBreakdownWorkOrderId >>> 32));
        return result;
    }

    /**
     * Compares this entity to another one.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals this key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RelationLocationVehicleBreakdownWorkOrderPK other = (RelationLocationVehicleBreakdownWorkOrderPK) obj;
        if (locationId != other.locationId) {
            return false;
        }
        // Enum constants are compared by identity, which also treats two null relations as equal.
        if (relation != other.relation) {
            return false;
        }
        if (vehicleBreakdownWorkOrderId != other.vehicleBreakdownWorkOrderId) {
            return false;
        }
        return true;
    }

    /**
     * Valid relation values for combination of {@link VehicleBreakdownWorkOrder} and {@link Location}.
     */
    public enum Relation {
        /**
         * Proposed operation location.
         */
        PROPOSAL_OPERATION_LOCATION,
        /**
         * Proposed target location.
         */
        PROPOSAL_TARGET_LOCATION;
    }
}
