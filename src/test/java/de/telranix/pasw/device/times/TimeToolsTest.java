/*
 * Checks TimeTools period bounds against exact UTC instants built by two helpers: at gives the
 * reference moment handed to TimeTools, and utc gives an expected bound down to the millisecond.
 */
package de.telranix.pasw.device.times;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.tools.StartEndPoints;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Start and end of the predefined periods (last month, this quarter ...) that reports and
 * exports are run for.
 */
public class TimeToolsTest {

    /**
     * Builds a UTC calendar at minute 20 of the given hour; months are zero-based as in Calendar,
     * so constants such as Calendar.MARCH are passed.
     */
    private static Calendar at(int year, int month, int day, int hour) {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, milliseconds included, so only the fields set afterwards
        // count.
        cal.clear();
        cal.set(year, month, day, hour, 20, 0);
        return cal;
    }

    /**
     * Reuses at and overwrites minute, second and millisecond, so utc(2024, FEBRUARY, 29, 23, 59,
     * 59, 999) is the last millisecond of February 2024.
     */
    private static long utc(int year, int month, int day, int h, int m, int s, int ms) {
        Calendar cal = at(year, month, day, h);
        cal.set(Calendar.MINUTE, m);
        cal.set(Calendar.SECOND, s);
        cal.set(Calendar.MILLISECOND, ms);
        return cal.getTimeInMillis();
    }

    @Test
    public void lastMonthCoversWholePreviousMonth() {
        assertEquals(utc(2024, Calendar.FEBRUARY, 1, 0, 0, 0, 0),
            TimeTools.getSelectedStartDate(StartEndPoints.LastMonth, at(2024, Calendar.MARCH, 15, 10)).getTime());
        // 2024 is a leap year, so the month before March 15 ends on February 29, not 28.
        assertEquals(utc(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 999),
            TimeTools.getSelectedEndDate(StartEndPoints.LastMonth, at(2024, Calendar.MARCH, 15, 10)).getTime());
    }

    @Test
    public void quartersStartAndEndOnQuarterBoundaries() {
        assertEquals(utc(2024, Calendar.APRIL, 1, 0, 0, 0, 0),
            TimeTools.getSelectedStartDate(StartEndPoints.ThisQuarter, at(2024, Calendar.MAY, 20, 8)).getTime());
        assertEquals(utc(2024, Calendar.JUNE, 30, 23, 59, 59, 999),
            TimeTools.getSelectedEndDate(StartEndPoints.ThisQuarter, at(2024, Calendar.MAY, 20, 8)).getTime());
        // From February 2 2024, the previous quarter falls in 2023 and runs from October 1 to
        // December 31.
        assertEquals(utc(2023, Calendar.OCTOBER, 1, 0, 0, 0, 0),
            TimeTools.getSelectedStartDate(StartEndPoints.LastQuarter, at(2024, Calendar.FEBRUARY, 2, 8)).getTime());
        assertEquals(utc(2023, Calendar.DECEMBER, 31, 23, 59, 59, 999),
            TimeTools.getSelectedEndDate(StartEndPoints.LastQuarter, at(2024, Calendar.FEBRUARY, 2, 8)).getTime());
    }
}
