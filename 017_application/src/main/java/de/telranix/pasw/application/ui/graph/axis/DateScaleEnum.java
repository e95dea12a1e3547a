package de.telranix.pasw.application.ui.graph.axis;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Class {@link DateScaleEnum}
 * </p>
 * The {@link DateScaleEnum} is a standard categorisation of time-based scales.
 * THe enum contains information how the format the label on the scale.
 *
 */
public enum DateScaleEnum
{

    /*
     * !!! Do not change this order !!!
     */
    /** None time based */
    None(0, null, false, ""),
    /* Years */
    Year10(31536000000000000L * 10L, None, true, "%tY"),
    /**
     * Nominal lengths are in nanoseconds. Year is 365 days (31,536,000 s times 1e9), so Year10 is
     * about 3.15e17 and still fits in a long.
     */
    Year5(31536000000000000L * 5L, None, true, "%tY"),
    Year(31536000000000000L, None, true, "%tY"),
    /* Months */
    Month(2505600000000000L, Year, true, "%tb"),
    /* Weeks */
    Week(604800000000000L, Month, true, "KW%02d"),
    /* Days */
    Day(86400000000000L, Month, true, "%1$ta %1$td"),
    /** Hours */
    Hour12(3600000000000L * 12L, Day, false, "%tHh"),
    Hour6(3600000000000L * 6L, Day, false, "%tHh"),
    Hour(3600000000000L, Day, true, "%tHh"),
    /** Minutes */
    Minute30(60000000000L * 30L, Day, false, "%1$tH:%1$tM"),
    Minute15(60000000000L * 15L, Day, false, "%1$tH:%1$tM"),
    Minute5(60000000000L * 5L, Day, false, "%1$tH:%1$tM"),
    Minute(60000000000L, Day, true, "%1$tH:%1$tM"),
    /** Seconds */
    Second30(1000000000L * 30L, Minute, false, "%tS"),
    Second15(1000000000L * 15L, Minute, false, "%tS"),
    Second5(1000000000L * 5L, Minute, false, "%tS"),
    Second(1000000000L, Minute, true, "%tS"),
    /** Milliseconds */
    Milli500(1000000L * 500L, Second, false, "'%tL"),
    Milli200(1000000L * 200L, Second, false, "'%tL"),
    Milli100(1000000L * 100L, Second, false, "'%tL"),
    Milli50(1000000L * 50L, Second, false, "'%tL"),
    Milli20(1000000L * 20L, Second, false, "'%tL"),
    Milli10(1000000L * 10L, Second, false, "'%tL"),
    Milli(1000000L, Second, true, "'%tL"),
    /** Microseconds */
    Micro500(1000L * 500L, Milli, false, "''%03d"),
    Micro200(1000L * 200L, Milli, false, "''%03d"),
    Micro100(1000L * 100L, Milli, false, "''%03d"),
    Micro50(1000L * 50L, Milli, false, "''%03d"),
    Micro20(1000L * 20L, Milli, false, "''%03d"),
    Micro10(1000L * 10L, Milli, false, "''%03d"),
    Micro(1000L, Milli, true, "''%03d"),
    /** Nanoseconds **/
    Nano500(1L * 500L, Micro, false, "'''%03d"),
    Nano200(1L * 200L, Micro, false, "'''%03d"),
    Nano100(1L * 100L, Micro, false, "'''%03d"),
    Nano50(1L * 50L, Micro, false, "'''%03d"),
    Nano20(1L * 20L, Micro, false, "'''%03d"),
    Nano10(1L * 10L, Micro, false, "'''%03d"),
    Nano(1L, Micro, true, "'''%03d"),;

    /**
     * Length of one step in nanoseconds; 0 only for None.
     */
    private long m_Time;
    private boolean m_FullRange;
    private DateScaleEnum m_NextFullScale;
    private String m_Format;

    /**
     * Creates an instance of {@link DateScaleEnum}
     * 
     * @param time the scale in nanoseconds
     * @param nextFullScale the next bigger full scale
     * @param fullRange whether the scale represents a full time slice
     * @param format the label format
     */
    private DateScaleEnum(long time, DateScaleEnum nextFullScale, boolean fullRange, String format)
    {
        m_Time = time;
        m_FullRange = fullRange;
        m_NextFullScale = nextFullScale;
        m_Format = format;
    }

    /**
     * Returns the time of the scale in nanoseconds
     * 
     * @return time in nanoseconds
     */
    public long getTime()
    {
        return m_Time;
    }

    /**
     * Returns true when the scale represents a full time slice.<br>
     * For example<br> {@link DateScaleEnum#Day} is a full slice and get back true. But
     * {@link DateScaleEnum#Hour12} not will return false.
     */
    public boolean isFullRange()
    {
        return m_FullRange;
    }

    /**
     * Returns the next full sliced range.<br>
     * If there no bigger scale, returns {@link DateScaleEnum#None}
     */
    public DateScaleEnum getNextFullScale()
    {
        // Only None is built with a null next scale, so the chain of next scales always ends at
        // None.
        return m_NextFullScale == null ? None : m_NextFullScale;
    }

    /**
     * Returns the base format for the given value
     * 
     * @return String format for {@link String#format(String, Object...)}
     */
    private String getFormat()
    {
        return m_Format;
    }

    /**
     * This method formats the given value for the base scale.<br>
     * <br>
     * The given time is converted to the display time zone.
     * 
     * @see Global#getDisplayTimeZone()
     * @param time the API nanoseconds time as {@link Long}
     * @return the formatted {@link String}
     */
    public String formatValue(long time)
    {
        String result;
        Calendar cal;
        switch (this)
        {
        case Micro:
        case Micro10:
        case Micro20:
        case Micro50:
        case Micro100:
        case Micro200:
        case Micro500:
            // Microseconds within the current millisecond. For example, 1,234,567 ns gives 234,567
            // / 1000 = 234, shown as "''234".
            result = String.format(getFormat(), (time % 1000000L) / 1000L);
            break;
        case Nano:
        case Nano10:
        case Nano20:
        case Nano50:
        case Nano100:
        case Nano200:
        case Nano500:
            // Nanoseconds within the current microsecond. For example, 1,234,567 ns gives 567.
            result = String.format(getFormat(), (time % 1000L));
            break;
        case Week:
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            // The calendar applies the display zone itself, so the week number uses the unshifted
            // instant in milliseconds.
            cal.setTimeInMillis(time / 1000000L);
            result = String.format(getFormat(), cal.get(Calendar.WEEK_OF_YEAR));
            break;
        default:
            /* Display time zone */
            time = (time / 1000000L) + Global.getDisplayTimeZone().getOffset(time / 1000000L);
            result = String.format(getFormat(), time);
            break;
        }
        return result;
    }

    /**
     * Formats the remaining part of the date.<br>
     * Concrete: When the time value has no value of seconds or greater. The remaining of the higher
     * scale values and the value of the scale formats.<br>
     * <br>
     * The return string depends on the current system locales {@link java.util.Locale#getDefault()}.<br>
     * <br>
     * The given time is converted to the display time zone.
     * 
     * @see Global#getDisplayTimeZone()
     * @param time the API nanoseconds time
     */
    public String formatRemainigValue(long time)
    {
        StringBuilder buf = new StringBuilder(25);
        DateFormat dateFormat;
        Date date;
        // displayTime is the zone-shifted millisecond value, used only by the String.format %t
        // branches. date keeps the real instant, because each DateFormat gets the display zone set
        // and converts by itself.
        long displayTime = (time / 1000000L) + Global.getDisplayTimeZone().getOffset(time / 1000000L);
        date = new Date(time / 1000000L);
        switch (this)
        {
        case Micro:
        case Micro10:
        case Micro20:
        case Micro50:
        case Micro100:
        case Micro200:
        case Micro500:
            // Date and time to the second, then the millisecond and microsecond parts. For
            // example, ...,123,456,789 ns gives "<date time>'123''456".
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
            dateFormat.setTimeZone(Global.getDisplayTimeZone());
            buf.append(dateFormat.format(date));
            buf.append(
                String.format(Milli.getFormat(), (time % 1000000000L) / 1000000L));
            buf.append(String.format(getFormat(), (time % 1000000L) / 1000L));
            break;
        case Milli:
        case Milli10:
        case Milli20:
        case Milli50:
        case Milli100:
        case Milli200:
        case Milli500:
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
            dateFormat.setTimeZone(Global.getDisplayTimeZone());
            buf.append(dateFormat.format(date));
            buf.append(String.format(getFormat(), (time % 1000000000L) / 1000000L));
            break;
        case Minute:
        case Minute15:
        case Minute30:
            // SHORT time without seconds. Minute5 is not listed here and takes the default branch,
            // which shows seconds.
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            dateFormat.setTimeZone(Global.getDisplayTimeZone());
            buf.append(dateFormat.format(date));
            break;
        case Hour:
        case Hour6:
        case Hour12:
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            dateFormat.setTimeZone(Global.getDisplayTimeZone());
            buf.append(String.format("%s %02tHh", dateFormat.format(date), displayTime));
            break;
        case Day:
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            dateFormat.setTimeZone(Global.getDisplayTimeZone());
            buf.append(String.format("%ta %s", displayTime, dateFormat.format(date)));
            break;
        case Month:
            buf.append(String.format("%tb %tY", displayTime, displayTime));
            break;
        case Year:
            buf.append(String.format("%tY", displayTime));
            break;
        default:
            // Covers None, the year multiples, Week, Minute5 and all second scales.
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
            dateFormat.setTimeZone(Global.getDisplayTimeZone());
            buf.append(dateFormat.format(date));
            break;
        }

        return buf.toString();
    }

    /**
     * Returns the next value on increase the time by the factor of the scale.<br>
     * <i>Example:</i> The scale is {@link DateScaleEnum#Milli},{@link DateScaleEnum#Milli} contains
     * the time of 1ms (and convert to nanoseconds) the next value is the time plus the 1ms.
     * <br>
     * The calculation of {@link DateScaleEnum#Day}, {@link DateScaleEnum#Month} and the year scales
     * will use the {@link Calendar} for the calculation of the next value.
     * 
     * @param time the start time
     * @param higherPixelSize the number of scale steps to add
     * @return {@link Long} the next point with the start time plus scale time
     */
    public long getNextValue(final long time, int higherPixelSize)
    {
        Calendar cal;
        long result = 0;
        switch (this)
        {
        default:
            // Week and every scale below Day step by their fixed nominal length, which ignores
            // daylight saving changes.
            result = time + (getTime() * higherPixelSize);
            break;
        case Day:
            // Calendar stepping follows the display zone, so a day across a daylight saving change
            // may differ from 24 h. The sub-millisecond part of time is dropped.
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.add(Calendar.DAY_OF_YEAR, higherPixelSize);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Month:
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            // Calendar clamps the day of month. For example, 31 January plus one month gives the
            // last day of February.
            cal.add(Calendar.MONTH, higherPixelSize);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Year10:
            // together with the Year5 factor this gives 10 years
            higherPixelSize *= 2;
        // Fall-through is intentional. Year10 with 3 steps becomes 3 * 2 * 5 = 30 years, and Year
        // adds them.
        case Year5:
            higherPixelSize *= 5;
        case Year:
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.add(Calendar.YEAR, higherPixelSize);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        }
        return result;
    }

    /**
     * Round the time up to the given round time scale.<br>
     * <br>
     * For the date scale {@link DateScaleEnum#Day} and {@link DateScaleEnum#Month}, the round model
     * depends to the display time zone!<br>
     * <i>Example:</i><br>
     * Given time 2011-10-04 10:02:00 GMT<br>
     * Given time zone : GMT<br>
     * <b>Result:</b> 2011-10-05 00:00:00 GMT<br>
     * <br>
     * Given time 2011-10-04 10:02:00 GMT<br>
     * Given time zone : GMT+1<br>
     * <b>Result:</b> 2011-10-05 00:00:00 GMT+1<br>
     * 
     * @param dse the date scale to round too
     * @param time the API nanoseconds time
     */
    public static long roundUp(DateScaleEnum dse, final long time)
    {
        Calendar cal;
        long increase;
        long result = time;
        switch (dse)
        {
        case Week:
            // The result is the first first-day-of-week after the calendar day of time. Even a
            // time already at a week start moves to the following week.
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Starting from the next day keeps the result strictly after time. With Monday first,
            // Sunday becomes Monday (7 % 7 = 0 extra days), and Monday becomes Tuesday plus 6
            // days.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            int firstDayOfWeek = cal.getFirstDayOfWeek();
            increase = 7 - (cal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek);
            cal.add(Calendar.DAY_OF_MONTH, (int)(increase % 7));
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Day:
            /* We round up when we not got a full day */
            /* Increase by day */
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Always advances to the next local midnight, even when time is already exactly
            // midnight.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Month:
            /* We round up when we not got a full month */
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Always the first of the following month, even when time is already on a month start.
            cal.add(Calendar.MONTH, 1);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Year:
            /* Round to next full year */
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.MONTH, 11);
            cal.set(Calendar.DAY_OF_MONTH, 31);
            // Hour 24 on 31 December rolls the lenient calendar over to 1 January 00:00 of the
            // next year.
            cal.set(Calendar.HOUR_OF_DAY, 24);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            /* Next year */
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Year10:
        case Year5:
            int years = dse == DateScaleEnum.Year5 ? 5 : 10;
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.MONTH, 11);
            cal.set(Calendar.DAY_OF_MONTH, 31);
            cal.set(Calendar.HOUR_OF_DAY, 24);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            /* Next multiple of the years */
            int current = cal.get(Calendar.YEAR) % years;
            cal.add(Calendar.YEAR, (years - current) % years);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        default:
            // Shift to display-zone local nanoseconds (offset ms * 1e6), take the remainder to the
            // scale boundary, add one step and shift back. An exact boundary still moves one full
            // step. dse must not be None, because its length 0 makes the modulo throw
            // ArithmeticException.
            increase =
                ((time + (Global.getDisplayTimeZone().getOffset(time / 1000000L)) * 1000000L)
                    % dse.getTime());
            result =
                (time + (Global.getDisplayTimeZone().getOffset(time / 1000000L)) * 1000000L)
                    - increase
                    + dse.getTime()
                    - (Global.getDisplayTimeZone().getOffset(time / 1000000L) * 1000000L);
        }
        return result;
    }

    /**
     * This function round the given time down to the nearest. <br>
     * <br>
     * When we have for example the day factor and the time 2011-10-03 13:00:00 we round down to
     * 2011-10-03 00:00:00
     * 
     * @param dse the date scale to round to
     * @param time the API nanoseconds time
     */
    public static long roundDown(DateScaleEnum dse, final long time)
    {
        Calendar cal;
        long decrease;
        long result = time;
        switch (dse)
        {
        case None:
            break;
        case Week:
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            /* Decrease by week */
            int firstDayOfWeek = cal.getFirstDayOfWeek();
            /* Go back to first day of week */
            decrease = firstDayOfWeek - cal.get(Calendar.DAY_OF_WEEK);
            decrease = decrease > 0 ? decrease - 7 : decrease;
            cal.add(Calendar.DAY_OF_MONTH, (int)decrease);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Day:
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Month:
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Year:
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        case Year10:
        case Year5:
            int years = dse == DateScaleEnum.Year5 ? 5 : 10;
            cal = Calendar.getInstance(Global.getDisplayTimeZone());
            cal.setTimeInMillis(time / 1000000L);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            /* Previous multiple of the years */
            decrease = cal.get(Calendar.YEAR) % years;
            cal.add(Calendar.YEAR, (int)decrease * -1);
            result = cal.getTimeInMillis() * 1000000L;
            break;
        default:
            // Same local-time shift as roundUp, but without the added step. For example, Minute15
            // at local 11:20 gives 11:15, while an exact boundary stays unchanged.
            decrease =
                ((time + (Global.getDisplayTimeZone().getOffset(time / 1000000L)) * 1000000L)
                    % dse.getTime());
            result =
                (time + (Global.getDisplayTimeZone().getOffset(time / 1000000L)) * 1000000L)
                    - decrease
                    - (Global.getDisplayTimeZone().getOffset(time / 1000000L) * 1000000L);
        }
        return result;
    }

    /**
     * Format the long into a string with the correct unit
     * 
     * @param x the length in nanoseconds
     */
    public static String formatlengthString(long x)
    {
        String result = "";
        // The days branch starts only above 25 hours, so 24.5 h prints as "24 hours 30 minutes".
        // Integer division truncates toward zero, and negative lengths give both parts negative.
        if (Math.abs(x) > 3600 * 25 * 1000000000L)
        {
            result =
                String.format("%d %s %d %s", x / (24 * 3600 * 1000000000L),
                    ResourceTool.getResource("PASW.days"),
                    (x % (24 * 3600 * 1000000000L)) / (3600 * 1000000000L),
                    ResourceTool.getResource("PASW.hours"));
        }
        else if (Math.abs(x) > 3600 * 1000000000L)
        {
            // hours
            result =
                String.format("%d %s %d %s", x / (3600 * 1000000000L),
                    ResourceTool.getResource("PASW.hours"),
                    (x % (3600 * 1000000000L)) / (60 * 1000000000L),
                    ResourceTool.getResource("PASW.minutes"));
        }
        else if (Math.abs(x) > 60 * 1000000000L)
        {
            // minutes
            result =
                String.format("%d %s %d %s", x / (60 * 1000000000L),
                    ResourceTool.getResource("PASW.minutes"),
                    (x % (60 * 1000000000L)) / (1000000000L),
                    ResourceTool.getResource("PASW.seconds"));
        }
        else if (Math.abs(x) > 1000000000L)
        {
            // above a second show in seconds
            result = String.format("%.3f %s", (x / 1E09), ResourceTool.getResource("PASW.seconds"));
        }
        else if (Math.abs(x) > 1000000L)
        {
            // above a milli second show in milli seconds
            result =
                String.format("%.3f %s", (x / 1E06), ResourceTool.getResource("PASW.milliseconds"));
        }
        else
        {
            // Boundaries are strict. Exactly 1 ms prints as "1000.000" microseconds, and 1500 ns
            // prints as "1.500".
            result =
                String.format("%.3f %s", (x / 1000.0), ResourceTool.getResource("PASW.microseconds"));
        }
        return result;
    }
}
