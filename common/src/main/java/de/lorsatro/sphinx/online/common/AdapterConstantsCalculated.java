/*
 * Names the calculated adapter type and its configuration file suffix and default file name.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsCalculated {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_calculated_xml";
	
	/**
	 * Evaluates to "calculated.soo_calculated_xml".
	 */
	public static final String DEFAULT_CONFIG_FILE_NAME = "calculated" + CONFIG_FILE_NAME_SUFFIX;
	
	public static final String ADAPTER_TYPE_NAME = "calculated";
	
}
