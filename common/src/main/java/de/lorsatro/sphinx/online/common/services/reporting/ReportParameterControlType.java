package de.lorsatro.sphinx.online.common.services.reporting;

/**
 * Enumeration of available report parameter (HTML-) control types.
 */
public enum ReportParameterControlType {
	/** A text box control */
	TEXT_BOX(0),
	/** A list box control */
	LIST_BOX(1),
	/** A radio button control */
	RADIO_BUTTON(2),
	/** A check box control */
	CHECK_BOX(3),
	/** An auto suggest/complete box control */
	AUTO_SUGGEST(4);

	/**
	 * Indices are set explicitly rather than taken from ordinal(). Keep existing values when
	 * adding or reordering constants.
	 */
	private int index;

	private ReportParameterControlType(int index) {
		this.index = index;
	}

	/**
	 * Returns the control type's index
	 *
	 * @return the control type's index
	 */
	public int getIndex() {
		return index;
	}

}
