/*
 * Checks RelHarmValueFetcher.getValues with a source list that lacks the bucket at 60 s while the
 * reference list has all three buckets; in that bucket avg, min and max of the result must all be
 * NaN.
 */
package de.telranix.pasw.project.graph.loader.harmonicloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;

import org.junit.Test;

/**
 * A relative harmonic is the source list as a percentage of the reference list, one bucket per
 * timebase; a bucket where the source has no value has no ratio.
 */
public class RelHarmValueFetcherTest {

    /**
     * One second in the nanosecond units of the value dates.
     */
    private static final long S = 1_000_000_000L;

    /**
     * Appends a 60-second value starting at startSec, which matches the 60-second timebase of both
     * lists.
     */
    private static void add(ValueList list, long startSec, float avg, float min, float max) {
        Value value = new Value();
        value.setStartDate(startSec * S);
        value.setEndDate((startSec + 60) * S);
        value.setAvg(avg);
        value.setMin(min);
        value.setMax(max);
        list.add(value);
    }

    @Test
    public void bucketWithoutSourceValueHasNoRatio() {
        ValueList source = new ValueList(null, null, null, 60, false);
        add(source, 0, 4.6f, 2.3f, 6.9f);
        add(source, 120, 4.6f, 2.3f, 6.9f);
        ValueList reference = new ValueList(null, null, null, 60, false);
        add(reference, 0, 230f, 229f, 231f);
        add(reference, 60, 230f, 229f, 231f);
        add(reference, 120, 230f, 229f, 231f);

        IValueList result = new RelHarmValueFetcher(null, source, reference).getValues(null, 60, false, 0, 180 * S);

        // Bucket 0 is 4.6 / 230 = 0.02, times 100 gives 2 percent.
        assertEquals(2.0f, result.get(0).getAvg(), 0.001f);
        assertTrue(Float.isNaN(result.get(1).getAvg()));
        assertTrue("max " + result.get(1).getMax(), Float.isNaN(result.get(1).getMax()));
        assertTrue("min " + result.get(1).getMin(), Float.isNaN(result.get(1).getMin()));
    }
}
