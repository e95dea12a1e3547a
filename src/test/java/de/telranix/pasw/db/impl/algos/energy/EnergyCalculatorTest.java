/*
 * Checks three energy calculators against fixed readings in 15-minute steps. Each test builds a
 * calculator from a time range, a device, one value description and a fetcher that returns the
 * prepared readings. It then compares calc(), and in two tests the time fraction of
 * calcWithTime(), with hand-computed sums. Readings are placed by interval index, so range(10, 14)
 * spans intervals 10 to 13, and a reading at index 9 lies just before the range.
 */
package de.telranix.pasw.db.impl.algos.energy;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Energy of counter readings (with and without backstop) and of interval values over a time range.
 */
public class EnergyCalculatorTest {

    /**
     * One interval of 900 seconds in nanoseconds, matching the timebase of 900 in desc(); interval
     * index i starts at i * TB.
     */
    private static final long TB = 900L * 1_000_000_000L;

    private static final FileObject DIR = FileUtil.createMemoryFileSystem().getRoot();

    /**
     * Project with an in-memory directory whose fixed lookup holds only a PropertiesWrapper over
     * an empty PropertiesConfiguration.
     */
    private static final Project PROJECT = new Project() {
        private final Lookup m_Lookup = Lookups.fixed(new PropertiesWrapper(new PropertiesConfiguration()));

        @Override
        public FileObject getProjectDirectory() {
            return DIR;
        }

        @Override
        public Lookup getLookup() {
            return m_Lookup;
        }
    };

    /**
     * IValue built as a dynamic proxy: it has no tags (lookup gives an empty Optional, lookupAll
     * an empty list), answers the Object methods by identity and returns null for every other
     * method.
     */
    private static final IValue VALUE = (IValue) Proxy.newProxyInstance(IValue.class.getClassLoader(), new Class<?>[]{IValue.class},
            (proxy, m, args) -> {
                switch (m.getName()) {
                    case "lookup":
                        return Optional.empty();
                    case "lookupAll":
                        return Collections.emptyList();
                    case "toString":
                        return "test-value";
                    case "hashCode":
                        return 1;
                    case "equals":
                        return proxy == args[0];
                    default:
                        return null;
                }
            });

    /**
     * Values of consecutive intervals starting at interval index first; max is the counter reading.
     */
    private static List<Value> readings(int first, double... max) {
        List<Value> list = new ArrayList<>();
        for (int i = 0; i < max.length; i++) {
            Value v = new Value();
            // Start and end dates are interval indices times TB, so each value covers exactly one
            // interval; max and avg both carry the reading.
            v.setStartDate((first + i) * TB);
            v.setEndDate((first + i + 1) * TB);
            v.setMax((float) max[i]);
            v.setAvg((float) max[i]);
            list.add(v);
        }
        return list;
    }

    private static IValueFetcher fetcher(List<Value> values) {
        // Any method declared by a type that ArrayList also implements (such as List, Collection
        // or Object) is invoked on the given list; other IValueList methods return null.
        IValueList list = (IValueList) Proxy.newProxyInstance(IValueList.class.getClassLoader(), new Class<?>[]{IValueList.class},
                (proxy, m, args) -> m.getDeclaringClass().isAssignableFrom(ArrayList.class) ? m.invoke(values, args) : null);
        // getRawValues returns the whole list whatever its arguments, so any restriction to the
        // range has to come from the calculator.
        return (IValueFetcher) Proxy.newProxyInstance(IValueFetcher.class.getClassLoader(), new Class<?>[]{IValueFetcher.class},
                (proxy, m, args) -> "getRawValues".equals(m.getName()) ? list : null);
    }

    private static DeviceInformation device(int id) {
        DeviceInformation di = new DeviceInformation(Lookups.fixed(PROJECT));
        di.setDeviceId(id);
        return di;
    }

    private static List<ValueDescription> desc() {
        return Collections.singletonList(new ValueDescription.Builder()
                .setValueType(ValueType.valueOf(Values.ActiveEnergy, Types.ComparatorA)).setTimebase(900).setValueID(1).build());
    }

    private static Info range(long startIdx, long endIdx) {
        // range(10, 14) runs from 10 * TB to 14 * TB, i.e. four intervals.
        return new Info(VALUE, startIdx * TB, endIdx * TB, PROJECT);
    }

    @Test
    public void backstopAddsOnlyRises() throws Exception {
        // the reading before the start is only the baseline; the drop 120 -> 115 adds nothing
        List<Value> values = readings(9, 100, 110, 120, 115, 130);
        DefaultMaxAvgEnergyCalculator calc = new DefaultMaxAvgEnergyCalculator(range(10, 14), device(1), desc(), Optional.of(fetcher(values)));
        // 35 = (110 - 100) + (120 - 110) + (130 - 115); the expected time fraction 0.75 equals
        // three of the four intervals.
        assertEquals(35.0, calc.calc(), 1e-9);
        assertEquals(0.75f, calc.calcWithTime().timeFraction(), 1e-6f);
    }

    @Test
    public void withoutBackstopFallsAreSubtracted() throws Exception {
        List<Value> values = readings(9, 100, 110, 120, 115, 130);
        NonBackstopEnergyCalculator calc = new NonBackstopEnergyCalculator(range(10, 14), device(2), desc(), Optional.of(fetcher(values)));
        // 30 = 130 - 100, the same rises minus the fall of 5.
        assertEquals(30.0, calc.calc(), 1e-9);
    }

    @Test
    public void singleReadingGivesNaN() throws Exception {
        DefaultMaxAvgEnergyCalculator calc = new DefaultMaxAvgEnergyCalculator(range(10, 14), device(3), desc(), Optional.of(fetcher(readings(10, 100))));
        assertEquals(Double.NaN, calc.calc(), 0.0);
    }

    @Test
    public void intervalValuesAreSummedSkippingNaN() throws Exception {
        List<Value> values = readings(10, 1, 2, Double.NaN, 3);
        DefaultIntervalEnergyCalculator calc = new DefaultIntervalEnergyCalculator(range(10, 14), device(4), desc(), Optional.of(fetcher(values)));
        // 6 = 1 + 2 + 3 with the NaN interval skipped; three of the four intervals carry a value,
        // hence the fraction 0.75.
        assertEquals(6.0, calc.calc(), 1e-9);
        assertEquals(0.75f, calc.calcWithTime().timeFraction(), 1e-6f);
        // With no values at all the result is NaN; JUnit's delta comparison treats NaN as equal to
        // NaN.
        assertEquals(Double.NaN, new DefaultIntervalEnergyCalculator(range(10, 14), device(5), desc(), Optional.of(fetcher(new ArrayList<>()))).calc(), 0.0);
    }
}
