/*
 * Feeds numbers into StandardDeviationCalculator, either directly or as jumps between consecutive
 * sample averages through StandardDeviationHelper.addJumps, and checks the resulting deviation and
 * cleaned average.
 */
package de.telranix.pasw.db.impl.algos.energy.standardDeviation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.values.Value;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Rules of the jump statistic the energy calculation uses to drop implausible counter jumps.
 */
public class StandardDeviationTest {

    /**
     * Adds all values, then calls finishCalc; each test reads the results only after that call.
     */
    private static StandardDeviationCalculator calc(double... values) {
        StandardDeviationCalculator c = new StandardDeviationCalculator();
        for (double v : values) {
            c.addValue(v);
        }
        c.finishCalc();
        return c;
    }

    private static List<Value> samples(double... avgs) {
        List<Value> result = new ArrayList<>();
        // Samples lie in consecutive 1-nanosecond intervals starting at 0; only the average is
        // set.
        long t = 0;
        for (double a : avgs) {
            Value v = new Value();
            v.setStartDate(t);
            v.setEndDate(t + 1);
            v.setAvg((float) a);
            result.add(v);
            t++;
        }
        return result;
    }

    @Test
    public void sampleDeviationAndAverage() {
        StandardDeviationCalculator c = calc(1, 2, 3);
        // Sample deviation with n - 1 in the divisor: sqrt((1 + 0 + 1) / 2) = 1.
        assertEquals(1.0, c.getStandardDeviation(), 1e-12);
        assertEquals(2.0, c.getCleanedAvg(), 1e-12);
    }

    @Test
    public void zerosAreIgnored() {
        StandardDeviationCalculator c = calc(0, 1, 0, 2, 3, 0);
        // The three zeros drop out, leaving 1, 2 and 3 as in the test above.
        assertEquals(1.0, c.getStandardDeviation(), 1e-12);
        assertEquals(2.0, c.getCleanedAvg(), 1e-12);
    }

    @Test
    public void largestMagnitudeIsDroppedAsOutlierFromElevenValues() {
        // ten values of 1 and one jump of 1000: the jump is removed, leaving a clean average of 1
        StandardDeviationCalculator c = calc(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1000);
        assertEquals(1.0, c.getCleanedAvg(), 1e-12);
        // The ten remaining values are all 1, so the deviation is 0.
        assertEquals(0.0, c.getStandardDeviation(), 1e-12);
    }

    @Test
    public void noValuesAcceptEverything() {
        StandardDeviationCalculator c = calc();
        // With nothing added, the deviation is infinite and the average is 0.
        assertTrue(Double.isInfinite(c.getStandardDeviation()));
        assertEquals(0.0, c.getCleanedAvg(), 0.0);
    }

    @Test
    public void onlyRisingJumpsUnlessNonDescendingIsIgnored() {
        List<Value> values = samples(10, 12, 11, Double.NaN, 15);
        StandardDeviationCalculator rising = new StandardDeviationCalculator();
        StandardDeviationHelper.addJumps(values, false, Value::getAverage, rising);
        rising.finishCalc();
        // jumps 2 and 4 (11 -> 15 across the NaN sample); the fall 12 -> 11 is left out
        assertEquals(3.0, rising.getCleanedAvg(), 1e-12);

        // With true the fall is kept, giving an average of (2 - 1 + 4) / 3.
        StandardDeviationCalculator all = new StandardDeviationCalculator();
        StandardDeviationHelper.addJumps(values, true, Value::getAverage, all);
        all.finishCalc();
        // jumps 2, -1 and 4
        assertEquals(5.0 / 3.0, all.getCleanedAvg(), 1e-12);
    }
}
