/*
 * Names the agent adapter type, its configuration file naming and two property keys for command
 * logging.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsAgent {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_agent_xml";
	
	/**
	 * Evaluates to "agent.soo_agent_xml".
	 */
	public static final String DEFAULT_CONFIG_FILE_NAME = "agent" + CONFIG_FILE_NAME_SUFFIX;
	
	public static final String ADAPTER_TYPE_NAME = "agent";
	
	public static final String PROP_KEY_LOG_COMMANDS_SPECIFIED = "log.commands.specified";
	public static final String PROP_KEY_LOG_COMMANDS_SENT = "log.commands.sent";
	
}
