/*
 * Names the winmag adapter type, its configuration file suffix and two sub node names.
 */
package de.lorsatro.sphinx.online.common;

public abstract class AdapterConstantsWinmag {
	
	public static final String CONFIG_FILE_NAME_SUFFIX = ".soo_winmag_xml";
	
	public static final String ADAPTER_TYPE_NAME = "winmag";
	
	/**
	 * These are sub node names for the stored position and window layout, and no defaults are
	 * attached to them.
	 */
	public static final String SUB_NODE_POSITION = "position";
	
	public static final String SUB_NODE_WINDOW_LAYOUT = "windowLayout";
}
