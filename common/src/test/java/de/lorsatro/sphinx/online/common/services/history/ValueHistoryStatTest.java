/*
 * Checks helperGetAverageValuesPerDay of ValueHistoryStat, once over a span of days and once over
 * a span of zero.
 */
package de.lorsatro.sphinx.online.common.services.history;

import static org.junit.Assert.assertEquals;

import de.lorsatro.sphinx.online.common.vo.DataType;

import org.junit.Test;

public class ValueHistoryStatTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void averageValuesPerDay() {
		// 100 values from 5000 to 5000 + 2 * DAY milliseconds cover exactly two days, so the
		// average is 100 / 2 = 50 per day.
		ValueHistoryStat stat = new ValueHistoryStat("company", "boiler.temp", 5000L, 5000L + 2 * DAY, 100L,
				DataType.DOUBLE);

		assertEquals(50.0, stat.helperGetAverageValuesPerDay(), 1e-9);
	}

	@Test
	public void valuesAtOneInstantAreTheirCount() {
		// Start and end coincide, so there is no span to divide by; the average is the plain
		// count, 3.
		ValueHistoryStat stat = new ValueHistoryStat("company", "boiler.temp", 5000L, 5000L, 3L, DataType.DOUBLE);

		assertEquals(3.0, stat.helperGetAverageValuesPerDay(), 0);
	}
}
