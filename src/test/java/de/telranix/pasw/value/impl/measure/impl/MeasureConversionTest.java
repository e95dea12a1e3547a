/*
 * Checks Sequence, which stores an array of doubles as 4-byte big-endian floats, and
 * MeasurePointDoubleAdapter, which converts in both directions between the double and float
 * measure point types.
 */
package de.telranix.pasw.value.impl.measure.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.IMeasurePointDouble;
import de.telranix.pasw.value.core.measure.api.ImmutableIMeasurePointDouble;
import de.telranix.pasw.value.core.measure.api.MeasurePoint;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Storage form of sequences (4-byte big-endian floats) and the float/double measure point views.
 */
public class MeasureConversionTest {

    @Test
    public void sequenceBytesAreBigEndianFloats() {
        Sequence seq = new Sequence();
        seq.setValues(new double[]{1.5, -230.25, 0});
        byte[] bytes = seq.getBytes();
        // Three values take 12 bytes at four each; ByteBuffer reads big-endian by default, so
        // reading the floats back checks the byte order.
        assertEquals(12, bytes.length);
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        assertEquals(1.5f, bb.getFloat(), 0f);
        assertEquals(-230.25f, bb.getFloat(), 0f);

        Sequence back = new Sequence();
        back.setBytes(bytes);
        // 1.5, -230.25 and 0 are exact in float, so the round trip compares with zero tolerance.
        assertArrayEquals(new double[]{1.5, -230.25, 0}, back.getValues(), 0);
    }

    @Test
    public void sequenceIgnoresTrailingBytesAndNullClears() {
        Sequence seq = new Sequence();
        // 10 bytes hold two whole floats and two leftover bytes, which are ignored; setting null
        // afterwards clears the values to null rather than to an empty array.
        seq.setBytes(new byte[10]);
        assertEquals(2, seq.getValues().length);
        seq.setBytes(null);
        assertNull(seq.getValues());
    }

    @Test
    public void doublePointNarrowsToFloatButKeepsDoubleAccessors() {
        MeasurePointDoubleAdapter adapter = new MeasurePointDoubleAdapter();
        IMeasurePointDouble d = ImmutableIMeasurePointDouble.builder()
                .startDate(10).endDate(20).avg(230.123456789).min(1).max(2).build();
        IMeasurePoint p = adapter.convert(d);
        // getAvg gives the value narrowed to float, 230.12346f, while getAverage still returns the
        // full double.
        assertEquals(230.12346f, p.getAvg(), 0f);
        assertEquals(230.123456789, p.getAverage(), 0);
        assertEquals(20, p.getEndDate());

        IMeasurePoint mp = MeasurePoint.builder().startDate(0).endDate(5)
                .average(1.25).minimum(-1).maximum(3).build();
        IMeasurePointDouble back = adapter.convert(mp);
        // Converting back keeps 1.25 and 3 exactly, because both fit in a float.
        assertEquals(1.25, back.getAvg(), 0);
        assertEquals(3, back.getMax(), 0);
        // ordering is by end date only
        assertEquals(1, Integer.signum(p.compareTo(mp)));
    }
}
