/*
 * Holds one breakdown work order both as a JPA entity and as a transfer object. It stores text
 * columns, timestamps, counters and status codes, plus eager many-to-one links to two Location
 * rows and two Vehicle rows. The work order number is unique across the table. Callers fill the
 * order through the setters and call prepareForTransfer before handing it on, so each linked
 * Location and Vehicle runs its own preparation. helperUpdateLastModified stamps lastModified with
 * a value that is guaranteed to differ from the one stored before.
 */
package de.lorsatro.sphinx.online.common.services.vehicle.vo;

import de.lorsatro.aaa.common.vo.IDomainSpecific;
import de.lorsatro.sphinx.online.common.services.location.vo.Location;
import de.lorsatro.sphinx.online.common.vo.IDataTransferObject;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.apache.commons.lang.ObjectUtils;

/**
 * Uses default table naming. The unique constraint on workOrderNumber makes the database reject a
 * second row with a number that is already stored.
 */
@Entity
@Table(uniqueConstraints = { @UniqueConstraint(columnNames = { "workOrderNumber" }) })
public class VehicleBreakdownWorkOrder implements Serializable, IDataTransferObject, IDomainSpecific {

  private static final long serialVersionUID = 4929618449528062233L;

  // Property names as string constants. Each one equals the name of its field, so it also matches
  // the attribute name in the static metamodel.
  public static final String KEY_DB_ID        = "dbId";
  public static final String KEY_ASSIGNEE     = "assignee";
  public static final String KEY_STATUS       = "status";
  public static final String KEY_LAST_MODIFIED = "lastModified";

  // Primary key assigned by the persistence provider on insert; it is null on a new order that has
  // not been saved.
  @Id
  @GeneratedValue
  private Long dbId;

  // Declared not nullable, so an order built with the one-argument constructor needs setDomainName
  // before it is stored.
  @Column(nullable = false)
  private String domainName;

  @Column(length = 255)
  private String heading1;

  @Column(length = 500)
  private String heading2;

  @Column(length = 255)
  private String heading3;

  @Column(length = 255)
  private String heading4;

  @Column
  private Long receivedAt;

  @Column
  private Long acceptedAt;

  @Column
  private Long missionStart;

  @Column
  private Long missionEnd;

  @Column
  private Long fieldWorkStart;

  @Column
  private Long fieldWorkEnd;

  @Column(length = 80)
  private String workOrderType;

  // The column name carries embedded double quotes, so the schema uses it as a quoted identifier
  // with its exact spelling; comment is mapped the same way.
  @Column(length = 500, name = "\"diagnostics\"")
  private String diagnostics;

  @Column(length = 255)
  private String damageCode;

  @Column(length = 80)
  private String tariff;

  @Column(length = 80)
  private String language;

  // Eager fetching loads the referenced Location together with the order. Many orders may point to
  // the same Location row.
  @ManyToOne(fetch = FetchType.EAGER)
  private Location operationLocation;

  @ManyToOne(fetch = FetchType.EAGER)
  private Location targetLocation;

  @Column
  private String assignee;

  @Column(length = 80)
  private String workOrderNumber;

  @Column(length = 80)
  private String caseId;

  @Column(length = 80)
  private String membershipNumber;

  @Column
  private Long registrationDate;

  // helperUpdateLastModified keeps this value changing; when that method takes the time itself,
  // the value is epoch milliseconds.
  @Column
  private Long lastModified;

  // Primitive int, so an unset odometer reading is stored as 0 rather than null; odometerEnd
  // behaves the same.
  @Column
  private int odometerStart;

  @Column
  private int odometerEnd;

  @Column(length = 80)
  private String originator;

  @Column(length = 80)
  private String customerOrganisation;

  @Column(length = 80)
  private String responsiblePerson;

  @Column(length = 80)
  private String fieldCustomer;

  @Column(length = 80)
  private String telephone;

  @Column(length = 255, name = "\"comment\"")
  private String comment;

  // Primitive as well, so a new order starts with status 0 and can never hold null here.
  @Column
  private int status;

  @Column(length = 30)
  private String subsidiary;

  // Integer columns such as this one, inProgressStatus and result may be null, which keeps "not
  // set" apart from 0.
  @Column
  private Integer acceptionStatus;

  @Column
  private Long incidentTime;

  @Column
  private Integer inProgressStatus;

  @Column
  private Long receivedAtOfficeAt;

  @Column
  private Long targetTime;

  @Column
  private Integer result;

  // Primitive boolean, so it is false until set.
  @Column
  private boolean targetLocationProposalMandatory;

  // The customer and rescue vehicles are loaded eagerly with the order and may be shared by many
  // orders.
  @ManyToOne(fetch = FetchType.EAGER)
  private Vehicle customerVehicle;

  @ManyToOne(fetch = FetchType.EAGER)
  private Vehicle rescueVehicle;

  public Long getDbId() {
    return this.dbId;
  }

  public Long getAcceptedAt() {
    return this.acceptedAt;
  }

  public void setAcceptedAt(Long acceptedAt) {
    this.acceptedAt = acceptedAt;
  }

  public Long getMissionStart() {
    return this.missionStart;
  }

  public void setMissionStart(Long missionStart) {
    this.missionStart = missionStart;
  }

  public Long getMissionEnd() {
    return this.missionEnd;
  }

  public void setMissionEnd(Long missionEnd) {
    this.missionEnd = missionEnd;
  }

  public Long getFieldWorkStart() {
    return this.fieldWorkStart;
  }

  public void setFieldWorkStart(Long fieldWorkStart) {
    this.fieldWorkStart = fieldWorkStart;
  }

  public Long getFieldWorkEnd() {
    return this.fieldWorkEnd;
  }

  public void setFieldWorkEnd(Long fieldWorkEnd) {
    this.fieldWorkEnd = fieldWorkEnd;
  }

  public String getWorkOrderType() {
    return this.workOrderType;
  }

  public void setWorkOrderType(String workOrderType) {
    this.workOrderType = workOrderType;
  }

  public String getDiagnostics() {
    return this.diagnostics;
  }

  public void setDiagnostics(String diagnostics) {
    this.diagnostics = diagnostics;
  }

  public String getTariff() {
    return this.tariff;
  }

  public void setTariff(String tariff) {
    this.tariff = tariff;
  }

  public String getLanguage() {
    return this.language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getWorkOrderNumber() {
    return this.workOrderNumber;
  }

  public void setWorkOrderNumber(String workOrderNumber) {
    this.workOrderNumber = workOrderNumber;
  }

  public String getMembershipNumber() {
    return this.membershipNumber;
  }

  public void setMembershipNumber(String membershipNumber) {
    this.membershipNumber = membershipNumber;
  }

  public int getOdometerStart() {
    return this.odometerStart;
  }

  public void setOdometerStart(int odometerStart) {
    this.odometerStart = odometerStart;
  }

  public int getOdometerEnd() {
    return this.odometerEnd;
  }

  public void setOdometerEnd(int odometerEnd) {
    this.odometerEnd = odometerEnd;
  }

  public String getCustomerOrganisation() {
    return this.customerOrganisation;
  }

  public void setCustomerOrganisation(String customerOrganisation) {
    this.customerOrganisation = customerOrganisation;
  }

  public String getResponsiblePerson() {
    return this.responsiblePerson;
  }

  public void setResponsiblePerson(String responsiblePerson) {
    this.responsiblePerson = responsiblePerson;
  }

  public String getFieldCustomer() {
    return this.fieldCustomer;
  }

  public void setFieldCustomer(String fieldCustomer) {
    this.fieldCustomer = fieldCustomer;
  }

  public String getTelephone() {
    return this.telephone;
  }

  public void setTelephone(String telefone) {
    this.telephone = telefone;
  }

  public String getComment() {
    return this.comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getHeading1() {
    return this.heading1;
  }

  public void setHeading1(String heading1) {
    this.heading1 = heading1;
  }

  public String getHeading2() {
    return this.heading2;
  }

  public void setHeading2(String heading2) {
    this.heading2 = heading2;
  }

  public String getHeading3() {
    return this.heading3;
  }

  public void setHeading3(String heading3) {
    this.heading3 = heading3;
  }

  public String getHeading4() {
    return this.heading4;
  }

  public void setHeading4(String heading4) {
    this.heading4 = heading4;
  }

  public Long getReceivedAt() {
    return this.receivedAt;
  }

  public void setReceivedAt(Long receivedAt) {
    this.receivedAt = receivedAt;
  }

  public String getOriginator() {
    return this.originator;
  }

  public void setOriginator(String originator) {
    this.originator = originator;
  }

  public String getDamageCode() {
    return this.damageCode;
  }

  public void setDamageCode(String damageCode) {
    this.damageCode = damageCode;
  }

  public String getCaseId() {
    return this.caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public Location getOperationLocation() {
    return this.operationLocation;
  }

  public void setOperationLocation(Location operationLocation) {
    this.operationLocation = operationLocation;
  }

  public Location getTargetLocation() {
    return this.targetLocation;
  }

  public void setTargetLocation(Location targetLocation) {
    this.targetLocation = targetLocation;
  }

  // No-argument constructor, which JPA requires for entities; every field starts at null, 0 or
  // false.
  public VehicleBreakdownWorkOrder() {
    super();
  }

  // Sets only the not-null domain column and the unique work order number; every other field keeps
  // its default.
  public VehicleBreakdownWorkOrder(String domainName, String workOrderNumber) {
    super();
    this.domainName = domainName;
    this.workOrderNumber = workOrderNumber;
  }

  // Delegates with a null domain, so domainName must be set before the order is saved.
  public VehicleBreakdownWorkOrder(String workOrderNumber) {
    this(null, workOrderNumber);
  }

  public String getAssignee() {
    return this.assignee;
  }

  public void setAssignee(String assignee) {
    this.assignee = assignee;
  }

  public Long getLastModified() {
    return this.lastModified;
  }

  public void setLastModified(Long lastModified) {
    this.lastModified = lastModified;
  }

  public String getSubsidiary() {
    return this.subsidiary;
  }

  public void setSubsidiary(String subsidiary) {
    this.subsidiary = subsidiary;
  }

  public void setDbId(Long dbId) {
    this.dbId = dbId;
  }

  public Integer getAcceptionStatus() {
    return this.acceptionStatus;
  }

  public void setAcceptionStatus(Integer acceptionStatus) {
    this.acceptionStatus = acceptionStatus;
  }

  public Long getIncidentTime() {
    return this.incidentTime;
  }

  public void setIncidentTime(Long incidentTime) {
    this.incidentTime = incidentTime;
  }

  public Integer getInProgressStatus() {
    return this.inProgressStatus;
  }

  public void setInProgressStatus(Integer inProgressStatus) {
    this.inProgressStatus = inProgressStatus;
  }

  public Long getReceivedAtOfficeAt() {
    return this.receivedAtOfficeAt;
  }

  public void setReceivedAtOfficeAt(Long receivedAtOfficeAt) {
    this.receivedAtOfficeAt = receivedAtOfficeAt;
  }

  public Long getTargetTime() {
    return this.targetTime;
  }

  public void setTargetTime(Long targetTime) {
    this.targetTime = targetTime;
  }

  public Vehicle getCustomerVehicle() {
    return this.customerVehicle;
  }

  public void setCustomerVehicle(Vehicle customerVehicle) {
    this.customerVehicle = customerVehicle;
  }

  public Vehicle getRescueVehicle() {
    return this.rescueVehicle;
  }

  public void setRescueVehicle(Vehicle rescueVehicle) {
    this.rescueVehicle = rescueVehicle;
  }

  public Long getRegistrationDate() {
    return this.registrationDate;
  }

  public void setRegistrationDate(Long registrationDate) {
    this.registrationDate = registrationDate;
  }

  public String getDomainName() {
    return this.domainName;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }

  public Integer getResult() {
    return this.result;
  }

  public void setResult(Integer result) {
    this.result = result;
  }

  public boolean isTargetLocationProposalMandatory() {
    return this.targetLocationProposalMandatory;
  }

  public void setTargetLocationProposalMandatory(boolean targetLocationProposalMandatory) {
    this.targetLocationProposalMandatory = targetLocationProposalMandatory;
  }

  // Passes the call on to each linked Vehicle and Location that is set. Unset links are skipped,
  // and the order's own fields are left unchanged.
  @Override
  public void prepareForTransfer() {
    if (customerVehicle != null) {
      customerVehicle.prepareForTransfer();
    }
    if (rescueVehicle != null) {
      rescueVehicle.prepareForTransfer();
    }
    if (targetLocation != null) {
      targetLocation.prepareForTransfer();
    }
    if (operationLocation != null) {
      operationLocation.prepareForTransfer();
    }
  }

  // Stores a new lastModified and returns it as a primitive long. A value passed in wins over the
  // clock; the current time in milliseconds is used only when the argument is null. If the chosen
  // value equals the stored one, it is raised by 1. For example, a stored 1000 with 1000 passed in
  // becomes 1001, while 999 or 1002 would be kept as given. A value lower than the stored one is
  // accepted too.
  public long helperUpdateLastModified(Long specifiedModification) {
    // specified has priority
    if (specifiedModification == null) {
      specifiedModification = Long.valueOf(System.currentTimeMillis());
    }
    // make sure the new value differs from the stored one
    if (ObjectUtils.equals(specifiedModification, this.lastModified)) {
      // ObjectUtils.equals is null-safe, so while no value is stored yet the check is false and
      // the chosen value is kept. The += unboxes the Long, adds 1 and boxes a new Long.
      specifiedModification += 1;
    }
    this.lastModified = specifiedModification;
    // Unboxing cannot fail here, because by this point the value has been filled in and is not
    // null.
    return specifiedModification.longValue();
  }

}
