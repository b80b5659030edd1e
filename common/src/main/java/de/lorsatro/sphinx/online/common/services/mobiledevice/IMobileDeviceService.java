package de.lorsatro.sphinx.online.common.services.mobiledevice;

import de.lorsatro.sphinx.online.common.vo.MobileDevice;

import java.util.Collection;

/**
 * This interface defines the functionality provided by a service
 * offering methods to register new and query for available mobile
 * devices.
 */
public interface IMobileDeviceService extends IMobileDeviceChangeProvider {

	/**
	 * REST web service paths and parameters.
	 */
	public interface REST {
		/**
		 * Base path of mobile device service
		 */
		String BASE_PATH = "services/mobileDevice";

		/**
		 * Path or command for finding/querying mobile devices by a {@link MobileDevice}.
		 */
		String COMMAND_FIND_MOBILE_DEVICES = "findMobileDevices";

		/** Path parameter for the domain name */
		String PARAM_DOMAIN_NAME = "domainName";
	}

	/**
	 * Registers a new mobile device.
	 * With this call devices may register themselves so their properties can be used for
	 * filtering or finding specific mobile devices.
	 *
	 * @param mobileDevice Object holding the mobiles device's properties
	 * @param domainName Domain name the device wants to register for
	 * @return The stored mobile device object incl. ihs deviceId.
	 *		   "null" id login has not been properly registered
	 */
	MobileDevice registerMobileDevice(MobileDevice mobileDevice, String domainName);

	/**
	 * Adds or updates a mobile device.
	 * With this call devices may register themselves so their properties can be used for
	 * filtering or finding specific mobile devices.
	 *
	 * @param mobileDevice Object holding the mobiles device's properties
	 * @return the added or updated mobile device
	 */
	MobileDevice addOrUpdateMobileDevice(MobileDevice mobileDevice);

	/**
	 * Returns mobile device for the given device Id
	 *
	 * @param deviceId The device Id to find the mobile device for
	 * @return the mobile device or null if nothing found
	 */
	MobileDevice getMobileDevice(String deviceId);

	/**
	 * Find/query mobile devices matching the given query parameters which are stored in
	 * a mobile device object.
	 *
	 * @param exampleMobileDevice example mobile device object (see Query By Example design pattern)
	 * @param maxResults maximum number of results
	 * @return mobile device objects matching the filter (exampleMobileDevice)
	 */
	Collection<MobileDevice> findMobileDevices(MobileDevice exampleMobileDevice, Long maxResults);

	/**
	 * Find/query all mobile devices in the given domain.
	 *
	 * @param domainName Domain name
	 * @return Mobile devices which have logged in to a domain
	 */
	Collection<MobileDevice> findMobileDevices(String domainName);

	/**
	 * Removes the mobile device with the given device Id.
	 *
	 * @param deviceId The device Id identifying the mobile device
	 */
	void removeMobileDevice(String deviceId);
}
