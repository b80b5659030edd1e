/*
 * Declares one operation that selects by a data point id, optionally extending the selection, and
 * returns a boolean.
 */
package de.lorsatro.sphinx.online.common;

public interface ISelectableByNode
{
	public boolean selectByDataPoint(String dataPointId, boolean extendSelection);

}
