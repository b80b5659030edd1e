package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * a report template; also the example to query report templates with
 */
public class ReportTemplate implements Serializable {

	/**
	 * Fixed id keeps serialized report templates compatible while the class stays unchanged.
	 */
	private static final long serialVersionUID = -2876041935590221854L;
}
