package de.lorsatro.sphinx.online.common.vo;

/**
 * The sensitivity of a task.
 */
public enum Sensitivity {
	/**
	 * Normal is the only constant, so valueOf with any other name throws IllegalArgumentException.
	 */
	Normal;
}
