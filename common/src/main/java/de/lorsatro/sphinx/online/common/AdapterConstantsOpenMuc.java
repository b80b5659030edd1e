/*
 * Holds the openmuc adapter type name and description together with its property keys and their
 * defaults. Unlike most adapter constant classes, it declares no default configuration file name
 * built from its suffix.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsOpenMuc {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_openmuc_xml";
	
	public static final String ADAPTER_TYPE_NAME = "openmuc";
	
	public static final String ADAPTER_TYPE_DESCRIPTION = "Adapter using the OpenMUC framework";
		
	public static final String ADAPTER_PROPERTY_INTERFACE_ADDRESS = "interface-address";
	public static final String ADAPTER_PROPERTY_DEVICE_ADDRESS = "device-address";
	public static final String ADAPTER_PROPERTY_SETTINGS = "settings";
	public static final String ADAPTER_PROPERTY_TIMEOUT = "timeout";
	/**
	 * This key names a separate channel configuration file. Its default, DEFAULT_CONFIG_FILENAME,
	 * is a fixed name and is not derived from CONFIG_FILE_NAME_SUFFIX.
	 */
	public static final String ADAPTER_PROPERTY_CONFIG_FILENAME = "config-filename";
	public static final String ADAPTER_PROPERTY_READ_INTERVAL = "read-interval";
	
	/**
	 * These three defaults are instruction text rather than usable values.
	 */
	public static final String DEFAULT_INTERFACE_ADDRESS = "put your interface address here";
	public static final String DEFAULT_DEVICE_ADDRESS = "put your device address here";
	public static final String DEFAULT_SETTINGS = "put your settings here";
	/**
	 * Both numeric defaults are boxed Integer values.
	 */
	public static final Integer DEFAULT_TIMEOUT = 2000;
	public static final String DEFAULT_CONFIG_FILENAME = "openmuc-channel-configuration.xml";
	public static final Integer DEFAULT_READ_INTERVAL = 2000;
	
	
}
