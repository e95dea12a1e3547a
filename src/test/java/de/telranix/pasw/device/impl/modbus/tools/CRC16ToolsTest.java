package de.telranix.pasw.device.impl.modbus.tools;

import java.nio.ByteBuffer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CRC-16 of Modbus RTU frames (polynomial 0xA001, start 0xFFFF, low byte sent first).
 */
public class CRC16ToolsTest {

    /** Read 10 holding registers from address 0 of slave 1; its CRC on the wire is C5 CD. */
    private static final byte[] REQUEST = {0x01, 0x03, 0x00, 0x00, 0x00, 0x0A};

    @Test
    public void calculatesTheKnownFrameCrc() {
        assertEquals(0xCDC5, CRC16Tools.calculateCRC(ByteBuffer.wrap(REQUEST)));
    }

    @Test
    public void insertedCrcIsAppendedLowByteFirstAndChecksOut() {
        ByteBuffer frame = ByteBuffer.allocate(8);
        frame.put(REQUEST);
        CRC16Tools.insertCRCToBuffer(frame);
        assertEquals((byte) 0xC5, frame.get(6));
        assertEquals((byte) 0xCD, frame.get(7));
        frame.rewind();
        assertTrue(CRC16Tools.checkCRC(frame));

        byte[] corrupted = frame.array().clone();
        corrupted[3] = 0x01;
        assertFalse(CRC16Tools.checkCRC(ByteBuffer.wrap(corrupted)));
    }
}
