/*
 * Lists the calendar units, each with a display label and a one-letter unit symbol. toString
 * returns the label, and fromUnit maps a symbol back to its constant.
 */
package de.lorsatro.sphinx.online.common.vo;

import java.util.Collections;
import java.util.List;

public enum TimeUnit {
	YEAR("Year", "y"), MONTH("Month", "M"), DAY("Day", "d"), HOUR("Hour", "H"), MINUTE("Minute", "m"), SECOND("Second", "s"), MILLISECOND(
			"Millisecond", "S");

	public final static List<TimeUnit> EMPTY_LIST = Collections.emptyList();

	private String label;

	private String unit;

	private TimeUnit(String label, String unit) {
		this.label = label;
		this.unit = unit;
	}

	public String getLabel() {
		return label;
	}

	public String toString() {
		return label;
	}

	public String getUnit() {
		return unit;
	}

	public static TimeUnit fromUnit(String unit) {
		if (unit == null) {
			return null;
		}

		// The match is case-sensitive, so "M" gives MONTH and "m" gives MINUTE. A null symbol
		// returns null, and a symbol with no match throws.
		for (TimeUnit timeUnit : values()) {
			if (timeUnit.unit.equals(unit)) {
				return timeUnit;
			}
		}

		throw new IllegalArgumentException("unknown unit: " + unit);
	}
}
