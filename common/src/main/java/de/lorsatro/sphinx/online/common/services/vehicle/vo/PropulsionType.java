package de.lorsatro.sphinx.online.common.services.vehicle.vo;

/**
 * Vehicle propulsion type enumeration.
 */
public enum PropulsionType {
    /**
     * Unknown propulsion.
     */
    UNKNOWN,
    /**
     * Gasoline propulsion.
     */
    GASOLINE,
    /**
     * Diesel propulsion.
     */
    DIESEL,
    /**
     * Hybrid petrol.
     */
    GASOLINE_HYBRID (GASOLINE),
    /**
     * Hybrid diesel.
     */
    DIESEL_HYBRID (DIESEL),
    /**
     * Electric propulsion.
     */
    ELECTRIC,
    /**
     * Other propulsion type.
     */
    OTHER;

    /**
     * The main type of this propulsion type, the type itself if it has no other main type.
     */
    PropulsionType mainType;

    /**
     * Plain types are their own main type, so GASOLINE.mainType is GASOLINE.
     */
    private PropulsionType() {
        this.mainType = this;
    }

    /**
     * Hybrids point to their base type, so DIESEL_HYBRID.mainType is DIESEL. The base type must be
     * declared above the hybrid that names it.
     */
    private PropulsionType (PropulsionType mainType) {
        this.mainType = mainType;
    }
}
