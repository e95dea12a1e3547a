package de.telranix.pasw.reporting.impl.ext.metering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.values.Value;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The meter report reads the counter at the start and at the end of a period: the reading whose
 * end lies nearest to the period's bound, at most the hysteresis away.
 */
public class CounterReadingTest {

    private static final long HOUR = 3_600_000_000_000L;

    @Test
    public void nearestReadingWithinTheHysteresisIsTaken() {
        // hourly readings ending at 1 h .. 5 h, counter 100, 110, ... (the maximum of each interval)
        List<Value> values = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            Value v = new Value();
            v.setStartDate((i - 1) * HOUR);
            v.setEndDate(i * HOUR);
            v.setAvg(90 + 10 * i - 5);
            v.setMax(90 + 10 * i);
            values.add(v);
        }
        // period start at 2 h 10 min: the reading ending at 2 h
        assertEquals(110.0, ReportCallable.getCounterReading(values, 2 * HOUR + HOUR / 6, HOUR), 1e-9);
        // period end at 4 h 40 min, searched from the end of the list: the reading ending at 5 h
        assertEquals(140.0, ReportCallable.getCounterReading(Lists.reverse(values), 4 * HOUR + 2 * HOUR / 3, HOUR), 1e-9);
        // no reading within the hysteresis (bound 8 h, nearest end 5 h), and an empty list: no reading
        assertTrue(Double.isNaN(ReportCallable.getCounterReading(values, 8 * HOUR, 2 * HOUR)));
        assertTrue(Double.isNaN(ReportCallable.getCounterReading(new ArrayList<>(), HOUR, HOUR)));
        // without a maximum the average is the reading
        values.get(2).setMax(Float.NaN);
        assertEquals(115.0, ReportCallable.getCounterReading(values, 3 * HOUR, 0), 1e-9);
    }
}
