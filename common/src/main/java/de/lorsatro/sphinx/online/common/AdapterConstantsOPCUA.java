/*
 * Holds the opc-ua adapter type name and description, its configuration file naming, and the
 * property keys with their default values. Every key has a DEFAULT_ constant below with a matching
 * name.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsOPCUA {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_opc_ua_xml";
	
	public static final String ADAPTER_TYPE_NAME = "opc-ua";
	
	public static final String ADAPTER_TYPE_DESCRIPTION = "Adapter for OPC UA";
	
	/**
	 * Declared after ADAPTER_TYPE_NAME, so the static initializer reads it already set. It
	 * evaluates to "opc-ua.soo_opc_ua_xml".
	 */
	public static final String DEFAULT_CONFIG_FILE_NAME = ADAPTER_TYPE_NAME + CONFIG_FILE_NAME_SUFFIX;
	
	public static final String ADAPTER_PROPERTY_PORT = "port";
	public static final String ADAPTER_PROPERTY_ADDRESS = "address";
	public static final String ADAPTER_PROPERTY_NAME = "name";
	public static final String ADAPTER_PROPERTY_LOG = "log";
	public static final String ADAPTER_PROPERTY_USE_VALIDATOR = "use-validator";
	public static final String ADAPTER_PROPERTY_CERTIFICATE_PATH = "cert-path";
		
	/**
	 * Boxed as Integer, unlike the primitive boolean defaults, so code that unboxes it works on an
	 * object reference.
	 */
	public static final Integer DEFAULT_PORT = 52520;
	public static final String DEFAULT_ADDRESS = "localhost";
	public static final String DEFAULT_NAME = "/OPCUA/SampleConsoleServer";
	public static final boolean DEFAULT_LOG =true;
	public static final boolean DEFAULT_USE_VALIDATOR = false;
	/**
	 * Holds a literal ${adapter_loc} placeholder; Java performs no substitution inside the string
	 * itself.
	 */
	public static final String DEFAULT_CERTIFICATE_PATH = "${adapter_loc}/config/certificate/";
	
	
}
