/*
 * JUnit tests that pin down how CalendarSupport rounds to interval ticks and finds unit bounds,
 * how TimeInterval and TimeUnit parse their text, and how ValueSupport formats timestamps. Several
 * tests switch the JVM default time zone to cover local midnight and daylight-saving changes, and
 * restoreTimeZone resets the zone after each test.
 */
package de.lorsatro.sphinx.online.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import de.lorsatro.sphinx.online.common.CalendarSupport.FromTo;
import de.lorsatro.sphinx.online.common.vo.TimeInterval;
import de.lorsatro.sphinx.online.common.vo.TimeUnit;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class CalendarSupportTest {

	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private static final TimeZone BERLIN = TimeZone.getTimeZone("Europe/Berlin");

	/**
	 * Read when JUnit creates the instance for a test, which happens before that test changes the
	 * default.
	 */
	private final TimeZone originalTimeZone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(originalTimeZone);
	}

	/**
	 * Months count from 1, as the January cases show; the expected values below take the result as
	 * a UTC wall time in epoch milliseconds.
	 */
	private static long utc(int year, int month, int day, int hour, int minute) {
		return ValueSupport.createTimeOfValue(year, month, day, hour, minute);
	}

	/**
	 * These calendars are in UTC whatever the default zone is, so the unit bounds come out as UTC
	 * times.
	 */
	private static Calendar utcCalendar(long millis) {
		Calendar calendar = Calendar.getInstance(UTC);
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	@Test
	public void roundsUpToTheNextFiveMinuteTick() {
		long time = utc(2018, 1, 31, 10, 35) + 23000;
		assertEquals(1517394923000L, time);
		// 10:35:23 lies 4 min 37 s before the next multiple of five minutes, so the tick is
		// 10:40:00, 277000 ms later.
		Calendar next = CalendarSupport.roundTimestampToNextInterval(time, new TimeInterval("5m"));
		assertEquals(1517395200000L, next.getTimeInMillis());
		assertEquals(utc(2018, 1, 31, 10, 40), next.getTimeInMillis());
		// a time already on a tick stays
		assertEquals(utc(2018, 1, 31, 10, 40),
				CalendarSupport.roundTimestampToNextInterval(utc(2018, 1, 31, 10, 40), new TimeInterval("5m")).getTimeInMillis());
	}

	@Test
	public void roundsDaysMonthsAndYearsToLocalMidnight() {
		TimeZone.setDefault(BERLIN);
		// In Berlin this is 11:35 local time. Day, quarter and year ticks are all taken at local
		// midnight, so each expected value is a UTC time one or two hours before midnight.
		long time = utc(2018, 1, 31, 10, 35);
		// next local midnight (UTC+1 in winter)
		assertEquals(utc(2018, 1, 31, 23, 0),
				CalendarSupport.roundTimestampToNextInterval(time, new TimeInterval("1d")).getTimeInMillis());
		// next quarter starts April 1st, local midnight in summer time (UTC+2)
		assertEquals(utc(2018, 3, 31, 22, 0),
				CalendarSupport.roundTimestampToNextInterval(time, new TimeInterval("3M")).getTimeInMillis());
		assertEquals(utc(2018, 12, 31, 23, 0),
				CalendarSupport.roundTimestampToNextInterval(time, new TimeInterval("1y")).getTimeInMillis());

		TimeZone.setDefault(UTC);
		assertEquals(utc(2018, 4, 1, 0, 0),
				CalendarSupport.roundTimestampToNextInterval(utc(2018, 4, 1, 0, 0), new TimeInterval("3M")).getTimeInMillis());
		// Year ticks fall on multiples of the interval, so from 2018 a five-year interval gives
		// 2020 and not 2023.
		assertEquals(utc(2020, 1, 1, 0, 0),
				CalendarSupport.roundTimestampToNextInterval(utc(2018, 4, 1, 0, 0), new TimeInterval("5y")).getTimeInMillis());
	}

	@Test
	public void roundingToTheNextDayOnTheDaysTheClocksChange() {
		// A local day is 23 hours long on the spring change and 25 on the autumn change, so the
		// tick must come from the calendar date and not from adding 24 hours.
		TimeZone.setDefault(BERLIN);
		// 2024-03-31 01:30 CET gives 2024-04-01 00:00 CEST
		assertEquals(utc(2024, 3, 31, 22, 0),
				CalendarSupport.roundTimestampToNextInterval(utc(2024, 3, 31, 0, 30), new TimeInterval("1d")).getTimeInMillis());
		// 2024-10-27 00:30 CEST gives 2024-10-28 00:00 CET
		assertEquals(utc(2024, 10, 27, 23, 0),
				CalendarSupport.roundTimestampToNextInterval(utc(2024, 10, 26, 22, 30), new TimeInterval("1d")).getTimeInMillis());
		// The same check in a zone whose change falls on another date, from UTC-5 to UTC-4.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		// 2024-03-10 01:30 EST gives 2024-03-11 00:00 EDT
		assertEquals(utc(2024, 3, 11, 4, 0),
				CalendarSupport.roundTimestampToNextInterval(utc(2024, 3, 10, 6, 30), new TimeInterval("1d")).getTimeInMillis());
	}

	@Test
	public void roundingToTheNextMonthNeverGoesBack() {
		TimeZone.setDefault(BERLIN);
		// July 1st, 01:00 local time: the next month tick is August 1st, not the past July 1st
		long time = utc(2018, 6, 30, 23, 0);
		// Local 01:00 is already past the July tick at 00:00, so the result moves on to August 1st
		// 00:00 UTC+2, which is 22:00 UTC on July 31st.
		long next = CalendarSupport.roundTimestampToNextInterval(time, new TimeInterval("1M")).getTimeInMillis();
		assertEquals(utc(2018, 7, 31, 22, 0), next);
	}

	@Test
	public void firstAndLastTimeOfAUnit() {
		long time = utc(2020, 2, 14, 10, 35) + 23456;

		Calendar calendar = utcCalendar(time);
		// The calendar passed in is changed and returned. With DAY and no ignored units, the day
		// and every smaller field reset, which gives the first of the month.
		assertSame(calendar, CalendarSupport.getFirstTimeForTimeUnit(calendar, TimeUnit.DAY, TimeUnit.EMPTY_LIST));
		assertEquals(utc(2020, 2, 1, 0, 0), calendar.getTimeInMillis());

		// leap year
		assertEquals(utc(2020, 3, 1, 0, 0) - 1,
				CalendarSupport.getLastTimeForTimeUnit(utcCalendar(time), TimeUnit.DAY, TimeUnit.EMPTY_LIST).getTimeInMillis());

		assertEquals(utc(2020, 1, 1, 0, 0),
				CalendarSupport.getFirstTimeForTimeUnit(utcCalendar(time), TimeUnit.MONTH, TimeUnit.EMPTY_LIST).getTimeInMillis());
		assertEquals(utc(2021, 1, 1, 0, 0) - 1,
				CalendarSupport.getLastTimeForTimeUnit(utcCalendar(time), TimeUnit.MONTH, TimeUnit.EMPTY_LIST).getTimeInMillis());
		assertEquals(utc(2020, 2, 14, 10, 0),
				CalendarSupport.getFirstTimeForTimeUnit(utcCalendar(time), TimeUnit.MINUTE, TimeUnit.EMPTY_LIST).getTimeInMillis());

		// ignoring the day keeps it: start and end of that day
		assertEquals(utc(2020, 2, 14, 0, 0),
				CalendarSupport.getFirstTimeForTimeUnit(utcCalendar(time), TimeUnit.DAY, Arrays.asList(TimeUnit.DAY)).getTimeInMillis());
		// With DAY in the ignore list the day of month is kept, so the bounds are that day's
		// midnight and one millisecond before the next midnight.
		assertEquals(utc(2020, 2, 15, 0, 0) - 1,
				CalendarSupport.getLastTimeForTimeUnit(utcCalendar(time), TimeUnit.DAY, Arrays.asList(TimeUnit.DAY)).getTimeInMillis());
	}

	@Test
	public void todayYesterdayAndThisMonth() {
		// The flag chooses the end: true gives the next midnight itself and false one millisecond
		// before it. These checks run against the real clock and the default zone.
		FromTo today = CalendarSupport.today(true);
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(today.from);
		Calendar to = Calendar.getInstance();
		to.setTimeInMillis(today.to);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_YEAR), from.get(Calendar.DAY_OF_YEAR));
		assertEquals(0, from.get(Calendar.HOUR_OF_DAY) + from.get(Calendar.MINUTE) + from.get(Calendar.SECOND)
				+ from.get(Calendar.MILLISECOND));
		now.add(Calendar.DATE, 1);
		assertEquals(now.get(Calendar.DAY_OF_YEAR), to.get(Calendar.DAY_OF_YEAR));
		assertEquals(0, to.get(Calendar.HOUR_OF_DAY) + to.get(Calendar.MILLISECOND));

		assertEquals(today.to - 1, CalendarSupport.today(false).to);
		assertEquals(today.from, CalendarSupport.yesterday(true).to);
		assertEquals(today.from - 1, CalendarSupport.yesterday(false).to);

		FromTo month = CalendarSupport.thisMonth(true);
		from.setTimeInMillis(month.from);
		to.setTimeInMillis(month.to);
		assertEquals(1, from.get(Calendar.DATE));
		assertEquals(0, from.get(Calendar.HOUR_OF_DAY));
		assertEquals(1, to.get(Calendar.DATE));
		// The modulo lets December roll over to January, since 11 + 1 becomes 0.
		assertEquals((from.get(Calendar.MONTH) + 1) % 12, to.get(Calendar.MONTH));
	}

	@Test
	public void timeIntervalsFromTheirText() {
		TimeInterval days = new TimeInterval(" 8d ");
		assertEquals(8, days.getAmount(TimeUnit.DAY));
		assertEquals(8 * 24 * 3600 * 1000L, days.toMillis());
		// "m" is minutes, "M" months
		assertEquals(15 * 60 * 1000L, new TimeInterval("15m").toMillis());
		TimeInterval months = new TimeInterval("3M");
		assertEquals(3, months.getMonths());
		assertEquals(0, months.getMinutes());

		Calendar calendar = utcCalendar(utc(2018, 1, 31, 10, 35));
		// January 31st plus three months is clamped to April 30th, the last day of April, and the
		// time of day stays the same.
		months.addTimeInterval(calendar);
		assertEquals(utc(2018, 4, 30, 10, 35), calendar.getTimeInMillis());
		days.removeTimeInterval(calendar);
		assertEquals(utc(2018, 4, 22, 10, 35), calendar.getTimeInMillis());

		assertEquals(TimeUnit.MONTH, TimeUnit.fromUnit("M"));
		assertEquals(TimeUnit.MINUTE, TimeUnit.fromUnit("m"));
		assertNull(TimeUnit.fromUnit(null));
	}

	@Test
	public void unknownUnitsAreRejected() {
		// The messages are compared word for word, so any change to their text breaks these tests.
		try {
			new TimeInterval("8w");
			fail("no unit");
		} catch (IllegalArgumentException e) {
			assertEquals("unable to parse: 8w", e.getMessage());
		}
		try {
			TimeUnit.fromUnit("w");
			fail("unknown unit");
		} catch (IllegalArgumentException e) {
			assertEquals("unknown unit: w", e.getMessage());
		}
	}

	@Test
	public void formatsTimestamps() {
		long time = utc(2018, 1, 31, 10, 35) + 23456;
		// the shared format keeps the time zone of when it was made
		SimpleDateFormat withMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// Copying the shared format's zone makes the expected text independent of whatever default
		// zone is set when this runs.
		withMillis.setTimeZone(ValueSupport.TIMESTAMP_FORMAT_WITH_MILLIS.getTimeZone());
		assertEquals(withMillis.format(time), ValueSupport.formatTimestamp(time));
		assertNull(ValueSupport.formatTimestamp(null));

		// UTC is set first so that the formatted wall times equal the UTC values that time was
		// built from.
		TimeZone.setDefault(UTC);
		assertEquals("2018-01-31 10:35:23.456", ValueSupport.formatTimestamp(time, "yyyy-MM-dd HH:mm:ss.SSS"));
		assertEquals("2018-01-31 10:35", ValueSupport.formatTimestamp(time, "yyyy-MM-dd HH:mm"));
		// createTimeOfValue is lenient: the 32nd of January is February 1st
		assertEquals(utc(2018, 2, 1, 10, 35), utc(2018, 1, 32, 10, 35));
	}
}
