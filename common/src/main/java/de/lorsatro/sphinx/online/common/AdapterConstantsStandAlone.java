/*
 * Names the stand-alone adapter type, its configuration file naming and three command strings.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsStandAlone {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_standalone_xml";
	
	public static final String DEFAULT_CONFIG_FILE_NAME = "standalone" + CONFIG_FILE_NAME_SUFFIX;
	
	public static final String ADAPTER_TYPE_NAME = "stand-alone";
	
	/**
	 * The command values toggle, on and off are plain lowercase strings.
	 */
	public static final String COMMAND_TOGGLE = "toggle";
	public static final String COMMAND_ON = "on";
	public static final String COMMAND_OFF = "off";
	
	
}
