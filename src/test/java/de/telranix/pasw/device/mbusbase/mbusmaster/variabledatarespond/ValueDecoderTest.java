/*
 * Feeds a single BCD energy record to ValueDecoder and checks the value it stores in an
 * AbstractMBusUserData whose value type lookup always yields ENERGY.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond;

import de.telranix.pasw.device.mbusbase.impl.AbstractMBusUserData;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Decoding of the variable data records of an M-Bus response.
 */
public class ValueDecoderTest {

    private static final ValueType ENERGY = ValueType.valueOf(Values.ActiveEnergy, Types.SUM13);

    /** An 8 digit BCD record (DIF 0x0C, VIF 0x03 = Wh) is sent least significant byte first. */
    @Test
    public void bcdDigitsAreReadLeastSignificantByteFirst() throws Exception {
        // The record is written at index 0x13, where the decoder is expected to find it, and is
        // followed by two zero bytes.
        ByteBuffer frame = ByteBuffer.allocate(0x13 + 6 + 2);
        frame.position(0x13);
        frame.put(new byte[]{0x0C, 0x03, 0x78, 0x56, 0x34, 0x12});
        // clear resets position and limit for the decoder without erasing the bytes.
        frame.clear();
        AbstractMBusUserData data = new AbstractMBusUserData() {
            @Override
            protected Collection<ValueType> findValueTypes(Values value, int deviceunit, int tariff, int subunit) {
                return List.of(ENERGY);
            }
        };

        new ValueDecoder(frame, data).processData();

        // The bytes 78 56 34 12, least significant first, read as 12345678. That number is below
        // 2^24 and therefore exact in a float, which allows a delta of 0.
        assertEquals(12345678f, data.getValue(ENERGY).getValue(), 0f);
    }
}
