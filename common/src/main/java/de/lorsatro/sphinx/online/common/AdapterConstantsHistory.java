/*
 * Names the history adapter type and its configuration file suffix and default file name.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsHistory {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_history_xml";
	
	/**
	 * Evaluates to "adapter.soo_history_xml".
	 */
	public static final String DEFAULT_CONFIG_FILE_NAME = "adapter" + CONFIG_FILE_NAME_SUFFIX;
	
	public static final String ADAPTER_TYPE_NAME = "history";
	
}
