package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * a symbol of a project, managed by the admin service
 */
public class Symbol implements Serializable {

	/**
	 * Fixed id keeps serialized symbols compatible while the class stays unchanged.
	 */
	private static final long serialVersionUID = -5903310741692838417L;
}
