/*
 * Feeds weighted values into the mean, sum and maximum accumulation holders. Each test checks the
 * single ValueDouble that computeAndGet returns, or that it returns nothing once the holder is
 * emptied or has been given only NaN.
 */
package de.telranix.pasw.db.impl.scripts.impl;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Weighted accumulation rules of the timebase accumulation holders.
 */
public class AccumulationHolderTest {

    private static Value value(float min, float avg, float max) {
        Value v = new Value();
        v.setMin(min);
        v.setAvg(avg);
        v.setMax(max);
        return v;
    }

    @Test
    public void meanIsFactorWeightedWithOverallMinAndMax() {
        MeanAccumulationHolder holder = new MeanAccumulationHolder(null, ValuePrecision.Double);
        holder.accumulate(1.0, value(2, 10, 20));
        holder.accumulate(0.5, value(1, 4, 30));
        List<ValueDouble> result = holder.computeAndGet();
        assertEquals(1, result.size());
        // Average (1.0 * 10 + 0.5 * 4) / (1.0 + 0.5) = 12 / 1.5 = 8; minimum and maximum are taken
        // over all values, unweighted.
        assertEquals(8.0, result.get(0).getAverage(), 1e-9);
        assertEquals(1.0, result.get(0).getMinimum(), 1e-9);
        assertEquals(30.0, result.get(0).getMaximum(), 1e-9);
    }

    @Test
    public void meanLeavesOutFactorsOfNaNAveragesAndStartsEmptyAgain() {
        MeanAccumulationHolder holder = new MeanAccumulationHolder(null, ValuePrecision.Double);
        holder.accumulate(1.0, value(2, 10, 20));
        holder.accumulate(1.0, value(1, Float.NaN, 30));
        // The factor of the NaN average is left out of the divisor, so the result is 10 rather
        // than 5.
        assertEquals(10.0, holder.computeAndGet().get(0).getAverage(), 1e-9);
        // The first computeAndGet emptied the holder, so a second call returns nothing.
        assertTrue(holder.computeAndGet().isEmpty());
    }

    @Test
    public void sumUsesMaximumOrFallsBackToAverage() {
        SumAccumulationHolder holder = new SumAccumulationHolder(null, ValuePrecision.Double);
        holder.accumulate(0.5, value(0, 1, 8));
        holder.accumulate(2.0, value(Float.NaN, 3, Float.NaN));
        List<ValueDouble> result = holder.computeAndGet();
        assertEquals(1, result.size());
        // 0.5 * 8 from the maximum, plus 2.0 * 3 from the average because the second maximum is
        // NaN.
        assertEquals(10.0, result.get(0).getAverage(), 1e-9);
        // the holder starts empty again after computing
        assertTrue(holder.computeAndGet().isEmpty());
    }

    @Test
    public void maximumSkipsFactorsBelowHalf() {
        MaximumAccumulationHolder holder = new MaximumAccumulationHolder(null, ValuePrecision.Double);
        holder.accumulate(0.5, value(0, 1, 7));
        holder.accumulate(0.4, value(0, 1, 50));
        holder.accumulate(1.0, value(0, 4, Float.NaN));
        List<ValueDouble> result = holder.computeAndGet();
        assertEquals(1, result.size());
        // Factor 0.5 still counts and 0.4 does not, so 50 is skipped and 7 is the result.
        assertEquals(7.0, result.get(0).getAverage(), 1e-9);
    }

    @Test
    public void allNaNValuesAreIgnored() {
        SumAccumulationHolder holder = new SumAccumulationHolder(null, ValuePrecision.Double);
        holder.accumulate(1.0, new Value());
        // A fresh Value with no fields set produces no result.
        assertTrue(holder.computeAndGet().isEmpty());
    }
}
