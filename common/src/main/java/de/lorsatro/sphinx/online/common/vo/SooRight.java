package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * a right of the authenticated user in a project
 */
public class SooRight implements Serializable {

	/**
	 * Fixed id keeps serialized rights compatible while the class stays unchanged.
	 */
	private static final long serialVersionUID = 1735249302466186517L;
}
