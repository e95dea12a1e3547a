package de.telranix.pasw.device.times;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.tools.StartEndPoints;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Common tools for dates and TimeRanges
 *
 */
public final class TimeTools {

  private TimeTools() {
    // Nothing todo
  }

  /**
   * Day used when setting a month, so that today's day cannot roll over. On the 31st, setting
   * February without it would land in March.
   */
  private static final int MIDDLE_OF_MONTH = 15;

  /**
   * Converts a time in nanoseconds to a calendar object in the default time zone
   *
   * @param date
   *          time in nanosec
   * @return
   */
  public static Calendar nsToCalendar(final long date) {
    Calendar tmp = Calendar.getInstance();
    // Integer division drops sub-millisecond digits: 1,999,999 ns becomes 1 ms.
    tmp.setTimeInMillis(date / 1000000L);
    return tmp;
  }

  /**
   * this will take the current date and sets the date zone and desired date
   *
   * @param sePoint
   *          enum
   * @param timeZone
   *          device time zone
   * @return date
   */
  public static Date getSelectedStartDate(StartEndPoints sePoint, TimeZone timeZone) {
    // Starts from the current time in the given zone, so day, week and month boundaries are taken
    // in that zone.
    return getSelectedStartDate(sePoint, Calendar.getInstance(timeZone));
  }

  /**
   * this will take the current date and sets the date zone and desired date
   *
   * @param sePoint
   *          enum
   * @param cal
   *          set according to the desired path
   * @return date
   */
  public static Date getSelectedStartDate(final StartEndPoints sePoint, Calendar cal) {
    // Changes the passed calendar itself. Every case starts from 00:00:00.000 of the calendar's
    // current day.
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);

    switch (sePoint) {
    // Get the current date and time and sets the calendar to that day at 00:00
    // and then subtracts it by one day
      case Yesterday:
        cal.add(Calendar.DAY_OF_YEAR, -1);
        break;
      // Get the current calendar and set it to the first day of the current
      // week at 00:00
      case ThisWeek:
        // The week start comes from the calendar's locale, for example Sunday or Monday.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        break;
      // Get the current calendar and set it to the first day of the current
      // week at 00:00 and subtracts by 1 week for the case of last week
      case LastWeek:
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        break;
      // Get the current calendar and sets the month to first date of the
      // month
      case ThisMonth:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        break;
      // Get the current calendar and sets the month to first date of the
      // month and subtract by 1 for the case of last month
      case LastMonth:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -1);
        break;
      // Get the current calendar and sets the month to first date of the
      // month and subtract by the remainder of month with three
      case ThisQuarter:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // MONTH is zero-based, so MONTH % 3 is the offset inside the quarter. For May (4) the
        // offset is 1, which gives April.
        cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3));
        break;
      // Get the current calendar and sets the month to first date of the
      // month and subtract by the remainder of month with three and gets the
      // last quarter by subtracting by 3.
      case LastQuarter:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // For May (4), minus 1 minus 3 is minus 4, which gives January, the first month of the
        // previous quarter.
        cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3) - 3);
        break;
      // Get the current calendar and sets the year to first date of the
      // month and set the month to Jan
      case ThisYear:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 0);
        break;
      // Get the current calendar and sets the month to first date of the
      // month and set the month to Jan and subtract by the year to get
      // last year dates
      case LastYear:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 0);
        cal.add(Calendar.YEAR, -1);
        break;
      // Get the calendar and set it to 01.01.1970 and sets the month to (Jan),
      // value =0
      case Unlimited:
        // This is 1970-01-01 00:00 in the calendar's zone, which equals epoch zero only for UTC.
        cal.set(Calendar.YEAR, 1970);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 0);
        break;
      default:
        break;
    }
    return cal.getTime();
  }

  /**
   * this will take the current date and sets the date zone and desired date
   *
   * @param sePoint
   * @param timeZone
   *          device time zone
   * @return date
   */
  public static Date getSelectedEndDate(StartEndPoints sePoint, TimeZone timeZone) {
    return getSelectedEndDate(sePoint, Calendar.getInstance(timeZone));
  }

  /**
   * this will take the current date and sets the date zone and desired date
   *
   * @param sePoint
   * @param cal
   *          set according to the desired path
   * @return date
   */
  public static Date getSelectedEndDate(final StartEndPoints sePoint, Calendar cal) {
    // Every case ends at 23:59:59.999 of the chosen day, an inclusive end.
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    cal.set(Calendar.MILLISECOND, 999);

    switch (sePoint) {
      // Get the current date and time and sets the calendar to that day at 23:59
      // and then subtracts it by one day
      case Yesterday:
        cal.add(Calendar.DAY_OF_YEAR, -1);
        break;
      // Get the current calendar and set it to the first day of the current
      // week at 23:59 and adds 6 days to get the last day of the week
      case ThisWeek:
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        // Adding to DAY_OF_WEEK moves whole days, so this lands six days after the week start.
        cal.add(Calendar.DAY_OF_WEEK, 6);
        break;
      // Get the current calendar and set it to the first day of the current
      // week at 23:59 and subtracts 1 day to get the last day of last week
      case LastWeek:
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        // The day before the current week's start is the last day of the previous week.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        break;
      // Get the current calendar and sets the month to last date of the
      // month
      case ThisMonth:
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        break;
      // Get the current calendar and sets it to the first date of the month
      // and subtracts 1 day to get the last date of the last month
      case LastMonth:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The day before the first of the month: from any day in March this gives the last day of
        // February, 28 or 29.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        break;
      // Get the current calendar and sets the month to first date of the
      // month and subtract it by quarter of the month than again add 2 months
      // to get last date of the quarter months
      case ThisQuarter:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // For May (4), go back to April, add 2 to get June, then take its last day, 30.
        cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3));
        cal.add(Calendar.MONTH, 2);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        break;
      // Get the current calendar and sets the month to first date of the
      // month and subtract it by quarter of the month than again subtract 1 month
      // to get last date of the last quarter months
      case LastQuarter:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // For May (4), minus 1 minus 1 gives March, whose last day is 31.
        cal.add(Calendar.MONTH, -(cal.get(Calendar.MONTH) % 3) - 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        break;
      // Get the current calendar and sets the year date to last date of the
      // month and set the month to Dec for last dates of the year
      case ThisYear:
        // Set calls are resolved together on the next read, so day 31 with month 11 gives 31
        // December whatever the current month.
        cal.set(Calendar.DAY_OF_MONTH, 31);
        cal.set(Calendar.MONTH, 11);
        break;
      // Get the current calendar and sets the month to last date of the
      // month and set the month to Dec for last dates of the year and
      // subtract by the year to get last year dates
      case LastYear:
        cal.set(Calendar.DAY_OF_MONTH, 31);
        cal.set(Calendar.MONTH, 11);
        cal.add(Calendar.YEAR, -1);
        break;
      // Get the calendar and set it to the first of January (value =0)
      // and add one year to get the 01.01. of the next year
      case Unlimited:
        // Unlimited ends on 1 January of the next year at 23:59:59.999, not on 31 December.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 0);
        cal.add(Calendar.YEAR, 1);
        break;
      default:
        break;
    }
    return cal.getTime();
  }

  /**
   * This will be used for calculating the start and end dates according to the current time and data zone.By this it
   * will send desired time in nsec.
   *
   * @param mode
   * @param start
   * @param year
   * @param month
   * @param day
   * @return
   */
  public static long calcDate(DateScaleEnum mode, boolean start, int year, int month, int day) {
    // Starts from now in the default zone. Fields the chosen mode doesn't set keep today's values
    // before the time is passed to DateScaleEnum.roundDown or roundUp.
    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
    cal.set(Calendar.MILLISECOND, 0);

    long result = 0;
    switch (mode) {
      // For finding the specific year first create one calender instance, then get
      // that year and set to it and put it to the new Calendar instance.
      case Year:
        cal.set(Calendar.YEAR, year);
        break;
      // For finding the specific month first create one calender instance, then get
      // that month and set to it with the middle of the month and put it to the new
      // Calendar instance.
      case Month:
        cal.set(Calendar.DAY_OF_MONTH, MIDDLE_OF_MONTH);
        cal.set(Calendar.YEAR, year);
        // The month argument is 1-based, so 1 means January.
        cal.set(Calendar.MONTH, month - 1);
        break;
      // For finding the specific week first create one calender instance, then get
      // that year with week of the year with the first day of week remaining and put
      // it in to the new Calendar instance.
      case Week:
        cal.set(Calendar.YEAR, year);
        // In Week mode the month argument is used as the week of the year.
        cal.set(Calendar.WEEK_OF_YEAR, month);
        break;
      // For finding the specific week and date first create one calender instance, then
      // get that year, next get month and set to it with day of the month and put
      // it to the new Calendar instance.
      case Day:
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        break;
      default:
        break;
    }
    if (start) {
      // Milliseconds times 1,000,000 give nanoseconds. A long holds this up to about the year
      // 2262.
      result = DateScaleEnum.roundDown(mode, cal.getTimeInMillis() * 1000000);
    } else {
      result = DateScaleEnum.roundUp(mode, cal.getTimeInMillis() * 1000000);
    }
    return result;
  }

  /**
   * For finding the specific week and date
   *
   * @param mode
   * @param start
   * @param calParam
   * @return find date
   */
  public static long calcDate(DateScaleEnum mode, boolean start, Calendar calParam) {
    // Same steps as the int version, but fields are read from calParam, whose MONTH is already
    // zero-based.
    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
    cal.set(Calendar.MILLISECOND, 0);
    long result = 0;
    switch (mode) {

      case Year:
        cal.set(Calendar.YEAR, calParam.get(Calendar.YEAR));
        break;
      // For finding the specific month first create one calender instance, then get
      // that month and set to it with the middle of the month and put it to the new
      // Calendar instance.
      case Month:
        cal.set(Calendar.DAY_OF_MONTH, MIDDLE_OF_MONTH);
        cal.set(Calendar.YEAR, calParam.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, calParam.get(Calendar.MONTH));
        break;
      // For finding the specific week first create one calender instance, then get
      // that year,Get week from the specific year, put it in week of the year and
      // put it in to the new Calendar instance.
      case Week:
        cal.set(Calendar.YEAR, calParam.isWeekDateSupported() ? calParam.getWeekYear() : calParam.get(Calendar.YEAR));
        cal.set(Calendar.WEEK_OF_YEAR, calParam.get(Calendar.WEEK_OF_YEAR));
        break;
      // For finding the specific week and date first create one calender instance, then
      // gets year,month and day of the month and put it to the new Calendar instance.
      case Day:
        cal.set(Calendar.YEAR, calParam.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, calParam.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, calParam.get(Calendar.DAY_OF_MONTH));
        break;
      default:
        break;
    }
    if (start) {
      result = DateScaleEnum.roundDown(mode, cal.getTimeInMillis() * 1000000);
    } else {
      result = DateScaleEnum.roundUp(mode, cal.getTimeInMillis() * 1000000);
    }
    return result;
  }

  /**
   * Splits the period between start and end into time ranges of the given scale (at most 100 ranges)<br>
   *
   * @param mode
   * @param start
   *          this is the time in nano seconds for start date of the time range
   * @param end
   *          this is the time in nano seconds for end date of the range
   * @return list containing the starting and ending time ranges
   */
  public static List<TimeRange> getTimeranges(DateScaleEnum mode, final long start, final long end) {
    // Empty when start is not before end. The first range ends at roundUp(mode, start). Each later
    // range starts one step after the previous start and ends one step after that. The last range
    // may end after end.
    List<TimeRange> result = new ArrayList<TimeRange>();

    long startCalc = start;
    long endCalc = DateScaleEnum.roundUp(mode, startCalc);
    int runs = 0;
    while (startCalc < end) {
      result.add(new TimeRange(startCalc, endCalc));
      startCalc = mode.getNextValue(startCalc, 1);
      endCalc = mode.getNextValue(startCalc, 1);
      // Adding a 101st range throws before returning, so at most 100 ranges come back.
      if (++runs > 100) {
        throw new IllegalStateException("Too many cycles!");
      }
    }

    return result;
  }
}
