package de.telranix.pasw.energy.wars.rest.dao.minmaxvalues.util;

import de.telranix.pasw.database.values.Value;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Every date is computed from the current time in UTC, with the time of day cleared to midnight.
 */
public class MinMaxValuesUtil {

	/**
	 * Reset calendar time to set always the same frame: 00:00:00 000
	 * 
	 * @param date
	 */
	public static void resetTimeOFDate(Calendar date) {
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Get the maximum value of the value object
	 * 
	 * @param value
	 * @return the maximum, or NaN if value is null
	 */
	public static Double parseMaxValue(Value value) {
		final Double ret;
		if (value == null) {
			ret = Double.NaN;
		} else {
			ret = value.getMaximum();
		}
		return ret;
	}

	/**
	 * Get the minimum value of the value object
	 * 
	 * @param value
	 * @return the minimum, or NaN if value is null
	 */
	public static Double parseMinValue(Value value) {
		final Double ret;
		if (value == null) {
			ret = Double.NaN;
		} else {
			ret = value.getMinimum();
		}
		return ret;
	}

	public static Calendar getStartDateOfLastMonth() {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		Calendar calNow = Calendar.getInstance(timeZone);
		resetTimeOFDate(calNow);
		final Calendar calStartdate = (Calendar) calNow.clone();
		// Going back a month before setting day 1 keeps the month right: on day 31, the add clamps
		// to the last day of a 30-day month, and then day 1 is set.
		calStartdate.add(Calendar.MONTH, -1);
		calStartdate.set(Calendar.DAY_OF_MONTH, 1);

		return calStartdate;
	}

	public static Calendar getEndDateOfLastMonth() {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		Calendar calNow = Calendar.getInstance(timeZone);
		resetTimeOFDate(calNow);
		final Calendar calEnddate = (Calendar) calNow.clone();
		calEnddate.add(Calendar.MONTH, -1);
		// getActualMaximum is read after the month change, so it gives last month's length, e.g.
		// 28 or 29 for February.
		calEnddate.set(Calendar.DAY_OF_MONTH, calEnddate.getActualMaximum(Calendar.DAY_OF_MONTH));

		return calEnddate;
	}

	public static Calendar getStartDateOfThisMonth() {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		Calendar calNow = Calendar.getInstance(timeZone);
		resetTimeOFDate(calNow);
		Calendar calStartdate = (Calendar) calNow.clone();
		calStartdate.set(Calendar.DAY_OF_MONTH, 1);

		return calStartdate;
	}

	public static Calendar getEndDateOfThisMonth() {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		Calendar calNow = Calendar.getInstance(timeZone);
		resetTimeOFDate(calNow);
		Calendar calEnddate = (Calendar) calNow.clone();
		calEnddate.set(Calendar.DAY_OF_MONTH, calEnddate.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Stepping past the last day gives the first day of the next month at 00:00, e.g. day 30
		// of a 30-day month becomes day 1 of the next.
		calEnddate.add(Calendar.DAY_OF_MONTH, 1);

		return calEnddate;
	}

}
