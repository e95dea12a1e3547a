package de.telranix.pasw.tools.crc16;

import java.nio.ByteBuffer;

public class ContinuationCRC16 {

    /**
     * -1 means nothing has been added yet. Real CRC values lie in 0..0xFFFF, so they never collide
     * with it, and getCRC returns -1 before any data.
     */
    private int m_CRCIntern = -1;

    public void clear() {
        m_CRCIntern = -1;
    }

    /**
     * fügt einen Buffer in die CRC Berechnung ein.
     *
     * @param bBuffer - der zu berechnende Buffer
     * @param count - Anzahl der am Ende des Buffers nicht einzurechnenden Bytes
     */
    public void addBufferToCRC(ByteBuffer bBuffer, int count) {
        // An empty buffer leaves the state unchanged.
        if (bBuffer.hasRemaining()) {
            m_CRCIntern = (m_CRCIntern == -1) ? CRC16Tools.calculateCRC(bBuffer, count) : CRC16Tools.calculateCRC(bBuffer, count, m_CRCIntern);
        }
    }

    public void addBufferToCRC(ByteBuffer bBuffer, int startIndex, int endIndex) {
        // Not guarded: with startIndex > endIndex the first call still sets the state to 0xFFFF.
        m_CRCIntern = (m_CRCIntern == -1) ? CRC16Tools.calculateCRCIndex(bBuffer, startIndex, endIndex) : CRC16Tools.calculateCRCIndex(bBuffer, startIndex, endIndex, m_CRCIntern);
    }

    public int getCRC() {
        return m_CRCIntern;
    }
}
