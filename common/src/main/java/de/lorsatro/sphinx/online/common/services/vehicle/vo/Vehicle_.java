/*
 * Static JPA metamodel for the Vehicle entity. The persistence provider fills each public static
 * volatile attribute field when it starts, and Criteria queries then use these fields to refer to
 * Vehicle's persistent properties with the right types instead of plain strings. Each field pairs
 * Vehicle with the Java type of its property: text as String, times and ids as Long, and the enum
 * types PropulsionType and TransmissionType. The fields stay null until the provider has started.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Vehicle.class)
public abstract class Vehicle_ {

	// --------------------------------------------------------------------------------
	// persistent properties
	// --------------------------------------------------------------------------------

	public static volatile SingularAttribute<Vehicle, Long> dbId;
	public static volatile SingularAttribute<Vehicle, Long> dataLastModified;
	public static volatile SingularAttribute<Vehicle, String> vehicleId;
	public static volatile SingularAttribute<Vehicle, String> trackerId;
	public static volatile SingularAttribute<Vehicle, String> licensePlate;
	public static volatile SingularAttribute<Vehicle, String> chassisNumber;
	public static volatile SingularAttribute<Vehicle, String> brand;
	public static volatile SingularAttribute<Vehicle, String> model;
	public static volatile SingularAttribute<Vehicle, String> domainName;

	/**
	 * registrationDate is declared as Long, not as a date type, so Criteria comparisons on it work
	 * with Long values.
	 */
	public static volatile SingularAttribute<Vehicle, Long> registrationDate;
	public static volatile SingularAttribute<Vehicle, String> color;
	public static volatile SingularAttribute<Vehicle, Float> grossWeightKilograms;
	public static volatile SingularAttribute<Vehicle, PropulsionType> propulsionType;
	public static volatile SingularAttribute<Vehicle, TransmissionType> transmissionType;

	public static volatile SingularAttribute<Vehicle, Integer> odometerKilometers;
	public static volatile SingularAttribute<Vehicle, Long> odometerKilometersTimestamp;

	public static volatile SingularAttribute<Vehicle, String> driver;
	public static volatile SingularAttribute<Vehicle, String> owner;

	public static volatile SingularAttribute<Vehicle, String> comment;
	public static volatile SingularAttribute<Vehicle, String> description;

	/**
	 * This is a SetAttribute rather than a SingularAttribute, so Criteria queries reach the
	 * VehicleGroup entries through a join instead of a plain path.
	 */
	public static volatile SetAttribute<Vehicle, VehicleGroup> vehicleGroups;

	// --------------------------------------------------------------------------------
	// non-persistent properties / placeholder for method attributes
	// --------------------------------------------------------------------------------

	// none
}
