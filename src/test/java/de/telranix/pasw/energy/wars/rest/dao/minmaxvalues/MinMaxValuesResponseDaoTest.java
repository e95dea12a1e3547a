/*
 * Builds Value rows from min, avg and max through the helper. It then checks the static maxValue,
 * minValue and average of MinMaxValuesResponseDao and the MinMaxValuesUtil parsers on their
 * results.
 */
package de.telranix.pasw.energy.wars.rest.dao.minmaxvalues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.energy.wars.rest.dao.minmaxvalues.util.MinMaxValuesUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The monthly min/max/average of the min/max values job: values without a reading (NaN) do not
 * count, a month without values gives NaN.
 */
public class MinMaxValuesResponseDaoTest {

    @Test
    public void monthStatisticsSkipMissingReadings() {
        Value low = value(1, 2, 3);
        Value high = value(2, 5, 9);
        // A row with NaN in every field, which the statistics must ignore.
        Value missing = value(Double.NaN, Double.NaN, Double.NaN);
        // The NaN row comes first, so any comparison that starts from the first element has to get
        // past it.
        List<Value> month = Arrays.asList(missing, low, high);
        // assertSame demands the very Value instance from the list, not an equal copy.
        assertSame(high, MinMaxValuesResponseDao.maxValue(month));
        assertSame(low, MinMaxValuesResponseDao.minValue(month));
        // The average uses the avg fields of the two real rows: (2 + 5) / 2 = 3.5.
        assertEquals(3.5, MinMaxValuesResponseDao.average(month), 1e-9);
        // parseMaxValue reads the max field of the chosen row, here 9.
        assertEquals(9.0, MinMaxValuesUtil.parseMaxValue(MinMaxValuesResponseDao.maxValue(month)), 1e-9);

        List<Value> empty = Collections.singletonList(missing);
        // A list holding only NaN rows has no maximum, so null is expected. Parsing the minimum of
        // such a list and averaging it must both give NaN.
        assertNull(MinMaxValuesResponseDao.maxValue(empty));
        assertEquals(Double.NaN, MinMaxValuesUtil.parseMinValue(MinMaxValuesResponseDao.minValue(empty)), 0);
        assertEquals(Double.NaN, MinMaxValuesResponseDao.average(empty), 0);
    }

    /**
     * Takes doubles and narrows them to float for the setters; NaN stays NaN through the cast.
     */
    private static Value value(double min, double avg, double max) {
        Value v = new Value();
        v.setMin((float) min);
        v.setAvg((float) avg);
        v.setMax((float) max);
        return v;
    }
}
