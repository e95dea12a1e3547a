/*
 * Reads a table of 8-byte records backward from the newest one. Each record's signed value is
 * stored as a power maximum, and its top bit as an interval reset flag, at the record's timestamp.
 * The constructor fixes the table window and the first event pointer. processDataSpec anchors time
 * on the header's last timestamp, starts one below the first event pointer and calls decodeValues
 * until LoopBreakException, the stop index or cancellation ends the walk.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.compressedvarbuffer.LoopBreakException;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataFormat144Processor extends AbstractDataProcessor {

    private final TimeConvertUMG503 m_TimeConvert;
    private final int m_TableRangeMin;
    private final int m_TableRangeMax;
    private final int m_TableLength;
    private final int m_FirstEventPtr;
    final CompressedVarBufferHeader m_Header;
    final BufferData m_BufferData;
    /**
     * Index of the last byte of the current record; each record spans m_SpeicherIndex - 7 to
     * m_SpeicherIndex.
     */
    private int m_SpeicherIndex;
    private long m_ActualTime;
    private int m_NumberRealEvents;

    public DataFormat144Processor(CompressedVarBufferHeader header, CompressedVarBufferHeader baseHeader, BufferData bufferdata, TimeConvertUMG503 timeconvert) {
        this.m_TimeConvert = timeconvert;
        this.m_Header = header;
        this.m_BufferData = bufferdata;
        int tablerangemin = (int) (header.getStartPtr() - baseHeader.getStartPtr());
        int firsteventptr;
        // Below maxData the table holds actData bytes and the write position is its end; otherwise
        // the whole area is used and the position is actData modulo maxData.
        if (header.getActData() < header.getMaxData()) {
            m_TableRangeMax = tablerangemin + header.getActData();
            firsteventptr = header.getActData();
        } else {
            m_TableRangeMax = tablerangemin + header.getMaxData();
            firsteventptr = (header.getActData() % header.getMaxData());
        }
        firsteventptr += tablerangemin;
        m_FirstEventPtr = firsteventptr;
        m_TableRangeMin = tablerangemin;
        m_TableLength = m_TableRangeMax - m_TableRangeMin;
    }

    @Override
    protected void processDataSpec(ByteBuffer databuffer, Task mainTask, Task task) throws StorageException, IOException {

        m_NumberRealEvents = 0;

        long eventcount = m_TableLength;
        // Workload is the record count rounded up, e.g. 24 bytes give (24 + 7) / 8 = 3.
        eventcount = (eventcount + 7) / 8;
        task.setToIndeterminate();
        task.setWorkload((int) eventcount);

        try {
            // An empty table decodes nothing.
            if (m_Header.getActData() > 0) {
                TimeStructUMG503 timestruct = new TimeStructUMG503();
                timestruct.copySettings(m_Header.getLasttimeTimeStruct());
                if (!m_TimeConvert.checkDateTime(timestruct)) {
                    timestruct.throwTimeErrorException();
                }

                m_ActualTime = m_TimeConvert.getTimeInMillis(timestruct);

                long lasttime = m_ActualTime;

                // E.g. min 0 and actData 24 start at 23 and decode records 16..23, 8..15 and 0..7;
                // the next step reaches -1, wraps to 23 and stops.
                m_SpeicherIndex = m_FirstEventPtr - 1;
                if (m_SpeicherIndex < m_TableRangeMin) {
                    m_SpeicherIndex = m_SpeicherIndex + m_TableLength;
                }

                if (m_SpeicherIndex >= m_TableRangeMax) {
                    m_SpeicherIndex = m_SpeicherIndex - m_TableLength;
                }


                boolean loopbreak = false;
                do {
                    try {
                        decodeValues(databuffer, lasttime);
                    } catch (LoopBreakException exc) {
                        Logger.getLogger(DataFormat144Processor.class.getName()).log(Level.FINE, "Decoding error.", exc);
                        loopbreak = true;
                    }
                    task.setWorkDone(m_NumberRealEvents);

                    loopbreak |= mainTask.isCanceled();
                } while (!loopbreak && (m_SpeicherIndex != m_FirstEventPtr - 1));
                return;
            }
        } finally {
            task.setToIndeterminate();
        }
    }

    private void decodeValues(ByteBuffer databuffer, long lasttime) throws LoopBreakException, StorageException {
        BufferDataIndex helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 7);
        byte charvalue = databuffer.get(helpindex.getPos());

        // Byte 0 holds the external sync flag (bit 7), the sign (bit 6) and the high magnitude
        // bits (0-5), and byte 1 holds the low byte; e.g. 0xC1,0x02 give sync 1 and value -258.
        int externsync = (charvalue & 0x80) >> 7;

        boolean sign = ((charvalue & 0x40) == 0x40);
        int intvalue = ((charvalue & 0x3F) << 8) & 0xFF00;
        helpindex.incPos(1);
        charvalue = databuffer.get(helpindex.getPos());
        intvalue = intvalue | (charvalue & 0xFF);
        if (sign) {
            intvalue = -intvalue;
        }

        // The timestamp starts at record offset 2.
        helpindex.incPos(1);
        TimeStructUMG503 timestruct = new TimeStructUMG503();
        timestruct.fetchTimeFromBuffer(databuffer, helpindex);
        // With an invalid timestamp, the first record falls back to the header's last time.
        if (m_TimeConvert.checkDateTime(timestruct)) {
            m_ActualTime = m_TimeConvert.getTimeInMillis(timestruct);
        } else {
            if (m_NumberRealEvents == 0) {
                m_ActualTime = lasttime;
            } else {
                m_ActualTime -= m_Header.getTimebase(); //if no time is set take the last time and time base to reduce the actual time
            }
        }

        float floatvalue = intvalue / m_Header.getKalib();
        // Both values share one timestamp, converted from ms to ns.
        m_BufferData.insertValue(ValueType.valueOf(Values.PowerEmax, Types.Overall), MinMaxEnum.Avg, m_Header.getTimebase(), m_ActualTime * 1000000, floatvalue);
        m_BufferData.insertValue(ValueType.valueOf(Values.EmaxIntervalresetType, Types.Overall), MinMaxEnum.Avg, m_Header.getTimebase(), m_ActualTime * 1000000, externsync);

        m_NumberRealEvents++;

        // Step back one record before wrapping or stopping.
        m_SpeicherIndex -= 8;

        checkSpeicherIndex();

    }

    private void checkSpeicherIndex() throws LoopBreakException {
        if (m_SpeicherIndex == m_FirstEventPtr - 1) {
            throw new LoopBreakException();
        }
        if (m_SpeicherIndex < m_TableRangeMin) {
            m_SpeicherIndex += m_TableLength;
        }
        if (m_SpeicherIndex == m_FirstEventPtr - 1) {
            throw new LoopBreakException();
        }
    }
}
