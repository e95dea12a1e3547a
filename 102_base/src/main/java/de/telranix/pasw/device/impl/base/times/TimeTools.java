/*
 * Converts between nanosecond UTC timestamps and Calendar values and computes the bounds of named
 * reporting periods. The start and end methods take a StartEndPoints value and may snap the
 * calendar to midnight or to the last millisecond of the day. They then move it to the first or
 * last day of the chosen week, month, quarter or year. The calcDate methods build a calendar in
 * the default zone and round it down or up by a DateScaleEnum. getTimeranges splits a span into
 * consecutive ranges of one scale step each.
 */
package de.telranix.pasw.device.impl.base.times;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Helper for handle times of the framework.
 *
 */
public final class TimeTools
{

	/**
	 * The 15th exists in every month, so setting it before the month keeps a lenient calendar from
	 * rolling over: today being the 31st with the month set to February would otherwise land in
	 * March.
	 */
	private static final int MIDDLE_OF_MONTH = 15;

	private TimeTools()
	{
		// no impl needed
	}

	/**
	 * Convert an nano utc time stamp to an calendar instance.
	 */
	public static Calendar nsToCalendar(long date)
	{
		Calendar calendar = Calendar.getInstance();
		// Integer division drops sub-millisecond parts, e.g. 1,999,999 ns becomes 1 ms; the
		// calendar uses the default time zone.
		calendar.setTimeInMillis(date / 1000000);
		return calendar;
	}

	/**
	 * Calculate the start date for a specific StartEndPoint
	 * Time lines starts from a given StartEndPoint
	 * 
	 * @param sePoint StartEndPoint marker
	 * @param timeZone the TimeZone which will be use
	 * @return Date for start marker based on StartEndPoint value
	 */
	public static Date getSelectedStartDate(StartEndPoints sePoint, TimeZone timeZone)
	{
		return getSelectedStartDate(sePoint, Calendar.getInstance(timeZone));
	}

	/**
	 * Calculate the start date for a specific StartEndPoint
	 * Time lines starts from a given StartEndPoint
	 * 
	 * @param sePoint StartEndPoint marker
	 * @param cal Calendar for calulation
	 * @return Date for start marker based on StartEndPoint value
	 */
	public static Date getSelectedStartDate(StartEndPoints sePoint, Calendar cal)
	{
		// The passed calendar is changed in place; without a day boundary the current time of day
		// is kept and only the date moves.
		if (sePoint.hasDayBoundary())
		{
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		}

		switch (sePoint)
		{
			case Yesterday:
				cal.add(Calendar.DAY_OF_YEAR, -1);
				break;
			case DayBeforeYesterday:
				cal.add(Calendar.DAY_OF_YEAR, -2);
				break;
			case ThisWeek:
				cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				break;
			case LastWeek:
				cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				cal.add(Calendar.WEEK_OF_YEAR, -1);
				break;
			case LastSevenDays:
				cal.add(Calendar.DAY_OF_YEAR, -7);
				break;
			case WeekBeforeLastWeek:
				cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				cal.add(Calendar.WEEK_OF_YEAR, -2);
				break;
			case ThisMonth:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				break;
			case LastMonth:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -1);
				break;
			case LastThirtyDays:
				cal.add(Calendar.DAY_OF_YEAR, -30);
				break;
			case MonthBeforeLastMonth:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -2);
				break;
			case ThisQuarter:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				// MONTH is zero-based, so month % 3 is the offset inside the quarter: in May (4)
				// the offset is 1 and the date moves back to April 1.
				cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3));
				break;
			case LastQuarter:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				// In May this adds -1 - 3 = -4 months, giving January 1.
				cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3) - 3);
				break;
			case QuarterBeforeLastQuarter:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3) - 6);
				break;
			case ThisYear:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, 0);
				break;
			case LastYear:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, 0);
				cal.add(Calendar.YEAR, -1);
				break;
			case YearBeforeLastYear:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, 0);
				cal.add(Calendar.YEAR, -2);
				break;
			case Unlimited:
				// Moves to January 1, 1970, keeping the time of day unless the day boundary reset
				// it above.
				cal.set(Calendar.YEAR, 1970);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, 0);
				break;
		}

		return cal.getTime();
	}

	/**
	 * Calculate the end date for a specific StartEndPoint
	 * Time lines ends at a given StartEndPoint
	 * 
	 * @param sePoint StartEndPoint marker
	 * @param timeZone the TimeZone which will be use
	 * @return Date for end marker based on StartEndPoint value
	 */
	public static Date getSelectedEndDate(StartEndPoints sePoint, TimeZone timeZone)
	{
		return getSelectedEndDate(sePoint, Calendar.getInstance(timeZone));
	}

	/**
	 * Calculate the end date for a specific StartEndPoint
	 * Time lines ends at a given StartEndPoint
	 * 
	 * @param sePoint StartEndPoint marker
	 * @param cal Calendar for calculation
	 * @return Date fro end marker based on StartEndPoint value
	 */
	public static Date getSelectedEndDate(StartEndPoints sePoint, Calendar cal)
	{
		if (sePoint.hasDayBoundary())
		{
			// Places the end on the last millisecond of the day.
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.set(Calendar.MILLISECOND, 999);
		}

		switch (sePoint)
		{
			case Yesterday:
				cal.add(Calendar.DAY_OF_YEAR, -1);
				break;
			case DayBeforeYesterday:
				cal.add(Calendar.DAY_OF_YEAR, -2);
				break;
			case ThisWeek:
				cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				// First day of this week plus six days gives its last day.
				cal.add(Calendar.DAY_OF_WEEK, 6);
				break;
			case LastWeek:
				cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				// The day before this week's first day is the last day of last week.
				cal.add(Calendar.DATE, -1);
				break;
			case LastSevenDays:
			case LastThirtyDays:
				// With a day boundary these ranges end yesterday at 23:59:59.999; otherwise they
				// end at the current moment.
				if (sePoint.hasDayBoundary())
				{
					cal.add(Calendar.DATE, -1);
				}
				break;
			case WeekBeforeLastWeek:
				cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				cal.add(Calendar.WEEK_OF_YEAR, -1);
				cal.add(Calendar.DATE, -1);
				break;
			case ThisMonth:
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
				break;
			case LastMonth:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.DATE, -1);
				break;
			case MonthBeforeLastMonth:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -1);
				// Going back one month from the 1st and then one day gives the last day of the
				// month before last.
				cal.add(Calendar.DATE, -1);
				break;
			case ThisQuarter:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3));
				cal.add(Calendar.MONTH, 2);
				// Example for May: back 1 month to April 1, forward 2 to June 1, then the month's
				// maximum gives June 30.
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
				break;
			case LastQuarter:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3) - 1);
				// In May this goes back -1 - 1 = -2 months to March 1, so the end is March 31.
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
				break;
			case QuarterBeforeLastQuarter:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				// In May this goes back 5 months to December 1 of the previous year, ending on
				// December 31.
				cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3) - 4);
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
				break;
			case ThisYear:
				cal.set(Calendar.DAY_OF_MONTH, 31);
				cal.set(Calendar.MONTH, 11);
				break;
			case LastYear:
				cal.set(Calendar.DAY_OF_MONTH, 31);
				cal.set(Calendar.MONTH, 11);
				cal.add(Calendar.YEAR, -1);
				break;
			case YearBeforeLastYear:
				cal.set(Calendar.DAY_OF_MONTH, 31);
				cal.set(Calendar.MONTH, 11);
				cal.add(Calendar.YEAR, -2);
				break;
			case Unlimited:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, Calendar.JANUARY);
				cal.add(Calendar.YEAR, 1);
				break;
		}

		return cal.getTime();
	}

	/**
	 * Returns the nano utc - Parameters depending on scale.
	 */
	public static long calcDate(DateScaleEnum mode, boolean start, int year, int month, int day)
	{
		// Starts from the current moment in the default zone; fields that the chosen mode does not
		// set keep their current values.
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		cal.set(Calendar.MILLISECOND, 0);
		switch (mode)
		{
			case Year:
				cal.set(Calendar.YEAR, year);
				break;
			case Month:
				cal.set(Calendar.DAY_OF_MONTH, MIDDLE_OF_MONTH);
				cal.set(Calendar.YEAR, year);
				// month is 1-based here and converted to Calendar's zero-based month.
				cal.set(Calendar.MONTH, month - 1);
				break;
			case Week:
				cal.set(Calendar.YEAR, year);
				// In Week mode the month parameter is used as the week-of-year number.
				cal.set(Calendar.WEEK_OF_YEAR, month);
				break;
			case Day:
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month - 1);
				cal.set(Calendar.DAY_OF_MONTH, day);
				break;
		}
		long result;
		if (start)
		{
			// Milliseconds are scaled to nanoseconds before the DateScaleEnum rounding.
			result = DateScaleEnum.roundDown(mode, cal.getTimeInMillis() * 1000000l);
		}
		else
		{
			result = DateScaleEnum.roundUp(mode, cal.getTimeInMillis() * 1000000l);
		}
		return result;
	}

	/**
	 * Returns the nano utc.
	 */
	public static long calcDate(DateScaleEnum mode, boolean start, Calendar calParam)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		cal.set(Calendar.MILLISECOND, 0);
		switch (mode)
		{
			case Year:
				cal.set(Calendar.YEAR, calParam.get(Calendar.YEAR));
				break;
			case Month:
				cal.set(Calendar.DAY_OF_MONTH, MIDDLE_OF_MONTH);
				cal.set(Calendar.YEAR, calParam.get(Calendar.YEAR));
				cal.set(Calendar.MONTH, calParam.get(Calendar.MONTH));
				break;
			case Week:
				// Uses the week-based year where supported, since a date near New Year can belong
				// to a week of the neighbouring year, e.g. a late December day in week 1.
				cal.set(Calendar.YEAR, calParam.isWeekDateSupported() ? calParam.getWeekYear() : calParam.get(Calendar.YEAR));
				cal.set(Calendar.WEEK_OF_YEAR, calParam.get(Calendar.WEEK_OF_YEAR));
				break;
			case Day:
				cal.set(Calendar.YEAR, calParam.get(Calendar.YEAR));
				cal.set(Calendar.MONTH, calParam.get(Calendar.MONTH));
				cal.set(Calendar.DAY_OF_MONTH, calParam.get(Calendar.DAY_OF_MONTH));
				break;
		}
		long result;
		if (start)
		{
			result = DateScaleEnum.roundDown(mode, cal.getTimeInMillis() * 1000000l);
		}
		else
		{
			result = DateScaleEnum.roundUp(mode, cal.getTimeInMillis() * 1000000l);
		}
		return result;
	}

	public static List<TimeRange> getTimeranges(DateScaleEnum mode, long start, long end)
	{
		List<TimeRange> result = new ArrayList<>();
		long startCalc = start;
		// The first range ends at start rounded up; later ones run from one scale step to the
		// next, each marked new by the TimeRange constructor. An empty list results when start is
		// not before end.
		long endCalc = DateScaleEnum.roundUp(mode, startCalc);
		int runs = 0;
		while (startCalc < end)
		{
			result.add(new TimeRange(startCalc, endCalc));
			startCalc = mode.getNextValue(startCalc, 1);
			endCalc = mode.getNextValue(startCalc, 1);
			// The check runs after each add, so at most 100 ranges are returned; a span needing
			// more throws.
			if (++runs > 100)
			{
				throw new IllegalStateException("Too many cycles!");
			}
		}
		return result;
	}

}
