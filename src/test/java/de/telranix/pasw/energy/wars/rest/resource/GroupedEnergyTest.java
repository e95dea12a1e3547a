/*
 * Checks GroupedEnergy.getTimeranges at the hourly scale from 10:30 to 13:00 UTC on a fixed day.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.Test;

public class GroupedEnergyTest {

    private static final ZoneId UTC = ZoneId.of("UTC");

    /**
     * Epoch time in nanoseconds for the given time on a fixed UTC day: milliseconds times one
     * million.
     */
    private static long nanos(final int hour, final int minute) {
        return ZonedDateTime.of(2021, 3, 1, hour, minute, 0, 0, UTC).toInstant().toEpochMilli() * 1000000L;
    }

    @Test
    public void rangesAfterAnUnalignedStartFollowTheBoundaries() {
        // getTimeranges takes no zone argument, so the zone is set in the thread-local of
        // DateScaleEnum before the call.
        DateScaleEnum.setZoneIdThreadLocal(UTC);
        final List<TimeRange> ranges = GroupedEnergy.getTimeranges(DateScaleEnum.Hour, nanos(10, 30), nanos(13, 0));
        assertEquals(3, ranges.size());
        // These ranges end one nanosecond before the next begins: the first ends at 11:00 minus 1,
        // and the second starts at 11:00.
        assertEquals(nanos(11, 0) - 1, ranges.get(0).getEndTime());
        assertEquals(nanos(11, 0), ranges.get(1).getStartTime());
        assertEquals(nanos(12, 0), ranges.get(2).getStartTime());
    }
}
