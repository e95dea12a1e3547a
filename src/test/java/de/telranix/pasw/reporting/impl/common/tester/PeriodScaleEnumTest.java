package de.telranix.pasw.reporting.impl.common.tester;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

/**
 * The compare period "previous year" of a day report is the same calendar day one year earlier.
 */
public class PeriodScaleEnumTest {

    @After
    public void resetTime() {
        PeriodScaleEnum.PreviousYear.setCurrentTime(0);
    }

    @Test
    public void previousYearOfADayIsTheSameDateOneYearEarlier() {
        // the year before 15 March 2024 holds 29 February 2024
        assertEquals(millis(2023, Calendar.MARCH, 15), previousYearDayStart(2024, Calendar.MARCH, 15));
        // a year without a leap day
        assertEquals(millis(2022, Calendar.JUNE, 10), previousYearDayStart(2023, Calendar.JUNE, 10));
    }

    private static long previousYearDayStart(int year, int month, int day) {
        PeriodScaleEnum.PreviousYear.setCurrentTime((millis(year, month, day) + 10 * 3600_000L) * 1_000_000L);
        return PeriodScaleEnum.PreviousYear.calcStartEarlier(DateIntervalEnum.Day, false) / 1_000_000L;
    }

    private static long millis(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day);
        return cal.getTimeInMillis();
    }
}
