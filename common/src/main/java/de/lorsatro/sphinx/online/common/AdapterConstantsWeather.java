/*
 * Names the weather adapter type, its configuration file naming and a toggle command.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsWeather {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_weather_xml";
	
	public static final String DEFAULT_CONFIG_FILE_NAME = "weather" + CONFIG_FILE_NAME_SUFFIX;
	
	public static final String ADAPTER_TYPE_NAME = "weather";
	
	/**
	 * Declared as Object, although it holds a String, so equals against a command string still
	 * compares the text.
	 */
	public static final Object COMMAND_TOGGLE = "toggle";
	
	
	
}
