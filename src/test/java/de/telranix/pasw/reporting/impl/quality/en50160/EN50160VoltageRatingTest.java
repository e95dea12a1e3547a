/*
 * Tests the EN 50160 voltage limits and the rating of voltage values against them.
 * EN50160VoltageTestBarriers maps a nominal voltage to a voltage group, the group to a test case,
 * and the test case to a lower and an upper voltage limit. rate() passes those limits and the test
 * case's required percentage to a RangeTest over an in-memory list of 100 values. The tests then
 * read the result texts from the map that call returns.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

/**
 * The EN 50160 report rates the 10 minute voltage values of a measuring point against the limits
 * of its voltage group: the voltage band from the nominal voltage and the share of values that
 * must lie inside it.
 */
public class EN50160VoltageRatingTest {

    /**
     * 10 minutes in nanoseconds, the unit of the value start and end times.
     */
    private static final long MIN10 = 600L * 1000_000_000L;
    /**
     * The value type reported by every FixedValueList.
     */
    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);

    @Test
    public void limitsFollowVoltageGroupAndTestCase() {
        assertEquals(VoltageGroup.LowVoltage, EN50160VoltageTestBarriers.getVoltageGroup(230));
        assertEquals(VoltageGroup.MediumVoltage, EN50160VoltageTestBarriers.getVoltageGroup(20000));
        assertEquals(VoltageGroup.HighVoltage, EN50160VoltageTestBarriers.getVoltageGroup(110000));
        assertEquals(EN50160VoltageTestCase.Percent_95, EN50160VoltageTestBarriers.getTestCase(VoltageGroup.LowVoltage).get());
        assertEquals(EN50160VoltageTestCase.Percent_99, EN50160VoltageTestBarriers.getTestCase(VoltageGroup.MediumVoltage).get());
        // High voltage has no test case and the Optional is empty, so rate() would throw
        // NoSuchElementException for a nominal voltage in that group.
        assertFalse(EN50160VoltageTestBarriers.getTestCase(VoltageGroup.HighVoltage).isPresent());

        EN50160VoltageTestBarriers p95 = new EN50160VoltageTestBarriers(EN50160VoltageTestCase.Percent_95);
        // In the 95 % case at 230 V, 230 * 0.90 = 207 and 230 * 1.10 = 253.
        assertEquals(207.0, p95.getLower(230f), 1e-9);
        assertEquals(253.0, p95.getHigher(230f), 1e-9);
        // 100 % of the values: -15 % / +10 % in low voltage, +-15 % in medium voltage
        EN50160VoltageTestBarriers p100 = new EN50160VoltageTestBarriers(EN50160VoltageTestCase.Percent_100);
        // 230 * 0.85 = 195.5 and 230 * 1.10 = 253; at 20 kV, 20000 * 1.15 = 23000.
        assertEquals(195.5, p100.getLower(230f), 1e-9);
        assertEquals(253.0, p100.getHigher(230f), 1e-9);
        assertEquals(23000.0, p100.getHigher(20000f), 1e-9);
        // individual limits from the wizard (fractions)
        EN50160VoltageTestBarriers individual = new EN50160VoltageTestBarriers(EN50160VoltageTestCase.INDIVIDUAL);
        // With the fraction 0.05, 230 * 0.95 = 218.5 and 230 * 1.05 = 241.5.
        assertEquals(218.5, individual.getLower(230f, 0.05), 1e-9);
        assertEquals(241.5, individual.getHigher(230f, 0.05), 1e-9);
    }

    @Test
    public void voltageValuesAreRatedAgainstTheLimits() throws Exception {
        // 100 values, 4 below 207 V: 96 % inside the band, 95 % required
        Map<String, Object> passed = rate(230f, 4);
        // A pass sets TestResultOK and leaves TestResultFailed null. TestUnder gives the count of
        // values below the band and their share of all 100 values.
        assertEquals("Passed", passed.get("TestResultOK"));
        assertNull(passed.get("TestResultFailed"));
        assertEquals("4 (4.00%)", passed.get("TestUnder"));
        // Limits are formatted with two decimals and the unit.
        assertEquals("207.00 V", passed.get("LowerLimit"));

        // 6 values out: 94 % inside
        Map<String, Object> failed = rate(230f, 6);
        assertNull(failed.get("TestResultOK"));
        assertEquals("Failed", failed.get("TestResultFailed"));
        // The 6 values at 200 V are counted as out of the band.
        assertEquals("6 (6.00%)", failed.get("TestOut"));

        // no values recorded: no rating
        Map<String, Object> empty = rate(230f, -1);
        assertNull(empty.get("TestResultOK"));
        // With no values the result is neither passed nor failed; it is reported through the
        // TestResultFailed entry.
        assertEquals("No data found", empty.get("TestResultFailed"));
    }

    /**
     * Rates one week section of 100 values (230 V, with {@code low} of them at 200 V) with the
     * limits of the low voltage test case; {@code low} < 0 gives no values.
     */
    static Map<String, Object> rate(float nominal, int low) throws Exception {
        // The test case comes from the nominal voltage's group, so only nominal voltages of a
        // group that has a test case can be rated; 230 V gives the 95 % case.
        EN50160VoltageTestBarriers barriers = new EN50160VoltageTestBarriers(
                EN50160VoltageTestBarriers.getTestCase(EN50160VoltageTestBarriers.getVoltageGroup(nominal)).get());
        FixedValueList values = new FixedValueList();
        // A negative low ends the loop before its first step, leaving the list empty.
        for (int i = 0; low >= 0 && i < 100; i++) {
            Value v = new Value();
            v.setStartDate(i * MIN10);
            v.setEndDate((i + 1) * MIN10);
            v.setAvg(i < low ? 200f : nominal);
            values.add(v);
        }
        // the formatter only names the value and draws the graph, neither is rated
        RangeTest test = new RangeTest(null) {
            // The test reads its values from this list instead of fetching them.
            @Override
            protected IValueList getIValueList() {
                return values;
            }
        };
        test.setName("U L1");
        // The window from 0 to 100 * MIN10 covers exactly the 100 values.
        test.setStartTime(0);
        test.setEndTime(100 * MIN10);
        test.setLower(barriers.getLower(nominal));
        test.setHigher(barriers.getHigher(nominal));
        // The share of values that must lie inside the band, taken from the test case.
        test.setPercent(barriers.getTestCase().getPercentage());
        return test.call();
    }

    /** The values of one measured quantity, as the value fetcher returns them. */
    private static final class FixedValueList extends ArrayList<Value> implements IValueList {

        @Override
        public DeviceInformation getDeviceInformation() {
            return null;
        }

        /**
         * The metadata is fixed: every list reports U L1 with a 600 s timebase, the same length as
         * MIN10, and is neither online nor interval-based.
         */
        @Override
        public ValueType getValueType() {
            return U_L1;
        }

        @Override
        public IValue getValue() {
            return ValueConverter.toIValue(U_L1);
        }

        @Override
        public int getTimebase() {
            return 600;
        }

        @Override
        public boolean isOnline() {
            return false;
        }

        /**
         * Fetching, closing, resetting and listener registration do nothing; the list holds only
         * the values added in rate().
         */
        @Override
        public void fetchNewValues() {
        }

        @Override
        public boolean isIntervalValue() {
            return false;
        }

        @Override
        public void close() {
        }

        @Override
        public void reset() {
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        }
    }
}
