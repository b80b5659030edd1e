package de.lorsatro.sphinx.online.common;

/**
 * loadPanel returns the loaded panel's id as an int, narrower than the Long panel ids in
 * IAdminService.
 */
public interface IPanel {

	/** 
	 * Callback from a panel. Indicating that the panel with the given logical name should be opened.
	 * 
	 * @param panelLogicalName the logical name from the panel to open
	 * @param projectLogicalName the logical name of the containing project to determine the panel
     *
	 * @return the id of the newly loaded panel
	 */
	int loadPanel(String panelLogicalName, String projectLogicalName);
}
