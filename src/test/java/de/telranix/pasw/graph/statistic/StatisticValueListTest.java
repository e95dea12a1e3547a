/*
 * Builds statistics and histograms from small value series whose averages are known, and checks
 * mean, deviation, minimum, maximum, the sigma filter variants and the class counts. The list
 * helper wraps each number in a Value with only its average set, inside a bare IValueList whose
 * other methods carry no data. NaN entries test that missing values are left out of the averages
 * and out of the histogram classes.
 */
package de.telranix.pasw.graph.statistic;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.graph.statistic.values.HistogramValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Statistics of a value series (mean, standard deviation, min/max, filter to mean +/- n sigma) and
 * the histogram classes.
 */
public class StatisticValueListTest {

    /**
     * Float tolerance for comparing computed statistics with the hand-worked values.
     */
    private static final float EPS = 1e-4f;

    @Test
    public void meanDeviationMinMaxIgnoreNaN() {
        // With the NaN skipped, three values remain: mean (2+4+6)/3 = 4; squared deviations 4+0+4
        // = 8 divided by 3 gives sqrt(8/3), so the deviation divides by the count of valid values,
        // not by that count minus one.
        StatisticValueList svl = new StatisticValueList(list(2f, Float.NaN, 4f, 6f));
        assertEquals(4f, svl.getAvg(), EPS);
        assertEquals((float) Math.sqrt(8d / 3d), svl.getRo(), EPS);
        assertEquals(2f, svl.getMin(), EPS);
        assertEquals(6f, svl.getMax(), EPS);
    }

    @Test
    public void variantRoKeepsValuesWithinOneDeviation() {
        // mean 4, deviation sqrt(32/5) = 2.53: 0 and 8 lie outside
        StatisticValueList svl = new StatisticValueList(list(0f, 4f, 4f, 4f, 8f));
        // Ro keeps only the three 4s, because 0 and 8 lie 4 away from the mean, beyond the one
        // deviation of 2.53, so minimum and maximum both become 4.
        svl.setVariant(StatisticValueList.Variant.Ro);
        assertEquals(3, svl.size());
        assertEquals(4f, svl.getMin(), EPS);
        assertEquals(4f, svl.getMax(), EPS);
        // Ro2 keeps all five; a band twice as wide, 5.06, would cover 0 and 8 at distance 4.
        svl.setVariant(StatisticValueList.Variant.Ro2);
        assertEquals(5, svl.size());
        // Going back to All restores the full minimum and maximum, so each setVariant works from
        // the whole list and not from the result of the previous filter.
        svl.setVariant(StatisticValueList.Variant.All);
        assertEquals(5, svl.size());
        assertEquals(0f, svl.getMin(), EPS);
        assertEquals(8f, svl.getMax(), EPS);
    }

    @Test
    public void histogramPutsMinimumInFirstAndMaximumInLastClass() {
        // 0..10 in 11 classes: step 1, one value per class
        HistogramValue hist = new HistogramValue(list(0f, 1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f, 9f, 10f), 11);
        assertEquals(1f, hist.getStep(), EPS);
        for (int i = 0; i < 11; i++) {
            assertEquals(1, hist.getClassValue(i));
        }
        // Over the range 1 to 3 in two classes, 1 and 1.2 fall into class 0 and the maximum 3
        // falls into the last class, class 1, and not past its end.
        HistogramValue two = new HistogramValue(list(1f, 1.2f, 3f), 2);
        assertEquals(2, two.getClassValue(0));
        assertEquals(1, two.getClassValue(1));
    }

    @Test
    public void histogramLeavesMissingValuesOutOfTheFirstClass() {
        // 0..10 in 11 classes: step 1, the NaN belongs to no class
        HistogramValue hist = new HistogramValue(list(0f, Float.NaN, 10f), 11);
        assertEquals(1, hist.getClassValue(0));
        assertEquals(1, hist.getClassValue(10));
    }

    private static IValueList list(float... avgs) {
        TestValueList result = new TestValueList();
        for (float avg : avgs) {
            Value v = new Value();
            v.setAvg(avg);
            result.add(v);
        }
        return result;
    }

    /** Plain value list for the tests. */
    private static class TestValueList extends ArrayList<Value> implements IValueList {

        /**
         * Only the list contents carry test data; every other interface method answers null, 0 or
         * false or does nothing.
         */
        @Override
        public DeviceInformation getDeviceInformation() {
            return null;
        }

        @Override
        public ValueType getValueType() {
            return null;
        }

        @Override
        public IValue getValue() {
            return null;
        }

        @Override
        public int getTimebase() {
            return 0;
        }

        @Override
        public boolean isOnline() {
            return false;
        }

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
