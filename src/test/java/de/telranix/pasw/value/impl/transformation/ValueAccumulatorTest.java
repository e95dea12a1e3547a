/*
 * Checks the mean, sum and max accumulators, which regroup measure points onto 900-second buckets.
 * Points are written in seconds and scaled to nanoseconds by S, and run passes them with the
 * identity mapping. Each test gives the share of a point that falls in each bucket, and the
 * expected results follow from those shares.
 */
package de.telranix.pasw.value.impl.transformation;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.MeasurePoint;
import de.telranix.pasw.value.core.transformation.IValueAccumulator;
import de.telranix.pasw.value.impl.transformation.accumulate.ValueAccumulatorMax;
import de.telranix.pasw.value.impl.transformation.accumulate.ValueAccumulatorMean;
import de.telranix.pasw.value.impl.transformation.accumulate.ValueAccumulatorSum;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

/**
 * Resampling of measure points onto a coarser time base (15 min here): each point counts with the
 * share of its duration that lies in the bucket.
 */
public class ValueAccumulatorTest {

    /**
     * Nanoseconds per second; point times are given in seconds and multiplied by this.
     */
    private static final long S = 1_000_000_000L;
    /**
     * Bucket length in seconds, passed to the accumulator as the target time base.
     */
    private static final int BASE = 900;

    private static IMeasurePoint mp(long startS, long endS, double min, double avg, double max) {
        return MeasurePoint.builder().startDate(startS * S).endDate(endS * S)
                .minimum(min).average(avg).maximum(max).build();
    }

    private static List<IMeasurePoint> run(IValueAccumulator acc, IMeasurePoint... points) {
        return acc.accumulate(Arrays.asList(points), BASE, Function.identity());
    }

    /**
     * The outer points lie wholly inside one bucket each, so each counts with weight 1 although it
     * covers only 600 of the bucket's 900 s.
     */
    private static final IMeasurePoint[] SPLIT = {
        mp(0, 600, 5, 10, 15),
        mp(600, 1200, 1, 20, 30),   // half in the first bucket, half in the second
        mp(1200, 1800, 35, 40, 45)
    };

    @Test
    public void meanWeightsEachPointByItsShare() {
        List<IMeasurePoint> res = run(new ValueAccumulatorMean(), SPLIT);
        assertEquals(2, res.size());
        assertEquals(0, res.get(0).getStartDate());
        assertEquals(900 * S, res.get(0).getEndDate());
        // Mean divides the share-weighted averages by the summed shares: (10 + 0.5·20) / 1.5 ≈
        // 13.33. The minimum and maximum come from every point touching the bucket, here 1 and 30.
        assertEquals((10 + 0.5 * 20) / 1.5, res.get(0).getAverage(), 1e-9);
        assertEquals(1, res.get(0).getMinimum(), 0);
        assertEquals(30, res.get(0).getMaximum(), 0);
        assertEquals(900 * S, res.get(1).getStartDate());
        assertEquals((0.5 * 20 + 40) / 1.5, res.get(1).getAverage(), 1e-9);
    }

    @Test
    public void sumAddsShareWeightedMaxima() {
        List<IMeasurePoint> res = run(new ValueAccumulatorSum(), SPLIT);
        assertEquals(2, res.size());
        // Sum adds each point's maximum times its share: 15 + 0.5·30 = 30 for the first bucket and
        // 0.5·30 + 45 = 60 for the second.
        assertEquals(15 + 0.5 * 30, res.get(0).getAverage(), 1e-9);
        assertEquals(0.5 * 30 + 45, res.get(1).getAverage(), 1e-9);
    }

    @Test
    public void maxCountsOnlySharesOfAtLeastHalf() {
        // The 99 point has only 300 of its 900 s in the first bucket, too little for max, so that
        // bucket keeps 15; its two thirds count in the second bucket, where 99 beats 20.
        List<IMeasurePoint> res = run(new ValueAccumulatorMax(),
                mp(0, 600, 0, 0, 15),
                mp(600, 1500, 0, 0, 99),  // one third in the first bucket, two thirds in the second
                mp(1500, 1800, 0, 0, 20));
        assertEquals(2, res.size());
        assertEquals(15, res.get(0).getAverage(), 0);
        assertEquals(99, res.get(1).getAverage(), 0);
    }

    @Test
    public void sharesOfAtMostOneFifthAreDropped() {
        // The 100 point spends 100 of its 1000 s, a share of 0.1, in the first bucket and is
        // dropped there, so that bucket averages only 10; the third point fills a third bucket
        // exactly.
        List<IMeasurePoint> res = run(new ValueAccumulatorMean(),
                mp(0, 800, 10, 10, 10),
                mp(800, 1800, 100, 100, 100),  // 10 % in the first bucket
                mp(1800, 2700, 7, 7, 7));
        assertEquals(3, res.size());
        assertEquals(10, res.get(0).getAverage(), 0);
        assertEquals(100, res.get(1).getAverage(), 0);
        assertEquals(7, res.get(2).getAverage(), 0);
    }

    @Test
    public void lastBucketIsComputedWhenTheLastPointEndsInsideIt() {
        // The second point ends at 1500 s, before its bucket ends at 1800 s, and the bucket is
        // still produced with an average of 20.
        List<IMeasurePoint> res = run(new ValueAccumulatorMean(),
                mp(0, 900, 10, 10, 10),
                mp(900, 1500, 20, 20, 20));  // ends two thirds into the second bucket
        assertEquals(2, res.size());
        assertEquals(900 * S, res.get(1).getStartDate());
        assertEquals(20, res.get(1).getAverage(), 0);
    }
}
