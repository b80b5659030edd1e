/*
 * Receives a project logical name; IProjectSpecific declares the matching getter.
 */
package de.lorsatro.sphinx.online.common;

public interface IProjectAware {
	
	public void setProjectLogicalName(final String projectLogicalName);

}
