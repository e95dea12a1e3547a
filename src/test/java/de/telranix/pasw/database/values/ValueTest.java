/*
 * Checks the database Value class and its ValueDouble subclass. Unset minimum and maximum read as
 * NaN. A float-backed value reports Float precision, while ValueDouble keeps a full double and
 * reports Double precision. Values sort by end date, and flags start empty.
 */
package de.telranix.pasw.database.values;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Stored min/avg/max values as read from the database.
 */
public class ValueTest {

    private static Value endingAt(long end) {
        Value v = new Value();
        v.setEndDate(end);
        return v;
    }

    @Test
    public void unsetFiguresAreNaN() {
        Value v = new Value();
        v.setAvg(2.5f);
        // 2.5 is exact in float, so reading it back as a double matches with zero tolerance.
        assertEquals(2.5, v.getAverage(), 0.0);
        assertTrue(Double.isNaN(v.getMinimum()));
        assertTrue(Double.isNaN(v.getMaximum()));
        assertEquals(ValuePrecision.Float, v.getValuePrecision());
    }

    @Test
    public void doubleValuesKeepTheirPrecision() {
        ValueDouble v = new ValueDouble();
        v.setAverage(0.1);
        // 0.1 has no exact binary form. getAverage must return the double 0.1 exactly, while
        // getAvg gives the float nearest to it, which equals 0.1f.
        assertEquals(0.1, v.getAverage(), 0.0);
        assertEquals(0.1f, v.getAvg(), 0.0f);
        assertEquals(ValuePrecision.Double, v.getValuePrecision());
    }

    @Test
    public void valuesSortByEndDate() {
        List<Value> list = new ArrayList<>(Arrays.asList(endingAt(30), endingAt(10), endingAt(20)));
        // compareTo orders by end date, so 30, 10, 20 sort to 10, 20, 30. Equal end dates compare
        // as 0.
        Collections.sort(list);
        assertEquals(10, list.get(0).getEndDate());
        assertEquals(30, list.get(2).getEndDate());
        assertEquals(0, endingAt(5).compareTo(endingAt(5)));
    }

    @Test
    public void flagsDefaultToEmpty() {
        assertTrue(new Value().getFlags().isEmpty());
    }
}
