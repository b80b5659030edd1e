package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * a file, e.g. a rendered report, handed out by a service
 */
public class FileHolder implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after the class body changes.
	 */
	private static final long serialVersionUID = -4402287419318653027L;
}
