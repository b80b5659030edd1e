package de.lorsatro.sphinx.online.common.services.vehicle.vo;

/**
 * Enum for vehicle's transmission type.
 */
public enum TransmissionType {

    /**
     * Unknown transmission type.
     */
    UNKNOWN,

    /**
     * Manual transmission type.
     */
    MANUAL,

    /**
     * Manumatic transmission type.
     */
    MANUMATIC,

    /**
     * Automatic transmission type.
     */
    AUTOMATIC,

    /**
     * Dual-clutch transmission type.
     */
    AUTOMATIC_DUAL_CLUTCH,

    /**
     * Other transmission types.
     */
    OTHER;
}
