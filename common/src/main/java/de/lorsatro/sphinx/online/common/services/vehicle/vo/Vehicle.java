package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.aaa.common.vo.IDomainSpecific;
import de.lorsatro.sphinx.online.common.vo.IDataTransferObject;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

/**
 * Database entity describing a vehicle.
 * <p>
 * This entity holds all information about a vehicle.
 */
@Entity
public class Vehicle implements Serializable, IDataTransferObject, IDomainSpecific {

    /**
     * Changing this value makes vehicles serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 1516265440178576620L;

    /**
     * Unique vehicle database ID part.
     */
    @Id
    @GeneratedValue
    private Long dbId;

    /**
     * The vehicle's domain name.
     */
    @Column(nullable = false)
    private String domainName;

    /**
     * Some over all description of the vehicle.
     * <p>
     * Anything goes here.
     */
    @Column
    private String description;

    /**
     * Vehicle's chassis number.
     */
    @Column(length = 80)
    private String chassisNumber;

    /**
     * Vehicle's color string.
     * <p>
     * The very specific color value of the vehicle, like 'Moon blue'.
     */
    @Column
    private String color;

    /**
     * Comment of the vehicle, like additional things to know.
     */
    @Column (length = 255, name="\"comment\"") // quoted column name, comment is a reserved keyword
    private String comment;

    /**
     * Vehicle driver's name or important hint to the driver.
     */
    @Column(length = 80) // name could be long
    private String driver;

    /**
     * The owner of the vehicle.
     */
    @Column
    private String owner;

    /**
     * Vehicle's propulsion type (one out of {@link PropulsionType}).
     */
    @Column(length = 80)
    private PropulsionType propulsionType;

    /**
     * Vehicle's gross-weight in kg.
     */
    @Column
    private Float grossWeightKilograms;

    /**
     * The last modified date in UTC.
     */
    @Column
    private Long dataLastModified;

    /**
     * License plate of the vehicle.
     */
    @Column(length = 30, nullable = false)
    private String licensePlate;

    /**
     * Tracker ID, if available.
     */
    @Column
    private String trackerId;

    /**
     * Odometer mileage in kilometers.
     */
    @Column
    private Integer odometerKilometers;

    /**
     * Timestamp of last odometer signal.
     */
    @Column
    private Long odometerKilometersTimestamp;

    /**
     * First registration.
     */
    @Column
    private Long registrationDate;

    /**
     * Vehicle's transmission type.
     */
    @Column(length = 80)
    private TransmissionType transmissionType;

    /**
     * Brand name of vehicle.
     */
    @Column(length = 80)
    private String brand;

    /**
     * The vehicle model as human-readable string.
     */
    @Column(length = 80)
    private String model;

    /**
     * Vehicle id as human-readable string.
     * <p>
     * Used wherever the license plate is not wanted and a short summary like
     * "First vehicle" or simply "1" is.
     */
    @Column
    private String vehicleId;

    /**
     * Set of groups assigned to this vehicle.
     * <p>
     * Groups of vehicles help to handle them in packages.
     */
    @ManyToMany(fetch=FetchType.EAGER)
    private Set<VehicleGroup> vehicleGroups =
                              new HashSet<VehicleGroup>();

    /**
     * Returns the vehicle's database ID.
     *
     * @return The ID or {@code null}, if not set.
     */
    public Long getDbId() {
        return dbId;
    }

    /**
     * Sets the vehicle's database id.
     *
     * @param dbId
     *            The id to set.
     */
    public void setDbId(final Long dbId) {
        // The ID is generated when the entity is persisted, so a new vehicle has null here until
        // then.
        this.dbId = dbId;
    }

    /**
     * Returns the vehicle's chassis number or {@code null}, if not set.
     *
     * @return The chassis number.
     */
    public String getChassisNumber() {
        return chassisNumber;
    }

    /**
     * Sets the chassis number.
     *
     * @param chassisNumber
     *            The number to set.
     */
    public void setChassisNumber(final String chassisNumber) {
        // The column takes at most 80 characters, and longer values are not cut here.
        this.chassisNumber = chassisNumber;
    }

    /**
     * Returns the vehicle's color or {@code null}, if not set.
     *
     * @return The color value.
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the color string.
     *
     * @param color
     *            The color string to set.
     */
    public void setColor(final String color) {
        this.color = color;
    }

    /**
     * Returns the vehicle's comment.
     *
     * @return The comment or {@code null}, if not set.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the vehicle's comment.
     *
     * @param comment
     *            The comment to set.
     */
    public void setComment(final String comment) {
        // Limited to 255 characters by its column.
        this.comment = comment;
    }

    /**
     * Returns the vehicle driver.
     *
     * @return The driver or {@code null}, if not set.
     */
    public String getDriver() {
        return driver;
    }

    /**
     * Sets the vehicle driver.
     *
     * @param driver
     *            The driver's name to set.
     */
    public void setDriver(final String driver) {
        // Also limited to 80 characters by its column.
        this.driver = driver;
    }

    /**
     * Returns the vehicle's owner.
     *
     * @return The owner's name or email address or anything else.
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the vehicle's owner.
     *
     * @param owner
     *            Who ever "owns" the vehicle.
     */
    public void setOwner(final String owner) {
        this.owner = owner;
    }

    /**
     * Returns the vehicle's propulsion type or {@code null}, if not set.
     *
     * @return The vehicle's propulsion type.
     */
    public PropulsionType getPropulsionType() {
        return propulsionType;
    }

    /**
     * Sets the propulsion type of the vehicle.
     *
     * @param propulsionType
     *            The {@link PropulsionType} to set.
     */
    public void setPropulsionType(final PropulsionType propulsionType) {
        // Without @Enumerated, JPA stores the enum's ordinal. Reordering or inserting
        // PropulsionType constants therefore changes the meaning of stored values.
        this.propulsionType = propulsionType;
    }

    /**
     * Returns the vehicle's weight in kg..
     *
     * @return The weight in kg.
     */
    public Float getGrossWeightKilograms() {
        return grossWeightKilograms;
    }

    /**
     * Sets the vehicle's gross weight in kilograms.
     *
     * @param grossWeightKilograms
     *            The weight (in kg) to set.
     */
    public void setGrossWeightKilograms(final Float grossWeightKilograms) {
        // Any value, null included, is stored as given, and no range is checked.
        this.grossWeightKilograms = grossWeightKilograms;
    }

    /**
     * Returns the timestamp (UTC) of the last change in the entity.
     *
     * @return The last modified date in UTC.
     */
    public Long getDataLastModified() {
        return dataLastModified;
    }

    /**
     * Sets the time, as which the dataset was last modified.
     *
     * @param dataLastModified The last modified date.
     */
    public void setDataLastModified (final Long dataLastModified) {
        this.dataLastModified = dataLastModified;
    }

    /**
     * @return the licensePlate
     */
    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * @param licensePlate the licensePlate to set
     */
    public void setLicensePlate(final String licensePlate) {
        // The column takes at most 30 characters and is declared not nullable, but this setter
        // checks neither.
        this.licensePlate = licensePlate;
    }

    /**
     * @return Mileage of odometer or {@code null}, if not set.
     */
    public Integer getOdometerKilometers() {
        return odometerKilometers;
    }

    /**
     * Sets the mileage of the odometer in kilometers.
     *
     * @param odometerKilometers
     *            The mileage.
     */
    public void setOdometerKilometers(final Integer odometerKilometers) {
        // Mileage and its timestamp are separate fields, so setting one leaves the other as it
        // was.
        this.odometerKilometers = odometerKilometers;
    }

    /**
     * Return the timestamp of the last odometer kilometer update.
     *
     * @return Timestamp of last signal.
     */
    public Long getOdometerKilometersTimestamp() {
        return odometerKilometersTimestamp;
    }

    /**
     * Sets the timestamp of the last odometer kilometer signal.
     *
     * @param odometerKilometersTimestamp
     *            Timestamp of last signal.
     */
    public void setOdometerKilometersTimestamp(final Long odometerKilometersTimestamp) {
        this.odometerKilometersTimestamp = odometerKilometersTimestamp;
    }

    /**
     * @return Date of first registration.
     */
    public Long getRegistrationDate() {
        return registrationDate;
    }

    /**
     * Sets the plate registration date.
     *
     * @param registrationDate
     *            Timestamp.
     */
    public void setRegistrationDate(final Long registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * Returns the type of transmission.
     *
     * @return The type.
     */
    public TransmissionType getTransmissionType() {
        return transmissionType;
    }

    /**
     * Sets the type of transmission.
     *
     * @param transmissionType
     *            The type.
     */
    public void setTransmissionType (final TransmissionType transmissionType) {
        // Stored as an ordinal like the propulsion type, so TransmissionType constants must keep
        // their order.
        this.transmissionType = transmissionType;
    }

    /**
     * @return The vehicle's brand name.
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Sets the vehicle's brand name.
     *
     * @param brand
     *            The name to set.
     */
    public void setBrand (final String brand) {
        this.brand = brand;
    }

    /**
     * @return The vehicle's model.
     */
    public String getModel() {
        return model;
    }

    /**
     * Sets the vehicle's model.
     *
     * @param model
     *            The human-readable model string to set.
     */
    public void setModel (final String model) {
        this.model = model;
    }

    /**
     * Returns the available groups of this vehicle.
     *
     * @return A list of fetched objects, or an empty set by default.
     */
    public Set<VehicleGroup> getVehicleGroups() {
        // Returns the live set, so adding or removing groups through it changes this vehicle's
        // groups.
        return this.vehicleGroups;
    }

    /**
     * Sets the available vehicle groups of this vehicle.
     *
     * @param vehicleGroups
     *            The groups to set.
     */
    public void setVehicleGroups (final Set<VehicleGroup> vehicleGroups) {
        // Stores the given set itself, null included. After null, getVehicleGroups returns null
        // instead of the default empty set.
        this.vehicleGroups = vehicleGroups;
    }

    /**
     * Turns a Hibernate-managed set into a plain HashSet before the vehicle is transferred. The
     * class is checked by its package prefix, so no Hibernate type is referenced here. A null set
     * and sets of other classes are left untouched. A second call does nothing, because the copy's
     * class is in java.util.
     */
    @Override
    public void prepareForTransfer() {
        // replaces a Hibernate collection by a plain copy
        if (vehicleGroups != null
                && vehicleGroups.getClass().getName().startsWith("org.hibernate")) {
            // The field is replaced, not changed in place, so anyone still holding the old set
            // keeps the Hibernate one. The groups are fetched eagerly, so their elements are
            // already loaded when copied.
            setVehicleGroups (new HashSet<VehicleGroup>(vehicleGroups));
        }
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the vehicleId
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId the vehicleId to set
     */
    public void setVehicleId(final String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return the domainName
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * @param domainName
     *            the domainName to set
     */
    public void setDomainName(final String domainName) {
        this.domainName = domainName;
    }

    /**
     * @return the tracker ID or {@code null}, if not set.
     */
    public String getTrackerId() {
        return trackerId;
    }

    /**
     * @param trackerId the trackerId to set
     */
    public void setTrackerId(final String trackerId) {
        this.trackerId = trackerId;
    }

    /**
     * Standard constructor.
     */
    public Vehicle() {
        super();
    }

    /**
     * Instanciates a new vehicle object with domain and license plate values.
     *
     * @param domainName
     *            Vehicles' domain name.
     * @param licensePlate
     *            The license plate.
     */
    public Vehicle(final String domainName, final String licensePlate) {
        super();
        // Neither argument is checked here, though both columns are declared not nullable.
        this.domainName = domainName;
        this.licensePlate   = licensePlate;
    }

    /**
     * Instanciates a new vehicle object with a just a license plate value.
     * <p>
     * The domain name is not defined in that case.
     *
     * @param licensePlate
     *            The license plate.
     */
    public Vehicle(final String licensePlate) {
        // The domain name stays null. Its column is declared not nullable, so it has to be set
        // before the vehicle is stored.
        this(null, licensePlate);
    }
}
