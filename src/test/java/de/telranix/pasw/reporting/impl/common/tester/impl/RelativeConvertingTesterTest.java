package de.telranix.pasw.reporting.impl.common.tester.impl;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Harmonic values are tested relative to the base value of the same interval: each value is
 * paired with the base value that starts within the jitter of its own start.
 */
public class RelativeConvertingTesterTest {

    private static final long SECOND = 1000000000L;

    private static ValueList list(Values value, float... avgs) {
        final ValueList list = new ValueList(null, null, ValueType.valueOf(value, Types.L1), 900, false);
        for (int i = 0; i < avgs.length; i++) {
            final Value v = new Value();
            v.setStartDate(i * SECOND);
            v.setEndDate((i + 1) * SECOND);
            v.setAvg(avgs[i]);
            list.add(v);
        }
        return list;
    }

    @Test
    public void everyValueWithABaseIsConverted() throws Exception {
        final ValueList base = list(Values.Harmonic_U_1, 200f, 200f, 200f);
        final IValueFetcher fetcher = (IValueFetcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueFetcher.class}, (proxy, method, args) -> base);
        final RelativeConvertingTester tester = new RelativeConvertingTester(0, 3 * SECOND,
                new Harmonic(null, ValueType.valueOf(Values.Harmonics_U, Types.L1), false), fetcher, 900);

        tester.checkValues(list(Values.Harmonic_U_5, 2f, 4f, 6f), Double.NaN);

        // three values, three base values at the same times: the last pair counts too
        assertEquals(3, tester.getValues().size());
        assertEquals(3f, tester.getValues().get(2).getAvg(), 1e-6f);
    }
}
