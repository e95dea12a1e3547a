/*
 * Adds three one-second intervals to one AveragedValue bucket that spans 0 to 3000. The middle
 * interval is NaN, and the test checks that it is left out of the average instead of counted as
 * zero.
 */
package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.database.values.Value;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * One bucket of the graph's averaging.
 */
public class AveragedValueTest {

    @Test
    public void aGapInTheMeasurementsDoesNotLowerTheAverage() {
        final AveragedValue bucket = new AveragedValue(0L, 3000L);
        // The NaN goes into avg, min and max alike, as a value with no measurement would.
        final float[] averages = {2f, Float.NaN, 4f};
        for (int i = 0; i < averages.length; i++) {
            final Value value = new Value();
            value.setStartDate(i * 1000L);
            value.setEndDate((i + 1) * 1000L);
            value.setAvg(averages[i]);
            value.setMin(averages[i]);
            value.setMax(averages[i]);
            bucket.addInterval(value);
        }

        // (2 + 4) / 2 = 3. Counting the gap as zero would give (2 + 0 + 4) / 3 = 2.
        assertEquals(3f, bucket.getAvg(), 0f);
    }
}
