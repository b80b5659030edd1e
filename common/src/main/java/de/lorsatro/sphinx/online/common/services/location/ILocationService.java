/*
 * Defines the contract for a location service with two concerns. The first is named locations,
 * which are added, updated, read by database id with an optional lock, searched by name, type and
 * modification time, and removed. The second is GPS tracks of mobile devices within a domain:
 * positions are stored and read per device uuid in a given coordinate system, optionally between
 * two times, and the tracked devices of a domain can be listed. The nested REST interface holds
 * the base path, command names and parameter names.
 */
package de.lorsatro.sphinx.online.common.services.location;

import de.lorsatro.sphinx.online.common.services.location.vo.Location;
import de.lorsatro.sphinx.online.common.vo.GpsValueHolder;
import de.lorsatro.sphinx.online.common.vo.MobileDeviceAndUser;
import de.lorsatro.sphinx.online.common.vo.PhysicalPosition;

import java.util.List;

public interface ILocationService
{
    interface REST
    {
        String BASE_PATH = "services/location";

        String COMMAND_ADD_LOCATION = "addLocation";
        String COMMAND_UPDATE_LOCATION = "updateLocation";
        String COMMAND_GET_LOCATION = "getLocation";
        String COMMAND_FIND_LOCATIONS = "findLocations";
        String COMMAND_REMOVE_LOCATION = "removeLocation";

        String COMMAND_GET_TRACK = "getTrack";
        String COMMAND_ADD_TRACK = "addTrack";

        /**
         * The command string is getMobileDevices and does not follow the constant's name, so
         * clients must use the value.
         */
        String COMMAND_GET_TRACKED_MOBILE_DEVICES = "getMobileDevices";

        String PARAM_LOCATION = "location";
        String PARAM_TYPE = "type";
        String PARAM_DB_ID = "dbId";
        String PARAM_LOCK = "lock";
        String PARAM_DOMAIN_NAME = "domainName";
        String PARAM_MODIFIED_SINCE = "modifiedSince";

    }

    Location addLocation(Location location);

    Location updateLocation(Location location);

    Location getLocation(Long dbId, boolean lock);

    List<Location> findLocations(String nameSearch, String type, Long modifiedSince);

    void removeLocation(Long dbId);

    List<MobileDeviceAndUser> getTrackedMobileDevices(String domainName);

    /**
     * The coordinate system states how the given positions are expressed.
     */
    void addTrack(String domainName, String uuid, List<GpsValueHolder> positionList, PhysicalPosition.CoordinateSystem coordinateSystem);

    List<GpsValueHolder> getTrack(String domainName, String uuid, PhysicalPosition.CoordinateSystem coordinateSystem, Long fromDate, Long toDate);
}
