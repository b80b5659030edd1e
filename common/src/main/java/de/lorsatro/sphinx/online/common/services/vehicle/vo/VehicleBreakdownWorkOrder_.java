/*
 * Lists the persistent attributes of VehicleBreakdownWorkOrder as JPA static metamodel fields, one
 * per mapped field. Each field is typed with the entity and the Java type of its attribute. The
 * persistence provider fills these static fields when it starts, and until then they are null.
 * Criteria queries use them to name attributes with compile-time type checking, so a renamed or
 * retyped entity field needs the matching change here.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.sphinx.online.common.services.location.vo.Location;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The annotation value ties this class to the entity, and the trailing underscore in the class
 * name follows the JPA naming convention for metamodel classes.
 */
@StaticMetamodel(value = VehicleBreakdownWorkOrder.class)
public abstract class VehicleBreakdownWorkOrder_ {

  /**
   * The attributes follow no particular order; the order has no effect on the mapping.
   */
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Integer> result;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> fieldWorkStart;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> dbId;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> heading1;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> damageCode;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Integer> acceptionStatus;
  /**
   * The entity field is a primitive boolean, but the attribute uses Boolean, because generic type
   * arguments must be reference types. status, odometerStart and odometerEnd likewise use Integer
   * for their int fields.
   */
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Boolean> targetLocationProposalMandatory;
  /**
   * Links to Vehicle and Location appear as SingularAttribute typed with the target class, which
   * lets criteria queries join on them.
   */
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Vehicle> customerVehicle;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> membershipNumber;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> receivedAtOfficeAt;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> acceptedAt;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> customerOrganisation;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> incidentTime;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> fieldWorkEnd;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> registrationDate;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> workOrderType;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> workOrderNumber;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> tariff;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Integer> inProgressStatus;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> fieldCustomer;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> heading2;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> heading3;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> heading4;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> receivedAt;
  /**
   * lastModified, status, assignee and dbId share their names with the KEY_ constants of the
   * entity.
   */
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> lastModified;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Integer> status;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> assignee;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> domainName;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Integer> odometerStart;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> targetTime;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> responsiblePerson;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> missionEnd;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Vehicle> rescueVehicle;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> caseId;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Integer> odometerEnd;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> language;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> subsidiary;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> comment;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Location> operationLocation;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Location> targetLocation;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> telephone;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> originator;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, Long> missionStart;
  public static volatile SingularAttribute<VehicleBreakdownWorkOrder, String> diagnostics;
	
}
