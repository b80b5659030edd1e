package de.lorsatro.sphinx.online.common.services.vehicle;

import de.lorsatro.sphinx.online.common.services.document.IDocumentService;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.RelationLocationVehicleBreakdownWorkOrder;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.RelationLocationVehicleBreakdownWorkOrderPK;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.Vehicle;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.VehicleBreakdownWorkOrder;
import de.lorsatro.sphinx.online.common.services.vehicle.vo.VehicleGroup;
import de.lorsatro.sphinx.online.common.vo.Context;

import java.util.Collection;
import java.util.List;

/**
 * CRUD functionality for VehicleBreakdownWorkOrder, VehicleGroup and Vehicle
 * objects.
 * <p>
 * Note that the customerVehicle-Id of a VehicleBreakdownWorkOrder object must
 * match an existing Vehicle-object with the same databaseId, otherwise you will
 * get an exception on adding/updating the VehicleBreakdownWorkOrder!
 * </p>
 */
public interface IVehicleService extends IVehicleServiceConvenience {
    /**
     * Names used by the REST binding of this service. Members of a nested interface are implicitly
     * public and static, and these fields are constants. Both sides match the strings literally,
     * so changing a value breaks callers that still send the old one.
     */
    interface REST {
        /**
         * Relative path, with no leading or trailing slash.
         */
        String BASE_PATH = "services/vehicle";

        /**
         * Each command value equals the name of the interface method it stands for. Keep the two
         * in step when renaming a method.
         */
        String COMMAND_ADD_VEHICLE_BREAKDOWN_WORK_ORDER = "addVehicleBreakdownWorkOrder";
        String COMMAND_UPDATE_VEHICLE_BREAKDOWN_WORK_ORDER = "updateVehicleBreakdownWorkOrder";
        /**
         * Both overloads of findVehicleBreakdownWorkOrders share this single name. The command
         * alone does not tell them apart; only the presence of offset and limit does.
         */
        String COMMAND_FIND_VEHICLE_BREAKDOWN_WORK_ORDERS = "findVehicleBreakdownWorkOrders";
        String COMMAND_REMOVE_VEHICLE_BREAKDOWN_WORK_ORDER = "removeVehicleBreakdownWorkOrder";
        String COMMAND_GET_VEHICLE_BREAKDOWN_WORK_ORDER = "getVehicleBreakdownWorkOrder";

        String COMMAND_ADD_VEHICLE_GROUP = "addVehicleGroup";
        String COMMAND_UPDATE_VEHICLE_GROUP = "updateVehicleGroup";
        String COMMAND_GET_VEHICLE_GROUP = "getVehicleGroup";
        String COMMAND_FIND_VEHICLE_GROUPS = "findVehicleGroups";
        String COMMAND_FIND_VEHICLE_GROUP_BY_NAME = "findVehicleGroupByName";
        String COMMAND_REMOVE_VEHICLE_GROUP = "removeVehicleGroup";

        String COMMAND_ADD_VEHICLE = "addVehicle";
        /**
         * Shared by both updateVehicle overloads. The removeDriverFromOtherVehicles parameter is
         * the only name here that separates them.
         */
        String COMMAND_UPDATE_VEHICLE = "updateVehicle";
        String COMMAND_ASSIGN_DRIVER_TO_VEHICLE = "assignDriverToVehicle";
        String COMMAND_GET_VEHICLE = "getVehicle";
        String COMMAND_FIND_VEHICLES = "findVehicles";
        String COMMAND_FIND_VEHICLES_BY_GROUP = "findVehiclesByGroup";
        String COMMAND_FIND_VEHICLES_BY_LICENSE_PLATE = "findVehiclesByLicensePlate";
        String COMMAND_FIND_VEHICLES_BY_DRIVER = "findVehiclesByDriver";
        String COMMAND_REMOVE_VEHICLE = "removeVehicle";

        /**
         * These constant names repeat the method names in mixed case, unlike the upper-case names
         * above. The values still equal the method names.
         */
        String COMMAND_addRelationLocationVehicleBreakdownWorkOrder = "addRelationLocationVehicleBreakdownWorkOrder";
        String COMMAND_removeRelationLocationVehicleBreakdownWorkOrder = "removeRelationLocationVehicleBreakdownWorkOrder";

        /**
         * The values are the full method names, used verbatim.
         */
        String COMMAND_findRelationLocationVehicleBreakdownWorkOrderByVehicleBreakdownWorkOrder = "findRelationLocationVehicleBreakdownWorkOrderByVehicleBreakdownWorkOrder";
        String COMMAND_findRelationLocationVehicleBreakdownWorkOrderByLocation = "findRelationLocationVehicleBreakdownWorkOrderByLocation";

        String COMMAND_sendReceipt = "sendReceipt";

        /**
         * Most parameter values equal the Java argument names of the methods. Where they differ,
         * the mapping is noted below.
         */
        String PARAM_VEHICLE_BREAKDOWN_WORK_ORDER = "vehicleBreakdownWorkOrder";
        String PARAM_VEHICLE = "vehicle";
        String PARAM_CUSTOMER_VEHICLE_ID = "customerVehicleId";
        String PARAM_RESCUE_VEHICLE_ID = "rescueVehicleId";
        /**
         * Carries the flag of the two-argument updateVehicle.
         */
        String PARAM_REMOVE_DRIVER_FROM_OTHER_VEHICLES = "removeDriverFromOtherVehicles";
        String PARAM_VEHICLE_GROUP = "vehicleGroup";
        String PARAM_LICENSE_PLATE = "licensePlate";
        /**
         * A user name. Null or empty has a different meaning per method: no driver when assigning,
         * vehicles without a driver when searching.
         */
        String PARAM_DRIVER = "driver";

        /**
         * Multi-valued: the Java argument is an Integer array, so one request may carry several
         * states.
         */
        String PARAM_STATUS = "status";
        String PARAM_NAME = "name";
        /**
         * Carries the flag of findVehicleGroupByName.
         */
        String PARAM_CREATE_IF_NOT_EXISTS = "createIfNotExists";
        String PARAM_ASSIGNEE = "assignee";
        /**
         * Stands for the argument timeOfModificationGreaterThanOrNull. The comparison is strictly
         * greater than this value.
         */
        String PARAM_MODIFIED_SINCE = "modifiedSince";
        /**
         * The get and remove methods of all three entity types name their ID argument dbId.
         */
        String PARAM_DB_ID = "dbId";
        /**
         * Stands for pessimisticWriteLock. With NO WAIT semantics, a row already locked elsewhere
         * makes the call fail at once instead of waiting.
         */
        String PARAM_LOCK = "lock";
        /**
         * Scopes the find methods and the group lookup to one domain.
         */
        String PARAM_DOMAIN_NAME = "domainName";
        /**
         * Used by the receipt call. The relation methods name the same ID databaseIdOfVbwo.
         */
        String PARAM_VEHICLE_BREAKDOWN_WORK_ORDER_ID = "vehicleBreakdownWorkOrderId";
        String PARAM_LOCATION_ID = "locationId";
        /**
         * Takes one of the two RelationLocationVehicleBreakdownWorkOrderPK.Relation values.
         */
        String PARAM_RELATION = "relation";
        /**
         * Lower values sort first when relations are listed by work order. The overload without
         * priority uses zero.
         */
        String PARAM_PRIORITY = "priority";

        /**
         * This parameter and the ones below belong to sendReceipt.
         */
        String PARAM_CONTEXT = "context";
        String PARAM_COMMENT = "comment";
        String PARAM_REPLY_TO = "replyTo";
        /**
         * Several recipients go into one comma-separated string.
         */
        String PARAM_TO = "to";
        /**
         * Multi-valued, like status: a collection of document UUIDs.
         */
        String PARAM_documentUuidsToAttach = "documentUuidsToAttach";
    }

    /**
     * The name of the immutable MapItemType property for
     * VehicleBreakdownWorkOrder objects. This may be used to store the workflow
     * instance ID.
     */
    String CONTEXT_PARAM_VBWO = "vbwo";

    /**
     * Adds a new vehicle breakdown work order to the database and generates
     * locations for it, if possible.
     * 
     * @param vehicleBreakdownWorkOrder
     *            The VehicleBreakdownWorkOrder object to insert.
     * @return A new VehicleBreakdownWorkOrder object, which is a copy of the
     *         given object and contains all database information of the
     *         inserted object.
     */
    VehicleBreakdownWorkOrder addVehicleBreakdownWorkOrder(
	    VehicleBreakdownWorkOrder vehicleBreakdownWorkOrder);

    /**
     * Updates the given vehicle breakdown work order in the database and
     * changes the locations of it, if there have been changes. The locations
     * are recreated, if there are none, or if one or more of the relevant
     * contact data has been changed. Otherwise they are not changed at all.
     * 
     * @param vehicleBreakdownWorkOrder
     *            The VehicleBreakdownWorkOrder object to update. The databaseId
     *            field must be filled with the correct value, otherwise an
     *            exception will occur!
     * @return A new VehicleBreakdownWorkOrder object, which is a copy of the
     *         given object and contains all database information of the updated
     *         object.
     */
    VehicleBreakdownWorkOrder updateVehicleBreakdownWorkOrder(
	    VehicleBreakdownWorkOrder vehicleBreakdownWorkOrder);

    /**
     * Returns all vehicle breakdown work orders for the given domain, status
     * and assignee.
     * 
     * @param domainName
     *            The domain name of the vehicle breakdown work order. May not be
     *            null.
     * @param status
     *            The status of the vehicle breakdown work order to search.
     * @param assignee
     *            The assignee (user name) of the vehicle breakdown work order to
     *            search.
     * @param timeOfModificationGreaterThanOrNull
     *            The timeOfModification of the vehicle breakdown work order must
     *            be greater than this value.
     * @return Returns the vehicle breakdown work orders for the given domain,
     *         status and assignee, or an empty collection, if none.
     */
    Collection<VehicleBreakdownWorkOrder> findVehicleBreakdownWorkOrders(
	    String domainName, Integer[] status, String assignee,
	    Long timeOfModificationGreaterThanOrNull);

    /**
     * Returns all vehicle breakdown work orders for the given domain, status
     * and assignee.
     * 
     * @param domainName
     *            The domain name of the vehicle breakdown work order. May not be
     *            null.
     * @param status
     *            The status of the vehicle breakdown work order to search.
     * @param assignee
     *            The assignee (user name) of the vehicle breakdown work order to
     *            search.
     * @param timeOfModificationGreaterThanOrNull
     *            The timeOfModification of the vehicle breakdown work order must
     *            be greater than this value.
     * @param offset
     *            The offset for the limited select.
     * @param limit
     *            The limit of the results to return.
     * @return Returns the vehicle breakdown work orders for the given domain,
     *         status and assignee, or an empty collection, if none.
     */
    Collection<VehicleBreakdownWorkOrder> findVehicleBreakdownWorkOrders(
	    String domainName, Integer[] status, String assignee,
	    Long timeOfModificationGreaterThanOrNull, Long offset, Long limit);

    /**
     * Removes the given breakdown work order.
     * 
     * @param dbId
     *            The database-ID of the vehicle breakdown work order to remove.
     */
    void removeVehicleBreakdownWorkOrder(Long dbId);

    /**
     * Returns the breakdown work order with the given database-ID.
     * 
     * @param dbId
     *            The database id of the vehicle breakdown work order.
     * @param pessimisticWriteLock
     *            If true, then the selected record is locked
     *            FOR_UPDATE_NO_WAIT, which means that no other connection may
     *            change it. This value must be true for any vehicle breakdown
     *            work order changes without the changes being done through this
     *            service!
     * @return The vehicle breakdown work order object with the given databaseId,
     *         null, if no such entity exists.
     */
    VehicleBreakdownWorkOrder getVehicleBreakdownWorkOrder(Long dbId,
	    boolean pessimisticWriteLock);

    /**
     * Inserts the given vehicle group and returns the added object. It also
     * creates a corresponding workflow group!
     * 
     * @param vehicleGroup
     *            The vehicle group to add. The following fields must be
     *            filled/set: name, domainName.
     * @return The added vehicle group.
     */
    VehicleGroup addVehicleGroup(VehicleGroup vehicleGroup);

    /**
     * Updates the given vehicle group and returns the updated object.
     * 
     * @param vehicleGroup
     *            The vehicle group object to update. The databaseId and version
     *            fields must be filled/set! If there is not an update in the
     *            database for this combination of ID and version an exception
     *            will occur.
     * @return The updated vehicle group.
     */
    VehicleGroup updateVehicleGroup(VehicleGroup vehicleGroup);

    /**
     * Returns the vehicle group with the given database-ID.
     * 
     * @param dbId
     *            The database id of the vehicle group.
     * @param pessimisticWriteLock
     *            If true, then the selected record is locked
     *            FOR_UPDATE_NO_WAIT, which means that no other connection may
     *            change it.
     * @return The vehicle group with the given database-ID, or null, if not
     *         found.
     */
    VehicleGroup getVehicleGroup(Long dbId, boolean pessimisticWriteLock);

    /**
     * Returns a collection of all vehicle group objects for the given domain
     * name.
     * 
     * @param domainName
     *            The domain name of the vehicle groups.
     * @return Returns a collection of all vehicle group objects for the given
     *         domain name.
     */
    Collection<VehicleGroup> findVehicleGroups(String domainName);

    /**
     * Returns the vehicle group with the given name.
     * 
     * @param domainName
     *            The domain name of the vehicle group.
     * @param name
     *            The name of the vehicle group.
     * @param createIfNotExists
     *            If true, a vehicle group is created and inserted into the
     *            database.
     * @return Returns the vehicle group with the given name. If it does not
     *         exist a new object is created and added. This new object is
     *         returned too.
     */
    VehicleGroup findVehicleGroupByName(String domainName, String name,
	    boolean createIfNotExists);

    /**
     * Removes the given vehicle group.
     * 
     * @param dbId
     *            The database-ID of the vehicle group object to be removed.
     */
    void removeVehicleGroup(Long dbId);

    /**
     * Adds a vehicle.
     * 
     * @param vehicle
     *            The vehicle to add. The following fields must be set:
     *            domainName, licensePlate and vehicleGroup.
     * @return A copy of the given vehicle and contains all database information
     *         of the added object.
     */
    Vehicle addVehicle(Vehicle vehicle);

    /**
     * Updates a vehicle.
     * 
     * @param vehicle
     *            The vehicle to update. Also removes driver from all other
     *            vehicles if it needs to.
     * @return The updated vehicle.
     */
    Vehicle updateVehicle(Vehicle vehicle);

    /**
     * Updates a vehicle.
     * 
     * @param vehicle
     *            The vehicle to update.
     * @param removeDriverFromOtherVehicles
     *            If true, then the driver of the given vehicle is removed from
     *            other vehicles of the same domain. If the driver is null or
     *            empty, then nothing is done.
     * @return The updated vehicle.
     */
    Vehicle updateVehicle(Vehicle vehicle,
	    boolean removeDriverFromOtherVehicles);

    /**
     * Assigns the given driver to the vehicle with the given databaseId and
     * removes the driver from all other vehicles.
     * 
     * @param vehicleDbIdOrNull
     *            The databaseId of the vehicle or null, if the driver should be
     *            removed from all vehicles.
     * @param driver
     *            The name (= user-name) of the driver. If null or empty, then
     *            the corresponding database entry is set to null (= no driver).
     * @return The updated vehicle(s), may be empty (no vehicle updated), or
     *         must contain one element (the updated vehicle). The updated
     *         vehicle contains the new driver. There may be more than one
     *         updated vehicle, if vehicleDbIdOrNull is null and driver is not
     *         null/not empty. This means the driver is removed from all
     *         vehicles and then assigned to <b>one vehicle</b> (the vehicle
     *         with the lowest database ID). All updated vehicle(s) are
     *         returned.
     */
    Collection<Vehicle> assignDriverToVehicle(Long vehicleDbIdOrNull,
	    String driver);

    /**
     * Returns a vehicle with the given databaseId.
     * 
     * @param dbId
     *            The databaseId of the vehicle to return.
     * @param pessimisticWriteLock
     *            If true, then the selected record is locked
     *            FOR_UPDATE_NO_WAIT, which means that no other connection may
     *            change it.
     * @return The vehicle with the given databaseId, or null, if not found.
     */
    Vehicle getVehicle(Long dbId, boolean pessimisticWriteLock);

    /**
     * Returns all vehicles for the given domainName.
     * 
     * @param domainName
     *            The domain name of the vehicles.
     * @return A collection of all vehicles for the given domainName, may be
     *         empty.
     */
    Collection<Vehicle> findVehicles(String domainName);

    /**
     * Returns all vehicles with the given vehicle group.
     * 
     * @param domainName
     *            The domain name of the vehicles to search. Must not be null
     *            or empty.
     * @param vehicleGroup
     *            The vehicle group of the vehicles to search. Must not be null.
     * @return A collection of vehicles filter by the vehicle group, may be
     *         empty.
     */
    Collection<Vehicle> findVehiclesByGroup(String domainName,
	    VehicleGroup vehicleGroup);

    /**
     * Returns all vehicles with the given driver.
     * 
     * @param domainName
     *            The domain name of the vehicles to search. Must not be null
     *            or empty.
     * @param driverOrNull
     *            The driver of the vehicles to search. If null or empty, then
     *            all vehicles without a driver are returned(!).
     * @return A collection of vehicles filter by the driver, may be empty.
     */
    Collection<Vehicle> findVehiclesByDriver(String domainName,
	    String driverOrNull);

    /**
     * Returns all vehicles with the given license plate.
     * 
     * @param domainName
     *            The domain name of the vehicles to search. Must not be null
     *            or empty.
     * @param licensePlate
     *            The license plate of the vehicles to search.
     * @return A collection of vehicles filter by the license plate, may be
     *         empty.
     */
    Collection<Vehicle> findVehiclesByLicensePlate(String domainName,
	    String licensePlate);

    /**
     * Removes the given vehicle.
     * 
     * @param dbId
     *            The database id of the vehicle to remove.
     */
    void removeVehicle(Long dbId);

    /**
     * Adds a new RelationLocationVehicleBreakdownWorkOrder-entity. This entity
     * has a default priority of zero.
     * 
     * @param databaseIdOfVbwo
     *            The databaseId of the existing VehicleBreakdownWorkOrder
     *            object.
     * @param locationDatabaseId
     *            The databaseId of the existing Location-object.
     * @param relation
     *            The one of the two confirmation relations from the
     *            RelationLocationVehicleBreakdownWorkOrderPK.Relation enum.
     */
    void addRelationLocationVehicleBreakdownWorkOrder(Long databaseIdOfVbwo,
	    Long locationDatabaseId,
	    RelationLocationVehicleBreakdownWorkOrderPK.Relation relation);

    /**
     * Adds a new RelationLocationVehicleBreakdownWorkOrder-entity.
     * 
     * @param databaseIdOfVbwo
     *            The databaseId of the existing VehicleWorkOrder object.
     * @param locationDatabaseId
     *            The databaseId of the existing Location-object.
     * @param relation
     *            The one of the two confirmation relations from the
     *            RelationLocationVehicleBreakdownWorkOrderPK.Relation enum.
     * @param priority
     *            The priority of the entity.
     */
    void addRelationLocationVehicleBreakdownWorkOrder(Long databaseIdOfVbwo,
	    Long locationDatabaseId,
	    RelationLocationVehicleBreakdownWorkOrderPK.Relation relation,
	    int priority);

    /**
     * Removes a RelationLocationVehicleBreakdownWorkOrder-entity.
     * 
     * @param databaseIdOfVbwo
     *            The databaseId of the existing VehicleBreakdownWorkOrder
     *            object.
     * @param locationDatabaseId
     *            The databaseId of the existing Location-object.
     * @param relation
     *            The one of the two confirmation relations from the
     *            RelationLocationVehicleBreakdownWorkOrderPK.Relation enum.
     */
    void removeRelationLocationVehicleBreakdownWorkOrder(
	    Long databaseIdOfVbwo, Long locationDatabaseId,
	    RelationLocationVehicleBreakdownWorkOrderPK.Relation relation);

    /**
     * Returns all RelationLocationVehicleBreakdownWorkOrder-entities for the
     * given VehicleBreakdownWorkOrder-ID. They are sorted by the priority field
     * (ascending).
     * 
     * @param databaseId
     *            The databaseId of the existing VehicleWorkOrder object.
     * @return a list of the entities, or an empty list, if nothing was found.
     */
    List<RelationLocationVehicleBreakdownWorkOrder> findRelationLocationVehicleBreakdownWorkOrderByVehicleBreakdownWorkOrder(
	    Long databaseId);

    /**
     * Returns all RelationLocationVehicleBreakdownWorkOrder-entities for the
     * given Location-ID.
     * 
     * @param databaseId
     *            The databaseId of the existing Location-object.
     * @return a list of the entities, or an empty list, if nothing was found.
     */
    List<RelationLocationVehicleBreakdownWorkOrder> findRelationLocationVehicleBreakdownWorkOrderByLocation(
	    Long databaseId);

    /**
     * Sends an email with a PDF document of the given
     * vehicleBreakdownWorkOrderId.
     * 
     * @param vehicleBreakdownWorkOrderId
     *            The ID of the VehicleBreakdownWorkOrder for which the email
     *            must be sent.
     * @param replyTo
     *            The new reply to field. If empty or null, then the reply to
     *            field is not changed.
     * @param to
     *            The recipient to send the mail to. Multiple recipients must be
     *            separated by comma.
     * @param comment
     *            The optional text added to the email.
     * @param context
     *            The context for creating the template.
     * @param documentUuidsToAttach
     *            The UUIDs of the documents to attach to the PDF-document.
     * @return If successful, returns the subject of the sent email.
     */
    String sendReceipt(Long vehicleBreakdownWorkOrderId, String replyTo,
	    String to, String comment, Context context,
	    Collection<String> documentUuidsToAttach);

    /**
     * Classes implementing this interface may be used to execute user code
     * while hooking into the vehicle breakdown work order service.
     * 
     * @param <T>
     *            The return type of the user's callback implementation.
     */
    interface VehicleBreakdownWorkOrderCallback<T> {
	/**
	 * Both services are passed in, so the callback does not look them up. It may throw any checked
	 * exception, which the code running the callback must handle or propagate.
	 */
	T doWithVehicleBreakdownWorkOrder(
		IVehicleService vehicleService,
		IDocumentService documentService,
		VehicleBreakdownWorkOrder vehicleBreakdownWorkOrder)
		throws Exception;
    }

}
