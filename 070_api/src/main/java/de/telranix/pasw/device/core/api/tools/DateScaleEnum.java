/*
 * Defines a ladder of time-axis scales, from ten years down to one nanosecond, and the arithmetic
 * to label, step and round instants on them; every instant is a long count of nanoseconds since
 * the epoch. Week, Day, Month, Year, Year5 and Year10 step and round through java.util.Calendar at
 * millisecond precision, while the finer scales use their fixed nanosecond span, shifted by the
 * zone offset when rounding. Calendar work and the DateFormat-based labels use a zone held per
 * thread, set with setZoneIdThreadLocal and otherwise the JVM default, so it must be set on the
 * calling thread first. formatlengthString formats a duration, not an instant.
 */
package de.telranix.pasw.device.core.api.tools;

import java.text.DateFormat;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Constants run from None through the coarsest to the finest scale; each sub-multiple such as
 * Minute15 is not full range and names the whole unit above it as its next full scale, so the
 * full-range chain is Nano, Micro, Milli, Second, Minute, Hour, Day, Month, Year, None.
 */
@Deprecated
public enum DateScaleEnum {

    /**
     * None has span 0, empty format and label, and a null next scale that getNextFullScale reports
     * as None; with span 0 it leaves getNextValue unchanged and formatValue returns an empty
     * string.
     */
    None(0, null, false, "", ""),
    /**
     * The spans of Year10, Year5, Year, Month, Week and Day are not used by getNextValue, roundUp
     * or roundDown, which handle these scales through Calendar, so the 29-day month and 365-day
     * year only matter to callers of getTime.
     */
    Year10(TimeUnit.DAYS.toNanos(3650), DateScaleEnum.None, true,
            "%tY", Bundle.DateScaleEnum_XYears(10)),
    Year5(TimeUnit.DAYS.toNanos(1825), DateScaleEnum.None, true,
            "%tY", Bundle.DateScaleEnum_XYears(5)),
    Year(TimeUnit.DAYS.toNanos(365), DateScaleEnum.None, true,
            "%tY", Bundle.DateScaleEnum_Year()),
    Month(TimeUnit.DAYS.toNanos(29), Year, true,
            "%tb", Bundle.DateScaleEnum_Month()),
    /**
     * Week 5 renders as the translated prefix followed by 05.
     */
    Week(TimeUnit.DAYS.toNanos(7), Month, true,
            Bundle.CalendarWeek() + "%02d", Bundle.DateScaleEnum_Week()),
    /**
     * The %1$ index reuses the single millisecond argument for both the weekday and the day of
     * month.
     */
    Day(TimeUnit.DAYS.toNanos(1), Month, true,
            "%1$ta %1$td", Bundle.DateScaleEnum_Day()),
    /**
     * formatValue prints only the hour with a literal h, so a tick at 06:00 shows as 06h.
     */
    Hour12(TimeUnit.HOURS.toNanos(12), Day, false,
            "%tHh", Bundle.DateScaleEnum_XHours(12)),
    Hour6(TimeUnit.HOURS.toNanos(6), Day, false,
            "%tHh", Bundle.DateScaleEnum_XHours(6)),
    Hour(TimeUnit.HOURS.toNanos(1), Day, true,
            "%tHh", Bundle.DateScaleEnum_Hour()),
    Minute30(TimeUnit.MINUTES.toNanos(30), Hour, false,
            "%1$tH:%1$tM", Bundle.DateScaleEnum_XMinutes(30)),
    Minute15(TimeUnit.MINUTES.toNanos(15), Hour, false,
            "%1$tH:%1$tM", Bundle.DateScaleEnum_XMinutes(15)),
    Minute5(TimeUnit.MINUTES.toNanos(5), Hour, false,
            "%1$tH:%1$tM", Bundle.DateScaleEnum_XMinutes(5)),
    Minute(TimeUnit.MINUTES.toNanos(1), Hour, true,
            "%1$tH:%1$tM", Bundle.DateScaleEnum_Minute()),
    Second30(TimeUnit.SECONDS.toNanos(30), Minute, false,
            "%tS", Bundle.DateScaleEnum_XSeconds(30)),
    Second15(TimeUnit.SECONDS.toNanos(15), Minute, false,
            "%tS", Bundle.DateScaleEnum_XSeconds(15)),
    Second5(TimeUnit.SECONDS.toNanos(5), Minute, false,
            "%tS", Bundle.DateScaleEnum_XSeconds(5)),
    Second(TimeUnit.SECONDS.toNanos(1), Minute, true,
            "%tS", Bundle.DateScaleEnum_Second()),
    /**
     * The leading apostrophe is literal text and %tL gives the millisecond within the second, so
     * 1,234,567,890 ns shows as '234.
     */
    Milli500(TimeUnit.MILLISECONDS.toNanos(500), Second, false,
            "'%tL", Bundle.DateScaleEnum_XMilliSeconds(500)),
    Milli200(TimeUnit.MILLISECONDS.toNanos(200), Second, false,
            "'%tL", Bundle.DateScaleEnum_XMilliSeconds(200)),
    Milli100(TimeUnit.MILLISECONDS.toNanos(100), Second, false,
            "'%tL", Bundle.DateScaleEnum_XMilliSeconds(100)),
    Milli50(TimeUnit.MILLISECONDS.toNanos(50), Second, false,
            "'%tL", Bundle.DateScaleEnum_XMilliSeconds(50)),
    Milli20(TimeUnit.MILLISECONDS.toNanos(20), Second, false,
            "'%tL", Bundle.DateScaleEnum_XMilliSeconds(20)),
    Milli10(TimeUnit.MILLISECONDS.toNanos(10), Second, false,
            "'%tL", Bundle.DateScaleEnum_XMilliSeconds(10)),
    Milli(TimeUnit.MILLISECONDS.toNanos(1), Second, true,
            "'%tL", Bundle.DateScaleEnum_MilliSecond()),
    /**
     * Micro scales format a plain integer after two literal apostrophes; the formatting methods
     * pass the microsecond within the millisecond, so 1,234,567,890 ns shows as ''567.
     */
    Micro500(TimeUnit.MICROSECONDS.toNanos(500), Milli, false,
            "''%03d", Bundle.DateScaleEnum_XMicroSeconds(500)),
    Micro200(TimeUnit.MICROSECONDS.toNanos(200), Milli, false,
            "''%03d", Bundle.DateScaleEnum_XMicroSeconds(200)),
    Micro100(TimeUnit.MICROSECONDS.toNanos(100), Milli, false,
            "''%03d", Bundle.DateScaleEnum_XMicroSeconds(100)),
    Micro50(TimeUnit.MICROSECONDS.toNanos(50), Milli, false,
            "''%03d", Bundle.DateScaleEnum_XMicroSeconds(50)),
    Micro20(TimeUnit.MICROSECONDS.toNanos(20), Milli, false,
            "''%03d", Bundle.DateScaleEnum_XMicroSeconds(20)),
    Micro10(TimeUnit.MICROSECONDS.toNanos(10), Milli, false,
            "''%03d", Bundle.DateScaleEnum_XMicroSeconds(10)),
    Micro(TimeUnit.MICROSECONDS.toNanos(1), Milli, true,
            "''%03d", Bundle.DateScaleEnum_MicroSecond()),
    /**
     * Nano spans are written as bare numbers because they are already nanoseconds; with three
     * apostrophes and %03d, 1,234,567,890 ns shows as '''890.
     */
    Nano500(500, Micro, false,
            "'''%03d", Bundle.DateScaleEnum_XNanoSeconds(500)),
    Nano200(200, Micro, false,
            "'''%03d", Bundle.DateScaleEnum_XNanoSeconds(200)),
    Nano100(100, Micro, false,
            "'''%03d", Bundle.DateScaleEnum_XNanoSeconds(100)),
    Nano50(50, Micro, false,
            "'''%03d", Bundle.DateScaleEnum_XNanoSeconds(50)),
    Nano20(20, Micro, false,
            "'''%03d", Bundle.DateScaleEnum_XNanoSeconds(20)),
    Nano10(10, Micro, false,
            "'''%03d", Bundle.DateScaleEnum_XNanoSeconds(10)),
    Nano(1, Micro, true,
            "'''%03d", Bundle.DateScaleEnum_NanoSecond());

    /**
     * Span of one step in nanoseconds, used by the default branches of getNextValue, roundUp and
     * roundDown.
     */
    private final long m_Time;
    /**
     * True for Year10, Year5, Year, Month, Week, Day, Hour, Minute, Second, Milli, Micro and Nano;
     * false for None and every sub-multiple.
     */
    private final boolean m_FullRange;
    /**
     * Null only for None; callers read it through getNextFullScale, which maps null to None.
     */
    private final DateScaleEnum m_NextFullScale;
    /**
     * Pattern for java.util.Formatter; depending on the branch in formatValue, %t conversions
     * receive milliseconds since the epoch and %d conversions receive a computed integer.
     */
    private final String m_Format;
    private final String m_Label;

    /**
     * Zone per thread; it stays on that thread until set again, which matters for threads reused
     * from a pool.
     */
    private static final ThreadLocal<TimeZone> TIMEZONE = new ThreadLocal<>();

    /*
     * Konstruktor für die Enum Objekte
     */

    private DateScaleEnum(final long time,
            final DateScaleEnum nextFullScale,
            final boolean fullRange,
            final String format,
            final String label) {
        m_Time = time;
        m_FullRange = fullRange;
        m_NextFullScale = nextFullScale;
        m_Format = format;
        m_Label = label;
    }

    /**
     * Affects later calls on the current thread only; other threads keep their own value or the
     * JVM default.
     */
    public static void setZoneIdThreadLocal(final ZoneId zoneId) {
        DateScaleEnum.TIMEZONE.set(TimeZone.getTimeZone(zoneId));
    }

    public long getTime() {
        return m_Time;
    }

    public boolean isFullRange() {
        return m_FullRange;
    }

    /**
     * Get the next (bigger) DateScaleEnum value. Work only with full range
     * values. <code>(DateScaleEnum.None&#46;getNextFullScale()) == DateScaleEnum.None</code>.
     *
     * @return DateScaleEnum
     *
     */
    public DateScaleEnum getNextFullScale() {
        return m_NextFullScale == null ? this.None : m_NextFullScale;
    }

    private String getFormat() {
        return m_Format;
    }

    /**
     * Format datetime in nanoseconds to String.
     *
     * @param time Nanoseconds since Jan. 1 st 1970 in UTC
     * @return String according to formatstring
     *
     */
    public String formatValue(final long time) {
        String result = "";

        switch (this) {
            case Micro10:
            case Micro20:
            case Micro50:
            case Micro100:
            case Micro200:
            case Micro500:
            case Micro:
                // Microsecond within the current millisecond: 1,234,567,890 % 1,000,000 is
                // 567,890, divided by 1000 gives 567.
                result = String.format(this.getFormat(), time % TimeUnit.MILLISECONDS.toNanos(1) / 1000);
                break;
            case Nano10:
            case Nano20:
            case Nano50:
            case Nano100:
            case Nano200:
            case Nano500:
            case Nano:
                // Nanosecond within the microsecond: 1,234,567,890 % 1000 is 890.
                result = String.format(this.getFormat(), time % 1000);
                break;
            case Week:
                // The week number comes from a Calendar in the per-thread zone, so its
                // first-day-of-week and minimal-days rules follow that Calendar's default locale.
                final Calendar cal = Calendar.getInstance(getTimeZone());
                cal.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));
                final int val = cal.get(Calendar.WEEK_OF_YEAR);
                result = String.format(this.getFormat(), val);
                break;
            default:
                // The remaining scales pass milliseconds since the epoch, which %t conversions
                // accept as a long; the division drops the sub-millisecond nanoseconds.
                result = String.format(this.getFormat(), time / TimeUnit.MILLISECONDS.toNanos(1));
        }

        return result;
    }

    /**
     * Builds a full label that also carries the coarser fields, such as the date before the time,
     * at a precision matching the scale; the DateFormat parts use the per-thread zone and the
     * default locale.
     */
    public String formatRemainigValue(final long time) {
        final StringBuilder result = new StringBuilder(25);
        // Date holds milliseconds, and the date-time text stops at the second, so the Micro and
        // Milli cases append their finer digits computed from the nanosecond value.
        final Date date = new Date(time / TimeUnit.MILLISECONDS.toNanos(1));
        DateFormat dateFormat = null;
        String format = "";

        switch (this) {
            //Microsekunden (us)
            case Micro10:
            case Micro20:
            case Micro50:
            case Micro100:
            case Micro200:
            case Micro500:
            case Micro:
                // Zeitpunkt RICHTIG berechnet und angezeigt (ohne us)
                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                dateFormat.setTimeZone(getTimeZone());
                result.append(dateFormat.format(date));
                // After the seconds-precision text come the millisecond within the second and the
                // microsecond within the millisecond: for 1,234,567,890 ns that is '234 then
                // ''567.
                result.append(String.format(Milli.getFormat(), (time % TimeUnit.SECONDS.toNanos(1)) / TimeUnit.MILLISECONDS.toNanos(1)));
                result.append(String.format(this.getFormat(), (time % TimeUnit.MILLISECONDS.toNanos(1)) / TimeUnit.MICROSECONDS.toNanos(1)));
                break;
            //Millisekunden (ms)
            case Milli10:
            case Milli20:
            case Milli50:
            case Milli100:
            case Milli200:
            case Milli500:
            case Milli:
                // Zeitpunkt RICHTIG berechnet und angezeigt (ohne ms)
                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                dateFormat.setTimeZone(getTimeZone());
                result.append(dateFormat.format(date));
                format = this.getFormat();
                result.append(String.format(format, (time % TimeUnit.SECONDS.toNanos(1)) / TimeUnit.MILLISECONDS.toNanos(1)));
                break;
            // Zeitpunkt auf Minuten-genau
            case Minute30:
            case Minute15:
            case Minute:
                // Short date and short time, precise to the minute.
                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                dateFormat.setTimeZone(getTimeZone());
                result.append(dateFormat.format(date));
                break;
            // Zeitpunkt auf Stunden-genau
            case Hour6:
            case Hour12:
            case Hour:
                dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                dateFormat.setTimeZone(getTimeZone());
                // The hour is read from a Calendar in the per-thread zone, so it matches the date
                // written by the zone-aware DateFormat.
                format = "%s " + "%tHh";
                final Calendar hourCal = Calendar.getInstance(getTimeZone());
                hourCal.setTime(date);
                result.append(String.format(format, dateFormat.format(date), hourCal));
                break;
            // Zeitpunkt auf Tages-genau
            case Day:
                dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                dateFormat.setTimeZone(getTimeZone());
                // The weekday comes from the millisecond value through %ta and the date from the
                // zone-aware DateFormat.
                result.append(String.format("%ta %s", time / TimeUnit.MILLISECONDS.toNanos(1), dateFormat.format(date)));
                break;
            // Zeitpunkt auf Monats-genau
            case Month:
                format = "%tb %tY";
                // Each %t conversion without an index consumes its own argument, so the same
                // millisecond value is passed twice, once for the month and once for the year.
                result.append(String.format(format,
                        time / TimeUnit.MILLISECONDS.toNanos(1),
                        time / TimeUnit.MILLISECONDS.toNanos(1)));
                break;
            // Zeitpunkt auf Jahres-genau
            case Year:
                format = "%tY";
                result.append(String.format(format, time / TimeUnit.MILLISECONDS.toNanos(1)));
                break;
            // Scales not listed above, such as None, Week, Year5, Year10 and the second scales,
            // get date and time to the second.
            default:
                // Standardfall: Zeitpunkt auf Sekunden-genau
                dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                dateFormat.setTimeZone(getTimeZone());
                result.append(dateFormat.format(date));
                break;
        }

        return result.toString();
    }

    /**
     * Get the TimeZone set for the current thread, or the default TimeZone.
     *
     * @return TimeZone
     */
    private static TimeZone getTimeZone() {
        final TimeZone get = DateScaleEnum.TIMEZONE.get();

        return get != null ? get : TimeZone.getDefault();
    }

    /**
     * Add this Object value to a given point on time.
     *
     * @param time time in nanoseconds
     * @param multiplier multiply this unscaled value
     * @return long representing date & time in nanoseconds
     */
    public long getNextValue(final long time, final int multiplier) {
        long result = time;

        // Counts years for the fall-through below: Year10 sets 6 and then adds 4 for 10, Year5
        // adds 4 to 1 for 5, and Year keeps 1.
        int multi = 1;
        switch (this) {
            case Week:
                // Calendar arithmetic keeps the local wall-clock time across daylight-saving
                // changes, which adding a fixed nanosecond span would not.
                result = addViaCalendar(time, Calendar.DAY_OF_YEAR, 7 * multiplier);
                break;
            case Day:
                result = addViaCalendar(time, Calendar.DAY_OF_YEAR, 1 * multiplier);
                break;
            case Month:
                // Calendar clamps the day of month, so January 31 plus one month gives the last
                // day of February.
                result = addViaCalendar(time, Calendar.MONTH, 1 * multiplier);
                break;
            case Year10:
                multi = 2 * 3;
            case Year5:
                multi = multi + 4;
            case Year:
                result = addViaCalendar(time, Calendar.YEAR, multi * multiplier);
                break;
            default:
                // Finer scales add span times multiplier; a negative multiplier steps backwards,
                // and None leaves the time unchanged.
                result = this.getTime() * multiplier + result;
        }
        return result;
    }

    /**
     * Converts to milliseconds, dropping any sub-millisecond nanoseconds, adds in the per-thread
     * zone and converts back; a value of 0 returns the input truncated to the millisecond.
     */
    private long addViaCalendar(final long time, final int field, final int value) {
        final Calendar cal = Calendar.getInstance(getTimeZone());
        cal.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));
        cal.add(field, value);
        return cal.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
    }

    /**
     * Round a given point on time up to the next boundary of the given
     * scale.
     *
     * @param dse scale to round to
     * @param time time in nanoseconds
     * @return long
     */
    public static long roundUp(final DateScaleEnum dse, final long time) {
        // Each branch moves strictly past the input, so an instant already on a boundary goes to
        // the next one.
        long result = time;
        int count = 0;
        switch (dse) {
            case Week:
                final Calendar calendar = Calendar.getInstance(getTimeZone());
                calendar.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                final int weekStart = calendar.getFirstDayOfWeek();
                // Days forward from the shifted date to the first day of the week, reduced modulo
                // 7: with Monday first, Wednesday gives 7 - (4 - 2) = 5, Sunday gives 8 % 7 = 1
                // and Monday gives 0.
                int weekDiff = 7 - (calendar.get(Calendar.DAY_OF_WEEK) - weekStart);
                weekDiff %= 7;
                calendar.add(Calendar.DAY_OF_MONTH, weekDiff);
                result = calendar.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Day:
                final Calendar calendar1 = Calendar.getInstance(getTimeZone());
                calendar1.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                calendar1.set(Calendar.HOUR_OF_DAY, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
                result = calendar1.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Month:
                final Calendar calendar2 = Calendar.getInstance(getTimeZone());
                calendar2.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                calendar2.set(Calendar.DAY_OF_MONTH, 1);
                calendar2.set(Calendar.HOUR_OF_DAY, 0);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);
                calendar2.set(Calendar.MILLISECOND, 0);
                calendar2.add(Calendar.MONTH, 1);
                result = calendar2.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Year:
                final Calendar calendar3 = Calendar.getInstance(getTimeZone());
                calendar3.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                calendar3.set(Calendar.MONTH, 11);
                calendar3.set(Calendar.DAY_OF_MONTH, 31);
                // The lenient Calendar resolves hour 24 on December 31 to midnight of January 1 of
                // the next year.
                calendar3.set(Calendar.HOUR_OF_DAY, 24);
                calendar3.set(Calendar.MINUTE, 0);
                calendar3.set(Calendar.SECOND, 0);
                calendar3.set(Calendar.MILLISECOND, 0);
                result = calendar3.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Year10:
                // Year10 falls through to Year5 with count 10, which Math.max keeps, while Year5
                // alone gets 5.
                count = 10;
            case Year5:
                count = Math.max(count, 5);
                final Calendar calendar5 = Calendar.getInstance(getTimeZone());
                calendar5.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                calendar5.set(Calendar.MONTH, 11);
                calendar5.set(Calendar.DAY_OF_MONTH, 31);
                calendar5.set(Calendar.HOUR_OF_DAY, 24);
                calendar5.set(Calendar.MINUTE, 0);
                calendar5.set(Calendar.SECOND, 0);
                calendar5.set(Calendar.MILLISECOND, 0);
                // get(YEAR) first normalizes the lenient 24:00 on December 31 into the next year.
                // With count 10 and that year ending in 4, 6 years are added, landing on January 1
                // of a year ending in 0; a year already ending in 0 is kept.
                calendar5.add(Calendar.YEAR, (count - calendar5.get(Calendar.YEAR) % count) % count);
                result = calendar5.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            default:
                // Shifts the instant to local wall time using the zone offset in effect at the
                // input: with Hour6 in UTC+2, 07:30 UTC becomes 09:30 local, rounds up to 12:00
                // local, and removing the offset gives 10:00 UTC.
                result = result + getTimeZone().getOffset(time / TimeUnit.MILLISECONDS.toNanos(1)) * TimeUnit.MILLISECONDS.toNanos(1);
                // Get remaining nanoseconds and substract from next full timespan
                result = result - result % dse.getTime() + dse.getTime();
                result = result - getTimeZone().getOffset(time / TimeUnit.MILLISECONDS.toNanos(1)) * TimeUnit.MILLISECONDS.toNanos(1);

                break;
        }
        return result;
    }

    /**
     * Round a given point on time down to the previous boundary of the given
     * scale.
     *
     * @param dse scale to round to
     * @param time time in nanoseconds
     * @return long
     */
    public static long roundDown(final DateScaleEnum dse, final long time) {
        long result = time;
        int count = 0;
        switch (dse) {
            case Week:
                final Calendar calendar = Calendar.getInstance(getTimeZone());
                calendar.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                final int weekStart = calendar.getFirstDayOfWeek();
                // Days back to the first day of the week; a positive difference means the week
                // start lies ahead, so 7 is subtracted: with Monday first, Wednesday gives 2 - 4 =
                // -2 and Sunday gives 2 - 1 = 1, then -6.
                int weekDiff = weekStart - calendar.get(Calendar.DAY_OF_WEEK);
                weekDiff = weekDiff > 0 ? weekDiff - 7 : weekDiff;
                calendar.add(Calendar.DAY_OF_MONTH, weekDiff);
                result = calendar.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Day:
                final Calendar calendar1 = Calendar.getInstance(getTimeZone());
                calendar1.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                // Midnight of the same day; an input already at midnight is kept apart from the
                // dropped sub-millisecond part.
                calendar1.set(Calendar.HOUR_OF_DAY, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);
                result = calendar1.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Month:
                final Calendar calendar2 = Calendar.getInstance(getTimeZone());
                calendar2.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                calendar2.set(Calendar.DAY_OF_MONTH, 1);
                calendar2.set(Calendar.HOUR_OF_DAY, 0);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);
                calendar2.set(Calendar.MILLISECOND, 0);
                result = calendar2.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Year:
                final Calendar calendar3 = Calendar.getInstance(getTimeZone());
                calendar3.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                calendar3.set(Calendar.MONTH, 0);
                calendar3.set(Calendar.DAY_OF_MONTH, 1);
                calendar3.set(Calendar.HOUR_OF_DAY, 0);
                calendar3.set(Calendar.MINUTE, 0);
                calendar3.set(Calendar.SECOND, 0);
                calendar3.set(Calendar.MILLISECOND, 0);
                result = calendar3.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;
            case Year10:
                count = 10;
            case Year5:
                count = Math.max(count, 5);
                final Calendar calendar5 = Calendar.getInstance(getTimeZone());
                calendar5.setTimeInMillis(time / TimeUnit.MILLISECONDS.toNanos(1));

                calendar5.set(Calendar.MONTH, 11);
                calendar5.set(Calendar.DAY_OF_MONTH, 31);
                calendar5.set(Calendar.HOUR_OF_DAY, 24);
                calendar5.set(Calendar.MINUTE, 0);
                calendar5.set(Calendar.SECOND, 0);
                calendar5.set(Calendar.MILLISECOND, 0);
                // This subtracts 1 + (year - 1) % count from the normalized year, reaching the
                // divisible year at or before the input year. For example, a time in a year
                // ending in 3 normalizes to a year ending in 4 and steps back 4 years to a year
                // ending in 0.
                calendar5.add(Calendar.YEAR, -1 - (calendar5.get(Calendar.YEAR) - 1) % count);
                result = calendar5.getTimeInMillis() * TimeUnit.MILLISECONDS.toNanos(1);
                break;

            case None:
                break;
            default:
                // Same local-time shift as in roundUp; with Hour6 in UTC+2, 07:30 UTC is 09:30
                // local, floors to 06:00 local and returns 04:00 UTC.
                result = result + getTimeZone().getOffset(time / TimeUnit.MILLISECONDS.toNanos(1)) * TimeUnit.MILLISECONDS.toNanos(1);
                // Get remaining nanoseconds and substract them
                result = result - (result % dse.getTime());
                result = result - getTimeZone().getOffset(time / TimeUnit.MILLISECONDS.toNanos(1)) * TimeUnit.MILLISECONDS.toNanos(1);
                break;
        }
        return result;
    }

    /**
     * Formats a duration in nanoseconds, using two whole units or one unit with three decimals.
     * The thresholds compare the absolute value, so a negative duration picks the same branch and
     * keeps its sign in the quotient and the remainder: -5400 s gives -1 hours and -30 minutes.
     */
    public static String formatlengthString(final long intervall) {
        String result = "";
        // Above 25 hours it shows whole days plus leftover hours, so 100,000 s gives 1 day and
        // 13,600 s, which is 3 hours; a duration between 24 and 25 hours still uses hours, so 24.5
        // h gives 24 hours 30 minutes.
        if(Math.abs(intervall) > 90_000 * 1000_000_000L) { // > 25h
            result = String.format("%d%s %d%s", intervall / (24 * 3600 * 1000_000_000L), Bundle.PASW_days(), (intervall % (24 * 3600 * 1000_000_000L)) / (3600 * 1000_000_000L), Bundle.PASW_hours());
        }else if(Math.abs(intervall) > 3600 * 1000_000_000L) { // > 1h
            result = String.format("%d%s %d%s", intervall / (3600 * 1000_000_000L), Bundle.PASW_hours(), (intervall % (3600 * 1000_000_000L)) / (60 * 1000_000_000L), Bundle.PASW_minutes());
        }else if(Math.abs(intervall) > 60 * 1000_000_000L) { // > 1min
            result = String.format("%d%s %d%s", intervall / (60 * 1000_000_000L), Bundle.PASW_minutes(), (intervall % (60 * 1000_000_000L)) / (1000_000_000L), Bundle.PASW_seconds());
        }else if(Math.abs(intervall) > 1000_000_000L) { // > 1s
            // Between 1 s and 1 min, 1.5e9 ns gives 1.500 followed by the seconds unit; the
            // decimal separator follows the default locale.
            result = String.format("%.3f%s", intervall / 1e9, Bundle.PASW_seconds());
        }else if(Math.abs(intervall) > 1000_000L) { // > 1ms
            result = String.format("%.3f%s", intervall / 1e6, Bundle.PASW_milliseconds());
        }else { // <= 1ms
            // Everything up to 1 ms, including zero, is shown in microseconds, so 0 gives 0.000.
            result = String.format("%.3f%s", intervall / 1e3, Bundle.PASW_microseconds());
        }
        return result;
    }

    public String getLabel() {
        return m_Label;
    }


}
