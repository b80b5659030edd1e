package de.lorsatro.sphinx.online.common.vo;

/**
 * Tells how the string form of a value is read and shown; each constant's comment gives the
 * expected string layout.
 */
public enum ValueType {

	/** Type not specified */
	UNSPECIFIED,

	/**
	 * The value is a simple string that represents a scalar value.
	 */
	VALUE,

	/** date type as string: YYYY-MM-DD */
	DATE,

	/** time type as string: HH:MM:SS.mmm */
	TIME,

	/** date-time type as string: YYYY-MM-DDTHH:MM:SS.mmm */
	DATE_TIME,

	/** duration in seconds */
	DURATION,

	/** color as a 32bit RGBA int (hex at UI) */
	COLOR_RGBA,

	/** enumeration, values are stored as numbers and resolved to string labels */
	ENUM,

	/**
	 * the value is an item ID and may resolve to a clickable item at the UI,
	 * with an associated value (also shown) or by resolving to a more detailed
	 * view of the item
	 */
	ITEM,

	/**
	 * the value is an event type or a list of events; specific formatting and
	 * symbols for the various event types are used at the UI
	 */
	EVENT,

	/**
	 * the value is an URL string that can be opened in the browser
	 */
	URL

}
