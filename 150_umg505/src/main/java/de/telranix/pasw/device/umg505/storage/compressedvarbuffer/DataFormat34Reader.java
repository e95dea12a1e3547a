/*
 * Checks, for data format 0x22, the block at the current write position of a compressed variable
 * buffer and sets the shared header and data-block flags of AbstractDataReader. When the reader
 * pointer reaches endPtr and the write position lies near a 200-byte block boundary or the region
 * end, it moves to the next block instead of checking. Otherwise it expects a time mark at the
 * write position and counts header errors; after the second error it rewrites that mark in the
 * buffer with the header's last time and marks everything valid.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;

import java.nio.ByteBuffer;

public class DataFormat34Reader extends AbstractDataReader
{

    public DataFormat34Reader(final CompressedVarBufferHeader header, final TimeConvertUMG505 timeConvert)
    {
        super(header, timeConvert);
    }

    @Override
    public void readDataSpec(final int startPtr, final int endPtr, final ByteBuffer buffer)
    {
        int c_akptr;
        boolean readHeader;
        // Write position inside the region: startPtr plus actData modulo maxData.
        c_akptr = startPtr + (m_Header.getActData() % m_Header.getMaxData());

        readHeader = false;
        if (m_MyPtr == endPtr)
        {
          
            // Skip the block if the write position is in the last 10 bytes of a 200-byte block
            // (for example offset 195 in its block) or in the last 10 bytes of the region.
            if (c_akptr % 200 > 190)
            {
                readHeader = true;
            }
            else
            {
                if (c_akptr > startPtr + (m_Header.getMaxData()) - 10)
                {
                    // -10 frei lassen, nicht auf einen Header lesen
                    readHeader = true;
                }
            }
            if (readHeader)
            {
                final int nextRead = m_MyPtr + 200;
                int useptr;
                // Moving past the region end wraps to startPtr rounded down to a multiple of 200.
                if (nextRead >= startPtr + m_Header.getMaxData())
                {
                    useptr = (startPtr / 200) * 200;
                }
                else
                {
                    useptr = nextRead;
                }
                // If the step would land on the same block, the header check runs instead.
                if (useptr == m_MyPtr)
                {
                    // Speicher soll fast komplett gelesen werden
                    readHeader = false;
                }
            }
        }

        if (readHeader)
        {
            // Advancing marks the header as accepted but leaves the proof and the data block
            // pending for a later call.
            m_HeaderProofReady = false;
            m_DataBlockOK = false;
            m_HeaderOK = true;
            m_MyPtr = m_MyPtr + 200;
            if (m_MyPtr >= startPtr + m_Header.getMaxData())
            {
                m_MyPtr = (startPtr / 200) * 200;
            }
            return;

        }

        int x = startPtr + (m_Header.getActData() % m_Header.getMaxData());

        BufferDataIndex o_bufstpos = new BufferDataIndex(startPtr, startPtr + m_Header.getMaxData(), x);
        int b0 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b1 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b2 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b3 = buffer.get(o_bufstpos.getPos()) & 0xFF;

        // A missing marker counts as an error only when no error has been recorded yet. After an
        // even number of at least two header reads, it counts only if both header times are equal.
        if (!((b0 == 255 || b0 == 127) && b1 == 255 && b2 == 255 && b3 == 255) && m_HeaderErrorCount == 0)
        {

            if (!(m_ReadHdrCount % 2 == 0 && m_ReadHdrCount >= 2))
            {
                m_DataBlockOK = false;
                m_HeaderOK = false;
                m_HeaderErrorCount += 1;
            }
            else
            {
                if (m_HeaderTime1.equals(m_HeaderTime2))
                {
                    m_DataBlockOK = false;
                    m_HeaderOK = false;
                    m_HeaderErrorCount += 1;
                }
            }
        }
        else
        {
            // The else branch also runs once an error has been counted, so the time after the
            // marker position is still fetched and checked.
            o_bufstpos.incPos(1);
            TimeStructUMG505 timeStruct = new TimeStructUMG505();
            timeStruct.fetchTimeFromBuffer(buffer, o_bufstpos);
            if (m_TimeConvert.checkDateTime(timeStruct))
            {
                m_HeaderProofReady = true;
            }
            else
            {
                m_DataBlockOK = false;
                m_HeaderOK = false;
                m_HeaderErrorCount += 1;
            }
        }
        // Only exactly two errors trigger the rewrite, so the header's last time is written back
        // at most once per count.
        if (m_HeaderErrorCount == 2)
        {
            // Nach zwei Headerfehlern Zeitmarke mit der letzten Headerzeit neu schreiben
            int endpos = startPtr + m_Header.getMaxData();
            int startpos = startPtr + (m_Header.getActData() % m_Header.getMaxData());
            BufferDataIndex bufferDataWriteIndex = new BufferDataIndex(startPtr, endpos, startpos);
            // Writes the marker 7F FF FF FF at the write position, wrapping within the region,
            // with the time stored directly after it.
            buffer.put(bufferDataWriteIndex.getPos(), (byte) 0x7f);
            bufferDataWriteIndex.incPos(1);
            buffer.put(bufferDataWriteIndex.getPos(), (byte) 0xff);
            bufferDataWriteIndex.incPos(1);
            buffer.put(bufferDataWriteIndex.getPos(), (byte) 0xff);
            bufferDataWriteIndex.incPos(1);
            buffer.put(bufferDataWriteIndex.getPos(), (byte) 0xff);
            bufferDataWriteIndex.incPos(1);
            TimeStructUMG505 timeStruct = new TimeStructUMG505();
            timeStruct.copySettings(m_Header.getLasttimeTimeStruct());
            timeStruct.saveTime(buffer, bufferDataWriteIndex);
            m_HeaderOK = true;
            m_DataBlockOK = true;
            m_HeaderProofReady = true;
        }
    }
}
