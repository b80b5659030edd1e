/*
 * Holds the snmp adapter type name and description, its configuration file suffix, and the
 * property keys. Each key is declared directly above its default value.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsSNMP {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_snmp_xml";
	
	public static final String ADAPTER_TYPE_NAME = "snmp";
	
	public static final String ADAPTER_TYPE_DESCRIPTION = "This adapter uses the SNMP protocol to gather information about devices in the local network.";
		
	public static final String ADAPTER_PROPERTY_USE_CONFIG = "use-config";
	public static final boolean DEFAULT_USE_CONFIG = false;
	
	public static final String ADAPTER_PROPERTY_LOG_SCAN = "log-scan";
	public static final boolean DEFAULT_LOG_SCAN = false;
	
	public static final String ADAPTER_PROPERTY_BROADCAST = "do-broadcast";
	public static final boolean DEFAULT_BROADCAST = true;
	
	public static final String ADAPTER_PROPERTY_FULL_SCAN_INTERVAL = "full-scan-interval";
	/**
	 * The full-scan default of 60000 is six times the short-scan default of 10000.
	 */
	public static final int	 DEFAULT_FULL_SCAN_INTERVAL = 60000;
	
	public static final String ADAPTER_PROPERTY_SHORT_SCAN_INTERVAL = "short-scan-interval";
	public static final int	 DEFAULT_SHORT_SCAN_INTERVAL = 10000;
	
}
