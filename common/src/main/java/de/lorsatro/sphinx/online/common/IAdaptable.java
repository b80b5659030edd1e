/*
 * Declares one generic lookup that returns a value typed as the requested class.
 */
package de.lorsatro.sphinx.online.common;

public interface IAdaptable {
	<T> T getAdaptable(Class<T> type);
}
