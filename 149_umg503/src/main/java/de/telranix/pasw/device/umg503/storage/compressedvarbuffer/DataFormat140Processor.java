/*
 * Rebuilds averaged measurement values from a compressed ring buffer of 10-byte packets. It walks
 * backward from the newest packet, so each inserted value is stamped one timebase earlier than the
 * one before it. The constructor fixes the table window inside the shared buffer and the start
 * index. processDataSpec first inserts the header's uncompressed buffer values, then calls
 * decodeValues until the index returns to one below the first event pointer, a LoopBreakException
 * is thrown, or the main task is canceled. Packets starting with three 0xFF bytes are time marks
 * carrying a valid count and a timestamp; decompressDataPacket turns the other packets into a base
 * value plus shifted byte deltas.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.compressedvarbuffer.LoopBreakException;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataFormat140Processor extends AbstractDataProcessor {

    private static final int MILLISECSPERSEC = 1000;
    private final TimeConvertUMG503 m_TimeConvert;
    /**
     * Offset of this table's first byte relative to the base header's start; together with
     * m_TableRangeMax it bounds every index used here.
     */
    private final int m_TableRangeMin;
    private final int m_TableRangeMax;
    private final int m_TableLength;
    /**
     * Write position of the table; the backward walk ends when m_SpeicherIndex reaches one below
     * it.
     */
    private final int m_FirstEventPtr;
    private final CompressedVarBufferHeader m_Header;
    private final BufferData m_BufferData;
    /**
     * Index of the last byte of the packet being decoded; a packet spans m_SpeicherIndex - 9 to
     * m_SpeicherIndex, and each step moves back by 10.
     */
    private int m_SpeicherIndex;
    /**
     * Timestamp in milliseconds for the next inserted value; it drops by timebase * 1000 after
     * each insert and is reset from time marks.
     */
    private long m_ActualTime;
    private int m_NumberRealEvents;

    public DataFormat140Processor(CompressedVarBufferHeader header, CompressedVarBufferHeader baseHeader, BufferData bufferdata, TimeConvertUMG503 timeconvert) {
        this.m_TimeConvert = timeconvert;
        this.m_Header = header;
        this.m_BufferData = bufferdata;
        int tablerangemin = (int) (header.getStartPtr() - baseHeader.getStartPtr());
        int firsteventptr;
        // Fewer than 10 free bytes counts as a wrapped ring buffer; otherwise the filled part is
        // rounded up to whole packets, e.g. actData 23 gives a 30-byte table with the first event
        // pointer at 30.
        if (header.getActData() + 10 <= header.getMaxData()) {
            if (header.getActData() % 10 != 0) {
                m_TableRangeMax = (tablerangemin + ((header.getActData() / 10 + 1) * (10)));
                firsteventptr = ((header.getActData() / 10 + 1) * (10));
            } //Schritt 10
            else {
                m_TableRangeMax = tablerangemin + header.getActData();
                firsteventptr = header.getActData();
            }
        } else {
            // Wrapped: the whole maxData area is used and the write position is actData modulo
            // maxData, e.g. actData 250 and maxData 200 give 50.
            m_TableRangeMax = tablerangemin + header.getMaxData();
            firsteventptr = (header.getActData() % header.getMaxData());
        }
        firsteventptr += tablerangemin;
        m_FirstEventPtr = firsteventptr;
        m_TableRangeMin = tablerangemin;
        m_TableLength = m_TableRangeMax - m_TableRangeMin;
        // Start on the byte just before the write position, wrapped into the table; e.g. min 100
        // and actData 23 give first pointer 130, length 30 and start index 129.
        m_SpeicherIndex = m_FirstEventPtr - 1;

        if (m_SpeicherIndex < m_TableRangeMin) {
            m_SpeicherIndex = m_SpeicherIndex + m_TableLength;
        }

        if (m_SpeicherIndex >= m_TableRangeMax) {
            m_SpeicherIndex = m_SpeicherIndex - m_TableLength;
        }

    }

    @Override
    protected void processDataSpec(ByteBuffer databuffer, Task mainTask, Task task) throws StorageException, IOException {

        m_NumberRealEvents = 0; //at the moment we count only real values (not longs)
        // Progress total is the number of stored entries plus the header buffer values, with 20
        // added.
        long eventcount = Math.min(m_Header.getMaxData(), m_Header.getActData());

        eventcount += m_Header.getBuffervaluecount();
        task.setToIndeterminate();
        task.setWorkload((int) (eventcount + 20));
        try {
            // Nothing is decoded when both the table and the header buffer are empty.
            if (m_Header.getActData() > 0 || m_Header.getBuffervaluecount() > 0) {
                TimeStructUMG503 timestruct = new TimeStructUMG503();
                timestruct.copySettings(m_Header.getLasttimeTimeStruct());
                // The header's last timestamp anchors every following time; an invalid one goes to
                // throwTimeErrorException.
                if (!m_TimeConvert.checkDateTime(timestruct)) {
                    timestruct.throwTimeErrorException();
                }

                m_ActualTime = m_TimeConvert.getTimeInMillis(timestruct);

                // Header buffer values are the newest ones, inserted from the highest index down,
                // each one timebase older than the one before.
                for (int i = m_Header.getBuffervaluecount() - 1; i >= 0; i--) {
                    int valueint = m_Header.getBuffervalue(i);
                    insertValue(valueint);
                    m_ActualTime -= m_Header.getTimebase() * MILLISECSPERSEC;
                    m_NumberRealEvents++;
                }

                if (m_Header.getActData() > 0) {
                    boolean loopbreak = false;
                    do {
                        try {
                            decodeValues(databuffer);
                        } catch (LoopBreakException exc) {
                            Logger.getLogger(DataFormat140Processor.class.getName()).log(Level.FINE, "Error decoding values.", exc);
                            loopbreak = true;
                        } finally {
                            // Skipped once a LoopBreakException ended decoding, so the index is
                            // not reset after the last step.
                            if (!loopbreak) { //if presume any errors do not process method call below
                                if ((m_Header.getActData() + 10) > m_Header.getMaxData()) //Ringbuffer
                                {
                                    // In a wrapped buffer, landing on the last byte of the packet
                                    // that starts at the first event pointer jumps to the stop
                                    // index, so that oldest packet is never decoded.
                                    if (m_SpeicherIndex == (m_FirstEventPtr + 9)) {
                                        m_SpeicherIndex = m_FirstEventPtr - 1;
                                    }
                                }

                                // Keeps progress from exceeding the workload.
                                if (m_NumberRealEvents < task.getWorkload()) //prevent setting higher value
                                {
                                    task.setWorkDone(m_NumberRealEvents);
                                }
                            }
                        }
                        loopbreak |= mainTask.isCanceled();
                    } while (!loopbreak && m_SpeicherIndex != m_FirstEventPtr - 1); //till done or canceled
                    return;
                } //actdata > 0
            }
        } finally {
            task.setToIndeterminate();
        }
    }

    private void decodeValues(ByteBuffer databuffer) throws LoopBreakException, StorageException {
        boolean weiter = true;
        boolean lookfortime = true;

        // In a wrapped buffer, the time mark check is skipped for a packet ending within nine
        // bytes after the first event pointer; at the start index it always runs.
        if ((m_Header.getActData() + 10) > m_Header.getMaxData()) //Ringbuffer
        {
            if (m_SpeicherIndex != (m_FirstEventPtr - 1)) {
                lookfortime = false;
                long myindexdiff = m_SpeicherIndex - m_FirstEventPtr;
                if (myindexdiff < 0) {
                    myindexdiff += m_TableLength;
                }

                if (myindexdiff > 9) {
                    lookfortime = true;
                }
            }
        }

        boolean newtime = false;
        if (lookfortime) {
            BufferDataIndex helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 9);

            newtime = checkForTimeMark(databuffer, helpindex);
            // In an unwrapped table a time mark in the lowest packet has nothing older behind it,
            // so decoding stops.
            if ((m_Header.getActData() + 10) <= m_Header.getMaxData()) {
                if ((m_SpeicherIndex - m_TableRangeMin) == 9) {
                    if (newtime) {
                        throw new LoopBreakException();
                    }
                }
            }
        }

        if (newtime) {
            boolean newtimeobsolete = false;
            long myindexdiff = m_SpeicherIndex - m_FirstEventPtr;
            if (myindexdiff < 0) {
                myindexdiff += m_TableLength;
            }
            // The mark is ignored if it is the oldest packet of the ring, or if the packet before
            // it also starts with 0xFF 0xFF. Otherwise its timestamp at packet offset 4 replaces
            // m_ActualTime when valid.
            if (myindexdiff == 9) {
                newtimeobsolete = true;
            } else {
                BufferDataIndex helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 19);
                int myvalue1 = databuffer.get(helpindex.getPos()) & 0xFF;
                helpindex.incPos(1);
                int myvalue2 = databuffer.get(helpindex.getPos()) & 0xFF;
                if (myvalue1 == 0xFF) {
                    if (myvalue2 == 0xFF) {
                        newtimeobsolete = true;
                    }
                }
            }

            if (!newtimeobsolete) {
                BufferDataIndex helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 5);
                TimeStructUMG503 timestruct = new TimeStructUMG503();
                timestruct.fetchTimeFromBuffer(databuffer, helpindex);
                if (m_TimeConvert.checkDateTime(timestruct)) {
                    m_ActualTime = m_TimeConvert.getTimeInMillis(timestruct);
                }
            }
            // A time mark yields no values; step to the next older packet.
            m_SpeicherIndex -= 10;
        } else {
            // A data packet holds 9 values unless an older time mark gives a smaller count.
            int datavalidinpacket = 9;
            boolean firstbreak = false;
            boolean secondbreak = false;
            long notedtime = m_ActualTime;


            // Decides whether the next older packet, ending at m_SpeicherIndex - 10, may be read
            // as a time mark; in a wrapped buffer it is not when it would be the packet starting
            // at the first event pointer.
            if ((m_Header.getActData() + 10) > m_Header.getMaxData()) //Ringbuffer
            {
                lookfortime = (m_SpeicherIndex != (m_FirstEventPtr + 19));
            } else {
                lookfortime = (m_SpeicherIndex > (m_FirstEventPtr + 9) || m_SpeicherIndex < m_FirstEventPtr);
            }

            if (lookfortime) {
                // checkForTimeMark leaves helpindex on the third 0xFF, so the following increments
                // reach the valid count at offset 3 and the timestamp at offset 4.
                BufferDataIndex helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 19);
                if (checkForTimeMark(databuffer, helpindex)) {
                    firstbreak = true;
                    helpindex.incPos(1);
                    datavalidinpacket = databuffer.get(helpindex.getPos()) & 0xFF;
                    if (datavalidinpacket >= 9) {
                        datavalidinpacket = 9;
                    }
                    helpindex.incPos(1);
                    TimeStructUMG503 timestruct = new TimeStructUMG503();
                    timestruct.fetchTimeFromBuffer(databuffer, helpindex);
                    long zeit = m_ActualTime;
                    if (m_TimeConvert.checkDateTime(timestruct)) {
                        zeit = m_TimeConvert.getTimeInMillis(timestruct);

                        // A mark time later than the running time, or an invalid mark time, makes
                        // this packet be skipped without inserting values.
                        if ((zeit > m_ActualTime)) {
                            m_SpeicherIndex -= 10;
                            checkSpeicherIndex();
                            weiter = false;
                        }
                        notedtime = zeit;
                        // E.g. timebase 60 s and 9 valid values stamp the newest value at mark
                        // time + 540000 ms, and the base value, inserted last, at mark time +
                        // 60000 ms.
                        m_ActualTime = zeit + (datavalidinpacket * m_Header.getTimebase() * MILLISECSPERSEC);
                    } else {
                        m_SpeicherIndex -= 10;
                        checkSpeicherIndex();
                        weiter = false;
                    }

                    if (weiter) {
                        secondbreak = false;

                        // If the packet two steps older is also a time mark, the newest value gets
                        // mark time + (count - 1) timebases rounded down to a whole multiple of
                        // the timebase. decompressDataPacket then stamps the base value with the
                        // mark time itself; e.g. 125000 ms with a 60 s timebase rounds to 120000.
                        if (m_SpeicherIndex >= m_FirstEventPtr + 29 || m_SpeicherIndex < m_FirstEventPtr) {
                            helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 29);
                            if (checkForTimeMark(databuffer, helpindex)) {  //Uhrzeit !!!
                                secondbreak = true;
                                m_ActualTime = zeit + ((datavalidinpacket - 1) * m_Header.getTimebase() * MILLISECSPERSEC);

                                long seconds = m_ActualTime;
                                long deltatimeseconds = m_Header.getTimebase() * MILLISECSPERSEC;
                                seconds = seconds / deltatimeseconds;
                                seconds = seconds * deltatimeseconds;
                                m_ActualTime = seconds;
                            }
                        }
                    }
                }
            }

            if (weiter) {
                // A valid count of 0 inserts nothing, but the packet is still stepped over.
                if (datavalidinpacket > 0) {
                    decompressDataPacket(databuffer, firstbreak, secondbreak, notedtime, datavalidinpacket);
                }
                m_SpeicherIndex -= 10;
            }
        }

        // Wraps the index, or ends the walk once it reaches the stop index.
        checkSpeicherIndex();
    }

    /**
     * Scales a raw value by the header calibration and stores it as an average at m_ActualTime
     * converted from ms to ns.
     */
    private void insertValue(int valueint) throws StorageException {

        float floatvalue;

        // Cos phi raw values are folded into -4095..4096 by adding or subtracting 8192, e.g. 5000
        // becomes -3192; a scaled result below -0.999 is stored as 1.
        if (isCosPhi()) {
            int valueint2 = valueint;
            if (valueint2 < -4095) {
                valueint2 = valueint2 + 8192;
            }
            if (valueint2 > 4096) {
                valueint2 = valueint2 - 8192;
            }
            float floatValueTemp = (float) valueint2 / m_Header.getKalib();
            if (floatValueTemp < -0.999) {
                floatvalue = 1;
            } else {
                floatvalue = floatValueTemp;
            }
        } else {
            floatvalue = (float) valueint / m_Header.getKalib();
        }
        m_BufferData.insertValue(m_Header.getValueType(), MinMaxEnum.Avg, m_Header.getTimebase(), m_ActualTime * 1000000, floatvalue);
    }

    /**
     * Convenience method for checking the value type.
     *
     * @return whether the value type is cos phi
     */
    private boolean isCosPhi() {
        ValueType headerValueType = m_Header.getValueType();
        return headerValueType == null ? false : Values.CosPhi_IND_CAP.equals(headerValueType.getValue());
    }

    /**
     * Byte 0 holds the exponent (bits 5-7), the sign (bit 4) and the high nibble of the base
     * value, and byte 1 holds its low byte. Deltas at offsets count down to 2 are each shifted
     * left by the exponent, added to the base and inserted newest first. The base itself is
     * inserted last, giving count values in all.
     */
    private void decompressDataPacket(ByteBuffer databuffer, boolean firstbreak, boolean secondbreak, long notedtime, int datavalidinpacket) throws StorageException {
        BufferDataIndex helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 9);
        int charValue1 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);
        int charValue2 = databuffer.get(helpindex.getPos()) & 0xFF;

        int exponent = calcExponent(charValue1);
        int basiswert = calcBasisValue(charValue1, charValue2);

        helpindex = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 9 + datavalidinpacket);

        for (int i = 0; i <= datavalidinpacket - 2; i++) {
            if (i > 0) {
                helpindex.incPos(-1);
            }

            // get returns a signed byte, so a delta is -128..127 before shifting; e.g. delta -3,
            // exponent 2 and base 1296 give 1284.
            int intvalue = databuffer.get(helpindex.getPos());
            intvalue = intvalue << exponent;
            intvalue = intvalue + basiswert;

            insertValue(intvalue);

            m_ActualTime -= (m_Header.getTimebase() * MILLISECSPERSEC);
            m_NumberRealEvents++;
        }

        if (firstbreak) {
            if (secondbreak) {
                m_ActualTime = notedtime;
            }
        }

        insertValue(basiswert);

        m_ActualTime -= (m_Header.getTimebase() * MILLISECSPERSEC);
        m_NumberRealEvents++;
    }

    /**
     * Builds a 13-bit two's complement value with the exponent bits masked off, e.g. bytes
     * 0x15,0x00 give 0xFFFFF500 = -2816, and 0x25,0x10 give 0x510 = 1296.
     */
    private int calcBasisValue(int byteValue1, int byteValue2) {
        //Vzb ist bekannt und wird beachtet
        boolean sign = (((byteValue1) & 0x10) == 0x10);
        int intvalue;
        if (sign) {
            intvalue = (((0xFFFFF000) | ((byteValue1) << 8)));
        } else {
            intvalue = ((byteValue1 << 8) & 0xFFF);
        }
        intvalue = intvalue | (byteValue2 & 0xFF);
        int basiswert = intvalue;
        boolean isCosPhi = isCosPhi();
        if (isCosPhi) {
            if (basiswert < -4095) {
                basiswert = basiswert + 8192;
            }
            if (basiswert > 4096) {
                basiswert = basiswert - 8192;
            }
        }
        return basiswert;
    }

    /**
     * Top three bits of the first packet byte, so the shift is 0 to 7.
     */
    private int calcExponent(int byteValue) {
        //Exponent
        return byteValue >> 5;
    }

    /**
     * Ends the walk at one below the first event pointer, checked before and after wrapping an
     * index that fell below m_TableRangeMin by adding the table length.
     */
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

    /**
     * True when the three bytes from helpindex are all 0xFF; as a side effect helpindex advances
     * by two, which callers use to read the fields that follow.
     */
    private boolean checkForTimeMark(ByteBuffer databuffer, BufferDataIndex helpindex) {
        int myvalue1 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);
        int myvalue2 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);
        int myvalue3 = databuffer.get(helpindex.getPos()) & 0xFF;

        if (myvalue1 == 0xFF) {
            if (myvalue2 == 0xFF) {
                if (myvalue3 == 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }
}
