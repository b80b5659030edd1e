/*
 * Names the simulation adapter type, its configuration file naming and two property keys.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsSimulation {

	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_sim_xml";
	/**
	 * Evaluates to "simulation.soo_sim_xml".
	 */
	public static final String DEFAULT_CONFIG_FILE_NAME = "simulation" + CONFIG_FILE_NAME_SUFFIX;
	
	/**
	 * These keys are camelCase, unlike the hyphenated keys of other adapters, and no defaults are
	 * declared for them here.
	 */
	public static final String ADAPTER_PROPERTY_OVERRIDE_IDENTIFIER_PREFIX = "overrideIdentifierPrefix"; 
	public static final String ADAPTER_PROPERTY_CREATE_CONFIGURATION_IF_NOT_EXISTS = "createConfigurationIfNotExists";
	
	public static final String ADAPTER_TYPE_NAME = "simulation";
	
}
