package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * a position of a track, see the location service
 */
public class GpsValueHolder implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after the class body changes.
	 */
	private static final long serialVersionUID = 6137502386449727310L;
}
