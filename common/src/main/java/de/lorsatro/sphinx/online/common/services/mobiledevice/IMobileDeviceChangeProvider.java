package de.lorsatro.sphinx.online.common.services.mobiledevice;

import de.lorsatro.sphinx.online.common.vo.MobileDevice;

/**
 * This interface defines the methods for adding and receiving change events for
 * mobile devices.
 */
public interface IMobileDeviceChangeProvider {

	/**
	 * Add change listener for mobile devices.
	 *
	 * @param domainName
	 *            the domain's name
	 * @param listener
	 *            a lister which want's to receive mobile device change events
	 * @param mobilePlatformType
	 *            optional filter for mobile platforms (style, console, etc.).
	 *            If this param is set only mobile device change events for the
	 *            specified platform will be fired
	 */
	void addMobileDeviceChangeListener(String domainName,
			IMobileDeviceChangeListener listener,
			MobileDevice.MobilePlatformType mobilePlatformType);

	/**
	 * Remove change listener for mobile devices.
	 *
	 * @param listener
	 *            the mobile device change listener to remove
	 */
	void removeMobileDeviceChangeListener(IMobileDeviceChangeListener listener);

	/**
	 * This interface defines the methods of a mobile device changes listener.
	 */
	public interface IMobileDeviceChangeListener {

		/**
		 * This method will be called when a mobile devices was registered.
		 *
		 * @param mobileDevice
		 *            the recently added mobile device
		 */
		void mobileDeviceAdded(MobileDevice mobileDevice);

		/**
		 * This method will be called when a mobile devices has been updated.
		 *
		 * @param oldMobileDevice
		 *            the mobile device's state before the update
		 * @param newMobileDevice
		 *            the mobile device's state after the update
		 */
		void mobileDeviceChanged(MobileDevice oldMobileDevice,
				MobileDevice newMobileDevice);

		/**
		 * This method will be called when a mobile devices has been removed.
		 *
		 * @param mobileDevice
		 *            the recently removed mobile device
		 */
		void mobileDeviceRemoved(MobileDevice mobileDevice);

	}
}
