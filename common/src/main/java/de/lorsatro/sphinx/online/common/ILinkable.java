/*
 * Marks an object that has a uuid, a linkable type string and a map of named links; the constants
 * give the known linkable types and a default link type.
 */
package de.lorsatro.sphinx.online.common;

import java.util.Map;

public interface ILinkable {

	public static final String LINKABLE_TYPE_TASK = "task";
	public static final String LINKABLE_TYPE_DOCUMENT = "document";
	public static final String LINKABLE_TYPE_EVENT = "event";
	public static final String LINKABLE_TYPE_LOCATION = "location";

	public static final String LINK_TYPE_DEFAULT = "default";

	public abstract Map<String, String> getLinks();

	public abstract String getLinkableType();
	
	public abstract String getUuid();
}
