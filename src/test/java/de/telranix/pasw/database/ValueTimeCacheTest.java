/*
 * Checks that removing a span from inside a cached ValueTimeCache range splits that range and
 * reports the removed span as not covered.
 */
package de.telranix.pasw.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.telranix.pasw.device.impl.base.times.TimeRange;

import org.junit.Test;

public class ValueTimeCacheTest {

    @Test
    public void removingShortSpanKeepsItUncovered() {
        ValueTimeCache cache = new ValueTimeCache();
        cache.addTimeRange(new TimeRange(0, 100));

        cache.removeTimeRanges(new TimeRange(40, 60));

        assertEquals(2, cache.getTimeRanges().size());
        // 0 to 100 minus 40 to 60 leaves 0 to 40 and 60 to 100.
        assertEquals(40, cache.getTimeRanges().get(0).getEndTime());
        assertEquals(60, cache.getTimeRanges().get(1).getStartTime());
        assertFalse(cache.hasTimeInTimeRange(new TimeRange(45, 55)));
    }
}
