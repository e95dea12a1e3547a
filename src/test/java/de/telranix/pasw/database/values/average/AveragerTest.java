/*
 * Feeds two one-minute values of a U_Effective L1 type into an Averager in one-hour mode, the
 * second with a NaN average. After flush, exactly one hourly value must come out, and its average
 * must be 230, unaffected by the minute that has no average.
 */
package de.telranix.pasw.database.values.average;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Averages of values over fixed intervals, as stored in the database.
 */
public class AveragerTest {

    @Test
    public void valuesWithoutAnAverageDoNotLowerTheIntervalAverage() {
        final List<Value> averages = new ArrayList<>();
        final Averager averager = new Averager(ValueType.valueOf(Values.U_Effective, Types.L1), averages, AverageMode.OneHourValue);
        // One minute in nanoseconds, the unit of the start and end dates.
        final long minute = 60_000_000_000L;
        // two minute values of one hour, the second without an average
        final float[] avgs = {230f, Float.NaN};
        for (int i = 0; i < avgs.length; i++) {
            final Value value = new Value();
            // The values span minutes 0 to 1 and 1 to 2, so both fall in the same hour.
            value.setStartDate(i * minute);
            value.setEndDate((i + 1) * minute);
            value.setAvg(avgs[i]);
            averager.add(value);
        }
        // flush emits the hour still open, which is the only interval here.
        averager.flush();

        assertEquals(1, averages.size());
        // Only 230 counts. Treating the NaN as 0 would give (230 + 0) / 2 = 115.
        assertEquals(230.0, averages.get(0).getAverage(), 0.0);
    }
}
