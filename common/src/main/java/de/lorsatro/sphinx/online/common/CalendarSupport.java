/*
 * Computes day and month ranges as millisecond bounds and rounds instants up to interval ticks.
 * The range helpers build on getFirstTimeForTimeUnit and getLastTimeForTimeUnit, which clamp a
 * calendar's fields to their minimum or maximum in place. roundTimestampToNextInterval uses plain
 * millisecond arithmetic for intervals without months or years. For month and year intervals it
 * uses UTC calendar fields shifted by the system default zone's offset. The only shared state is
 * the constant UTC zone.
 */
package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.TimeInterval;
import de.lorsatro.sphinx.online.common.vo.TimeUnit;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class CalendarSupport {
	
	/**
	 * The rounding method runs its field arithmetic in this zone and applies the default zone's
	 * offset by hand, so the results do not depend on the calendar's own zone handling.
	 */
	private static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

	/**
	 * A mutable pair of epoch-millisecond bounds. toString renders both bounds through
	 * ValueSupport.formatTimestamp.
	 */
	public static class FromTo {

		public long from;
		public long to;

		public FromTo(long from, long to) {
			super();
			this.from = from;
			this.to = to;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("FromTo [from=");
			builder.append(ValueSupport.formatTimestamp(from));
			builder.append(", to=");
			builder.append(ValueSupport.formatTimestamp(to));
			builder.append("]");
			return builder.toString();
		}

	}

	public static FromTo yesterday(boolean including) {

		// Steps back one calendar day from the current time, so the range covers the previous
		// local date.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);

		return getDayRange(cal, including);
	}

	public static FromTo today(boolean including) {
		// Passing null makes both clamping calls start from a fresh calendar at the current time.
		return getDayRange(null, including);
	}

	/**
	 * TimeUnit.HOUR clamps HOUR_OF_DAY and every smaller field, so from becomes 00:00:00.000 and
	 * to becomes 23:59:59.999 of the same day. A non-null calendar is mutated by both calls, first
	 * to the start and then to the end. Its date stays the same, so both bounds share one day.
	 * With including set, one millisecond is added to the end, making it 00:00:00.000 of the next
	 * day, for use as an exclusive bound.
	 */
	private static FromTo getDayRange(Calendar cal, boolean including) {

		long from, to;

		from = getFirstTimeForTimeUnit(cal, TimeUnit.HOUR, TimeUnit.EMPTY_LIST).getTimeInMillis();
		to = getLastTimeForTimeUnit(cal, TimeUnit.HOUR, TimeUnit.EMPTY_LIST).getTimeInMillis();
		return new FromTo(from, to + (including ? 1 : 0));

	}

	public static FromTo thisMonth(boolean including) {

		long from, to;

		// TimeUnit.DAY clamps DATE as well, so the range runs from the first day at 00:00:00.000
		// to the month's actual last day at 23:59:59.999. For a 30-day month, the last day is 30.
		from = getFirstTimeForTimeUnit(null, TimeUnit.DAY, TimeUnit.EMPTY_LIST).getTimeInMillis();
		to = getLastTimeForTimeUnit(null, TimeUnit.DAY, TimeUnit.EMPTY_LIST).getTimeInMillis();

		return new FromTo(from, to + (including ? 1 : 0));
	}

	/**
	 * Returns the same calendar it receives, mutated, and not a copy. The field named by timeUnit
	 * is set to its minimum unless it appears in ignoreUnits, and every smaller field is always
	 * reset. For example, HOUR applied to 14:37:12.500 gives 00:00:00.000, and with HOUR ignored
	 * it gives 14:00:00.000. YEAR only resets MONTH. A timeUnit that matches no branch leaves the
	 * calendar unchanged.
	 */
	public static Calendar getFirstTimeForTimeUnit(Calendar calendar, TimeUnit timeUnit, List<TimeUnit> ignoreUnits) {

		Calendar result = null;

		if (calendar == null)
			result = Calendar.getInstance();
		else
			result = calendar;

		if (timeUnit == TimeUnit.YEAR) {
			result.set(Calendar.MONTH, result.getActualMinimum(Calendar.MONTH));
		} else if (timeUnit == TimeUnit.MONTH) {
			// ignoreUnits is read with contains in the branches from MONTH to SECOND, so it must
			// not be null there. TimeUnit.EMPTY_LIST is what the range helpers pass.
			if (!ignoreUnits.contains(TimeUnit.MONTH))
				result.set(Calendar.MONTH, result.getActualMinimum(Calendar.MONTH));
			result.set(Calendar.DATE, result.getActualMinimum(Calendar.DATE));
			result.set(Calendar.HOUR_OF_DAY, result.getActualMinimum(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, result.getActualMinimum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMinimum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMinimum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.DAY) {
			if (!ignoreUnits.contains(TimeUnit.DAY))
				result.set(Calendar.DATE, result.getActualMinimum(Calendar.DATE));
			result.set(Calendar.HOUR_OF_DAY, result.getActualMinimum(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, result.getActualMinimum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMinimum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMinimum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.HOUR) {
			if (!ignoreUnits.contains(TimeUnit.HOUR))
				result.set(Calendar.HOUR_OF_DAY, result.getActualMinimum(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, result.getActualMinimum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMinimum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMinimum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.MINUTE) {
			if (!ignoreUnits.contains(TimeUnit.MINUTE))
				result.set(Calendar.MINUTE, result.getActualMinimum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMinimum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMinimum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.SECOND) {
			if (!ignoreUnits.contains(TimeUnit.SECOND))
				result.set(Calendar.SECOND, result.getActualMinimum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMinimum(Calendar.MILLISECOND));
		}
		return result;
	}

	/**
	 * Mirrors getFirstTimeForTimeUnit using each field's actual maximum. MONTH is set before DATE,
	 * so the maximum day is read for the month just chosen: a MONTH clamp lands on December 31 at
	 * 23:59:59.999.
	 */
	public static Calendar getLastTimeForTimeUnit(Calendar calendar, TimeUnit timeUnit, List<TimeUnit> ignoreUnits) {

		Calendar result = null;

		if (calendar == null)
			result = Calendar.getInstance();
		else
			result = calendar;

		if (timeUnit == TimeUnit.YEAR) {
			result.set(Calendar.MONTH, result.getActualMaximum(Calendar.MONTH));
		} else if (timeUnit == TimeUnit.MONTH) {
			if (!ignoreUnits.contains(TimeUnit.MONTH))
				result.set(Calendar.MONTH, result.getActualMaximum(Calendar.MONTH));
			result.set(Calendar.DATE, result.getActualMaximum(Calendar.DATE));
			result.set(Calendar.HOUR_OF_DAY, result.getActualMaximum(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, result.getActualMaximum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMaximum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMaximum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.DAY) {
			if (!ignoreUnits.contains(TimeUnit.DAY))
				result.set(Calendar.DATE, result.getActualMaximum(Calendar.DATE));
			result.set(Calendar.HOUR_OF_DAY, result.getActualMaximum(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, result.getActualMaximum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMaximum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMaximum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.HOUR) {
			if (!ignoreUnits.contains(TimeUnit.HOUR))
				result.set(Calendar.HOUR_OF_DAY, result.getActualMaximum(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, result.getActualMaximum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMaximum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMaximum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.MINUTE) {
			if (!ignoreUnits.contains(TimeUnit.MINUTE))
				result.set(Calendar.MINUTE, result.getActualMaximum(Calendar.MINUTE));
			result.set(Calendar.SECOND, result.getActualMaximum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMaximum(Calendar.MILLISECOND));
		} else if (timeUnit == TimeUnit.SECOND) {
			if (!ignoreUnits.contains(TimeUnit.SECOND))
				result.set(Calendar.SECOND, result.getActualMaximum(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, result.getActualMaximum(Calendar.MILLISECOND));
		}
		return result;
	}
	
	/**
	 * Rounds up a timestamp to the next interval depending on the given time millis.
	 * 
	 * Example usage: A time millis value of
	 *  1517394923000
	 *  
	 * and a time interval of 5 minutes results in rounding up
	 * to the next interval tick at 5, 10, 15 minutes etc.:
	 * 1517395200000

	 * @param timeMillis - the last time stamp to be rounded up from, as milliseconds.
	 * @param timeInterval - the time interval. The parameter is not optional!!! 
	 * @return the corresponding unit as Calendar object.
	 */
	public static Calendar roundTimestampToNextInterval(long timeMillis, TimeInterval timeInterval) {
		
		Calendar endTime = Calendar.getInstance(TIME_ZONE_UTC);
		// The calendar is made lenient so that a month index of 12 in the month branch rolls over
		// into January of the next year.
		endTime.setLenient(true);

		// When months or years are set, only those parts of the interval are read. Days and
		// smaller parts are then ignored.
		int months = timeInterval.getMonths();
		int years = timeInterval.getYears();
		
		if(months == 0 && years == 0) {
			long intervalMillis = timeInterval.toMillis();
			
			long offset = 0;
			// Only a one-day interval is aligned to local midnight. Adding the default zone's
			// offset shifts the epoch grid so that the division below lands on local day
			// boundaries rather than UTC ones.
			if(timeInterval.getDays() == 1) {
				offset = TimeZone.getDefault().getOffset(timeMillis);
			}
			
			timeMillis += offset;
			
			// Adding intervalMillis minus 1 before the truncating division turns it into a
			// ceiling, so an instant already on a tick stays there. For example, 600000 with a
			// 300000 interval gives 899999, then 2, then 600000. An interval of zero makes the
			// division throw ArithmeticException.
			timeMillis += intervalMillis - 1;
			
			// For one-day intervals, the offset subtracted from the tick is the default zone's
			// offset at that tick, not at the input. This keeps local midnight correct when the
			// daylight saving state differs between the two.
			long nextTime = (timeMillis / intervalMillis) * intervalMillis;
			// the offset at the result, to consider daylight saving time
			long correctedNextTime = nextTime - ((timeInterval.getDays() == 1) ? TimeZone.getDefault().getOffset(nextTime - offset) : 0);
			
			endTime.setTimeInMillis(correctedNextTime);
			
			return endTime;
		} else {
			
			// Shifting the instant by the local offset makes the UTC fields of endTime read as
			// local wall-clock fields.
			endTime.setTimeInMillis(timeMillis + TimeZone.getDefault().getOffset(timeMillis));

			if(months > 0) {
				// MONTH is zero-based, so a tick exists where the month index is divisible by
				// months. With months set to 3, the ticks are indexes 0, 3, 6 and 9.
				int currentMonth = endTime.get(Calendar.MONTH);
				// check timestamp is first tick in interval otherwise round up to next interval
				if( currentMonth % months == 0 && 
					endTime.get(Calendar.MILLISECOND) == 0 &&
					endTime.get(Calendar.SECOND) == 0 &&
					endTime.get(Calendar.MINUTE) == 0 &&
					endTime.get(Calendar.HOUR_OF_DAY) == 0 &&
					endTime.get(Calendar.DATE) == 1) {
					
					endTime.set(endTime.get(Calendar.YEAR), currentMonth, 1, 0, 0, 0);
				} else {
					// round up end time to next interval
					int nextMonth = (endTime.get(Calendar.MONTH) + months) / months * months;
					// For example, with months set to 3 and month index 10: (10+3)/3*3 = 12. The
					// lenient calendar turns this into January of the following year. An index
					// already on a tick, such as 6, moves to the next tick, 9, because the time
					// within it is past the start.
					endTime.set(endTime.get(Calendar.YEAR), nextMonth, 1, 0, 0, 0);
					endTime.set(Calendar.HOUR_OF_DAY, 0);
					// The six-argument set leaves MILLISECOND untouched, so it is cleared here.
					endTime.set(Calendar.MILLISECOND, 0);
					
				}
				
				// determine offset based on system default time zone to consider daylight saving time
				long endTimeInMillis = endTime.getTimeInMillis();
				// The local offset is read at the tick's instant and subtracted, turning the local
				// wall-clock tick back into a real UTC instant.
				Calendar cal = Calendar.getInstance(TimeZone.getDefault());
				cal.setTimeInMillis(endTimeInMillis);
				long offset = cal.getTimeZone().getOffset(cal.getTimeInMillis());
				
				// correct end time with offset if time zone is not UTC
				endTime.setTimeInMillis(endTimeInMillis - offset);
				
				return endTime;
				
			} else if(years > 0) {
				
				// If months and years are both positive, the months branch wins, so this branch
				// only runs with months at 0.
				int currentYear = endTime.get(Calendar.YEAR);
				
				// check timestamp is first tick in interval otherwise round up to next interval
				if( currentYear % years == 0 && 
					endTime.get(Calendar.MILLISECOND) == 0 &&
					endTime.get(Calendar.SECOND) == 0 &&
					endTime.get(Calendar.MINUTE) == 0 &&
					endTime.get(Calendar.HOUR_OF_DAY) == 0 &&
					endTime.get(Calendar.DATE) == 1 &&
					endTime.get(Calendar.MONTH) == Calendar.JANUARY) {
					
					endTime.set(endTime.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
				} else {
					// round up end time to next interval
					int nextYear = (currentYear + years) / years * years;
					endTime.set(nextYear, Calendar.JANUARY, 1, 0, 0, 0);
					endTime.set(Calendar.HOUR_OF_DAY, 0);
					// The six-argument set leaves MILLISECOND untouched, so it is cleared here.
					endTime.set(Calendar.MILLISECOND, 0);
				}
				
				// determine offset based on system default time zone to consider daylight saving time
				long endTimeInMillis = endTime.getTimeInMillis();
				Calendar cal = Calendar.getInstance(TimeZone.getDefault());
				cal.setTimeInMillis(endTimeInMillis);
				long offset = cal.getTimeZone().getOffset(cal.getTimeInMillis());
				
				// correct end time with offset if time zone is not UTC
				endTime.setTimeInMillis(endTimeInMillis - offset);
				
				return endTime;
				
			} else {
				// This is reached only when months and years are not both zero and neither is
				// positive, which means one of them is negative.
				throw new IllegalArgumentException("illegal time interval");
			}
		
		}
	}	

}
