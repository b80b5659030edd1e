package de.lorsatro.sphinx.online.common;

/**
 * Constant class for the <b>SystemAdapter</b>. Some sub node names are overridable by using a 
 * semantically coherent sub node name concatenated by a <code>NODE_SUFFIX_OVERRIDE</code>.
 *
 */
public abstract class AdapterConstantsSystem {
	
	public static final String NODE_SUFFIX_OVERRIDE = ".override";
	
	public static final String ADAPTER_TYPE_NAME = "system";

	/**
	 * Same value as the type name, "system".
	 */
	public static final String ADAPTER_NAME = ADAPTER_TYPE_NAME;
	
	public static final String SUB_NODE_POS = "pos";
	/**
	 * These give "pos.gg" and "pos.gc".
	 */
	public static final String SUB_NODE_POS_GEOGRAPHIC = SUB_NODE_POS + ".gg";
	public static final String SUB_NODE_POS_GEOCENTRIC = SUB_NODE_POS + ".gc";
	
	/**
	 * These give "pos.gg.override" and "pos.gc.override".
	 */
	public static final String SUB_NODE_POS_GEOGRAPHIC_OVERRIDE = SUB_NODE_POS_GEOGRAPHIC + NODE_SUFFIX_OVERRIDE;
	public static final String SUB_NODE_POS_GEOCENTRIC_OVERRIDE = SUB_NODE_POS_GEOCENTRIC + NODE_SUFFIX_OVERRIDE;
	
	public static final String SUB_NODE_USER = "user";
	public static final String NODE_SUFFIX_LOGON_NAME = ".logonName";
	/**
	 * This gives "user.logonName". No override variant is declared for it.
	 */
	public static final String SUB_NODE_USER_LOGON_NAME = SUB_NODE_USER + NODE_SUFFIX_LOGON_NAME;
	
}
