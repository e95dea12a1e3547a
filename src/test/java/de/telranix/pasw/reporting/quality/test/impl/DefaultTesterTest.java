package de.telranix.pasw.reporting.quality.test.impl;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The quality test of one value over the report period: the share of the period without values
 * (gaps over one second) and the share of values whose average exceeds the limit.
 */
public class DefaultTesterTest {

    private static final long SECOND = 1000000000L;

    private static Value value(long start, long end, float avg) {
        final Value value = new Value();
        value.setStartDate(start * SECOND);
        value.setEndDate(end * SECOND);
        value.setAvg(avg);
        return value;
    }

    @Test
    public void missingTimeAndValuesOverTheLimit() {
        final ValueList values = new ValueList(null, null, null, 900, false);
        values.add(value(1, 3, 5f));   // a gap of exactly one second does not count
        values.add(value(3, 4, 12f));
        values.add(value(7, 9, 8f));   // three seconds missing before, one second after
        final DefaultTester tester = new DefaultTester(0, 10 * SECOND);

        tester.checkValues(values, 10d);
        assertEquals(30d, tester.getMissingValues(), 1e-9);
        assertEquals(100d / 3, tester.getOutPercent(), 1e-9);

        // without a limit nothing is out
        tester.checkValues(values, Double.NaN);
        assertEquals(0d, tester.getOutPercent(), 0d);
    }
}
