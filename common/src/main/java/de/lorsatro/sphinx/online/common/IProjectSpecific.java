/*
 * Exposes a project logical name; IProjectAware declares the matching setter.
 */
package de.lorsatro.sphinx.online.common;

public interface IProjectSpecific {
	
	public String getProjectLogicalName();

}
