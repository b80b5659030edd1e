/*
 * Names the udp adapter type; it declares no configuration file naming.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsUDP {
	
	/**
	 * Both file name constants are null. String concatenation with them yields the text "null".
	 */
	public static final String CONFIG_FILE_NAME_SUFFIX = null;
	
	public static final String DEFAULT_CONFIG_FILE_NAME = null;
	
	public static final String ADAPTER_TYPE_NAME = "udp";
	
}
