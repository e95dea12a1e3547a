/*
 * Checks that RelativeConvertingTester pairs each harmonic value with the reference value that
 * starts at the same moment, and keeps only the values that have such a partner. The fetcher proxy
 * returns the same one-element reference list for every call. The anonymous HarmonicValue narrows
 * the value types to the first harmonic of L1, so the fifth harmonic is measured against that
 * list.
 */
package de.telranix.pasw.reporting.quality.test.impl;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.values.HarmonicValue;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Harmonic values are tested relative to the fundamental of the same interval: each value is
 * paired with the reference value that starts at the same time.
 */
public class RelativeConvertingTesterTest {

    /**
     * Start and end dates are in nanoseconds.
     */
    private static final long SECOND = 1000000000L;

    private static Value value(long start, float avg) {
        final Value value = new Value();
        value.setStartDate(start * SECOND);
        // Every value lasts exactly one second.
        value.setEndDate((start + 1) * SECOND);
        value.setAvg(avg);
        return value;
    }

    private static ValueList list(Values value) {
        return new ValueList(null, null, ValueModelConverter.toDatabase(ValueType.valueOf(value, Types.L1)), 900, false);
    }

    @Test
    public void lastReferenceStillMatchesAfterAValueWithoutReference() throws Exception {
        // the only reference value starts at 3 s
        final ValueList reference = list(Values.Harmonic_U_1);
        reference.add(value(3, 200f));
        final IValueFetcher fetcher = (IValueFetcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueFetcher.class}, (proxy, method, args) -> reference);
        final HarmonicValue harmonics = new HarmonicValue(null, ValueType.valueOf(Values.Harmonics_U, Types.L1)) {
            @Override
            public ValueType[] getValueTypeList() {
                return new ValueType[]{ValueType.valueOf(Values.Harmonic_U_1, Types.L1)};
            }
        };
        // The period is 0 to 10 s with a time base of 900, the same time base the lists use.
        final RelativeConvertingTester tester = new RelativeConvertingTester(0, 10 * SECOND, harmonics, fetcher, 900);

        // the value at 1 s has no reference, the one at 3 s has
        final ValueList values = list(Values.Harmonic_U_5);
        values.add(value(1, 4f));
        values.add(value(3, 10f));
        // NaN is passed as the limit, because only the converted values are checked here.
        tester.checkValues(values, Double.NaN);

        // The value at 1 s has no reference, so only one value remains.
        assertEquals(1, tester.getValues().size());
        assertEquals(3 * SECOND, tester.getValues().get(0).getStartDate());
        // Worked example: 10 / 200 × 100 = 5, the fifth harmonic as a percentage of the
        // fundamental.
        assertEquals(5f, tester.getValues().get(0).getAvg(), 1e-6f);
    }
}
