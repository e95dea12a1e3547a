/*
 * Feeds thirty one-minute values of 1 into a Summer in fifteen-minute mode, starting at 10:00
 * local time. flush must leave two sums of 15, starting at 10:00 and at 10:15. Dates are calendar
 * milliseconds times 1,000,000, which gives nanoseconds.
 */
package de.telranix.pasw.database.values.average;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.values.Value;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * Sums of interval values (energy) over fixed intervals, as stored in the database.
 */
public class SummerTest {

    @Test
    public void fifteenMinuteSumsCoverTheirQuarterHour() {
        // clear resets every field, milliseconds included, so the start falls exactly on a whole
        // minute in the default time zone.
        final Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 4, 10, 0, 0);
        final long start = calendar.getTimeInMillis() * 1000000L;
        final List<Value> sums = new ArrayList<>();
        final Summer summer = new Summer(sums, AverageMode.FifteenMinuteValue);
        // minute values of 1 each, 10:00-10:01 ... 10:29-10:30
        for (int minute = 0; minute < 30; minute++) {
            final Value value = new Value();
            value.setStartDate(calendar.getTimeInMillis() * 1000000L);
            // Advancing the calendar between setting start and end makes each value end where the
            // next one begins.
            calendar.add(Calendar.MINUTE, 1);
            value.setEndDate(calendar.getTimeInMillis() * 1000000L);
            value.setAvg(1f);
            summer.add(value);
        }
        summer.flush();

        assertEquals(2, sums.size());
        assertEquals(start, sums.get(0).getStartDate());
        // Each quarter hour holds 15 values of 1, and the Summer adds them, so the result is 15,
        // not the mean of 1.
        assertEquals(15.0, sums.get(0).getAverage(), 0.0);
        // The second sum starts 15 × 60 × 1,000,000,000 = 900,000,000,000 ns after the first.
        assertEquals(start + 15 * 60 * 1000000000L, sums.get(1).getStartDate());
        assertEquals(15.0, sums.get(1).getAverage(), 0.0);
    }
}
