package de.lorsatro.sphinx.online.common.vo;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

public class TimeInterval {

	private int years;

	private int months;

	private int days;

	private int hours;

	private int minutes;

	private int seconds;

	private int milliseconds;

	/**
	 * Creates an interval with zero length
	 */
	public TimeInterval() {
		init(0, 0, 0, 0, 0, 0, 0);
	}

	/**
	 * Creates an interval with the given amounts
	 */
	public TimeInterval(int years, int months, int days, int hours, int minutes, int seconds, int milliseconds) {
		init(years, months, days, hours, minutes, seconds, milliseconds);
	}

	/**
	 * initializes the Amounts with the given values
	 */
	private void init(int years, int months, int days, int hours, int minutes, int seconds, int milliseconds) {
		this.years = years;
		this.months = months;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.milliseconds = milliseconds;
	}

	/**
	 * Returns the length in milliseconds of the smallest non-zero unit only;
	 * months are not taken into account.
	 * 
	 * @return the length in milliseconds
	 */
	public long toMillis() {
		// Only the smallest non-zero field counts, e.g. 1 hour 30 minutes gives 30*60*1000 =
		// 1,800,000, not 5,400,000. A year counts as 366 days.
		if (milliseconds != 0) {
			return milliseconds;
		}
		if (seconds != 0) {
			return seconds * 1000l;
		}
		if (minutes != 0) {
			return minutes * 1000l * 60;
		}
		if (hours != 0) {
			return hours * 1000l * 60 * 60;
		}
		if (days != 0) {
			return days * 1000l * 60 * 60 * 24;
		}
		if (years != 0) {
			return years * 1000l * 60l * 60l * 24l * 366l;
		}

		return 0l;
	}

	public int getYears() {
		return years;
	}

	public void setYears(int years) {
		this.years = years;
	}

	public int getMonths() {
		return months;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getMilliseconds() {
		return milliseconds;
	}

	public void setMilliseconds(int milliseconds) {
		this.milliseconds = milliseconds;
	}

	/**
	 * Checks if IntervalAmounts are set.
	 * 
	 * @return true if one of the units has been set to non-zero
	 */
	public boolean isValid() {
		// A months-only interval is valid here even though toMillis returns 0 for it.
		if (years == 0 && months == 0 && days == 0 && hours == 0 && minutes == 0 && seconds == 0 && milliseconds == 0) {
			// no values set
			return false;
		} else {
			return true;
		}
	}

	/**
	 * takes something like "8d" and sets the timeUnit to DAY and the amount to
	 * 8.
	 * 
	 * @param string
	 */
	public TimeInterval(String string) {
		// The units are tried in TimeUnit declaration order and the first one contained in the
		// string wins. Matching is case-sensitive, so "8M" is eight months and "8m" is eight
		// minutes. A null string throws NullPointerException at trim.
		boolean amountSet = false;
		string = string.trim();
		// first split string and unit
		for (TimeUnit timeUnit : TimeUnit.values()) {
			String unit = timeUnit.getUnit();

			// check if string contains something like 6m for example
			if (StringUtils.contains(string, unit)) {
				// The text before the unit must parse as an int, so "d" alone throws
				// NumberFormatException. For "8d" this gives days=8 and all other fields 0.
				int amount = Integer.valueOf(string.substring(0, string.indexOf(unit)));

				// set amount and timeunit
				setAmount(timeUnit, amount);
				amountSet = true;
				break;
			}
		}

		if (!amountSet) {
			throw new IllegalArgumentException("unable to parse: " + string);
		}
	}

	/**
	 * sets all time-values to 0 and then sets the given timeunit to the given
	 * amount.
	 * 
	 * @param timeUnit
	 * @param amount
	 */
	public void setAmount(TimeUnit timeUnit, int amount) {
		// reset all values
		init(0, 0, 0, 0, 0, 0, 0);

		switch (timeUnit) {
		case YEAR:
			years = amount;
			break;
		case MONTH:
			months = amount;
			break;
		case DAY:
			days = amount;
			break;
		case HOUR:
			hours = amount;
			break;
		case MINUTE:
			minutes = amount;
			break;
		case SECOND:
			seconds = amount;
			break;
		case MILLISECOND:
			milliseconds = amount;
			break;
		}
	}

	/**
	 * returns the value in the field of this {@link TimeInterval} for the given
	 * {@link TimeUnit}
	 * 
	 * @param timeUnit
	 * @return the amount of the given unit
	 */
	public int getAmount(TimeUnit timeUnit) {
		switch (timeUnit) {
		case YEAR:
			return years;
		case MONTH:
			return months;
		case DAY:
			return days;
		case HOUR:
			return hours;
		case MINUTE:
			return minutes;
		case SECOND:
			return seconds;
		case MILLISECOND:
			return milliseconds;
		}

		// not reached for the known time units
		return 0;
	}

	/**
	 * Adds the found time as integers to a calendar given as a parameter
	 * TODO: give back the modified calendar instead of modifying it in place?
	 * @param cal
	 */
	public void addTimeInterval(Calendar cal) {
		// Fields are applied largest unit first and each add normalizes the date. For Jan 31 in a
		// non-leap year, +1 month gives Feb 28 and +1 day then gives Mar 1. The calendar passed in
		// is changed in place.
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DAY_OF_YEAR, days);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		cal.add(Calendar.MINUTE, minutes);
		cal.add(Calendar.SECOND, seconds);
		cal.add(Calendar.MILLISECOND, milliseconds);
	}

	/**
	 * Removes the found time as integers from a calendar given as a parameter
	 * TODO: give back the modified calendar instead of modifying it in place?
	 * @param cal
	 */
	public void removeTimeInterval(Calendar cal) {
		// Subtraction also runs largest unit first, so it need not undo addTimeInterval: Mar 31 -1
		// month gives Feb 28, and adding the month back gives Mar 28.
		cal.add(Calendar.YEAR, -years);
		cal.add(Calendar.MONTH, -months);
		cal.add(Calendar.DAY_OF_YEAR, -days);
		cal.add(Calendar.HOUR_OF_DAY, -hours);
		cal.add(Calendar.MINUTE, -minutes);
		cal.add(Calendar.SECOND, -seconds);
		cal.add(Calendar.MILLISECOND, -milliseconds);
	}

}
