/*
 * Parses fixed-size measurement records from a channel and hands each record that passes the item
 * check to storage as one set of ValueDouble objects. Each record holds start and end times, which
 * are scaled by 1000, a status word, and one float per enabled statistic for each value type. The
 * constructor derives the record size from the ValueFile flags, and read tracks the overall time
 * span that the getters report.
 */
package de.telranix.pasw.device.umg510.valuereader;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.umg510.ValueFile;
import de.telranix.pasw.device.values.ValueDouble;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;

public class DoubleReader implements ValueFile.IValueReader {

    /**
     * These are sentinels so that the first record's times win the min and max; if no record is
     * read, the getters return these extremes.
     */
    private long m_StartTime = Long.MAX_VALUE;
    private long m_EndTime = Long.MIN_VALUE;

    private final IStorageValues m_Storage;
    private final List<ValueDouble> m_Values;
    private final ValueFile m_ValueFile;
    private final int m_ItemSize;

    public DoubleReader(final ValueFile p_ValueFile, final IStorageValues p_StorageValues,
            final List<ValueType> p_ValueTypes) {
        m_Storage = p_StorageValues;
        m_ValueFile = p_ValueFile;
        int t_ValueCount = 0;
        if (m_ValueFile.isAvg()) {
            ++t_ValueCount;
        }
        if (m_ValueFile.isMin()) {
            ++t_ValueCount;
        }
        if (m_ValueFile.isMax()) {
            ++t_ValueCount;
        }
        if (m_ValueFile.isRMS()) {
            ++t_ValueCount;
        }
        if (m_ValueFile.isSample()) {
            ++t_ValueCount;
        }
        // The record is two longs, an int status, a 4-byte float per value type and enabled
        // statistic, and 4 trailing bytes that are not parsed; e.g. 3 value types with avg, min
        // and max give 8 + 8 + 4 + 3*3*4 + 4 = 60 bytes.
        m_ItemSize = 8 + 8 + 4 + p_ValueTypes.size() * t_ValueCount * 4 + 4;
        // There is one ValueDouble per value type, created once and overwritten by every record,
        // in the order the floats appear.
        m_Values = new ArrayList<ValueDouble>(p_ValueTypes.size());
        for (final ValueType t_ValueType : p_ValueTypes) {
            m_Values.add(new ValueDouble(t_ValueType));
        }
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    @Override
    public void read(final ReadableByteChannel p_Channel) throws IOException {
        int t_Result = 0;
        final ByteBuffer t_Data = ByteBuffer.allocate(m_ItemSize);
        // Each pass handles one record until read returns -1; the inner loop repeats because one
        // read may fill only part of the buffer.
        while (t_Result >= 0) {
            t_Data.clear();
            while (t_Data.hasRemaining() && t_Result >= 0) {
                t_Result = p_Channel.read(t_Data);
            }
            if (!t_Data.hasRemaining()) {
                if (m_ValueFile.checkItem(t_Data)) {
                    t_Data.flip();
                    final long t_StartTime = t_Data.getLong() * 1000;
                    final long t_EndTime = t_Data.getLong() * 1000;
                    m_StartTime = Math.min(m_StartTime, t_StartTime);
                    m_EndTime = Math.max(m_EndTime, t_EndTime);
                    // Status;
                    t_Data.getInt();
                    for (final ValueDouble t_Value : m_Values) {
                        // Per value type the floats come as avg-or-sample, min, max, RMS; the RMS
                        // float is consumed and dropped so the next value type stays aligned.
                        if (m_ValueFile.isAvg() || m_ValueFile.isSample()) {
                            t_Value.setAvg(t_Data.getFloat());
                        }
                        if (m_ValueFile.isMin()) {
                            t_Value.setMin(t_Data.getFloat());
                        }
                        if (m_ValueFile.isMax()) {
                            t_Value.setMax(t_Data.getFloat());
                        }
                        if (m_ValueFile.isRMS()) {
                            t_Data.getFloat();
                        }
                    }

                    m_Storage.storeValues(t_StartTime, t_EndTime, m_ValueFile.getTimeBase(), m_Values);
                }
                else {
                    m_ValueFile.setProblem(ValueFile.Problems.WrongChecksum);
                }
            }
            else if (t_Data.position() > 0) {
                m_ValueFile.setProblem(ValueFile.Problems.WrongFileSize);
                m_ValueFile.logWarning(
                        "Wrong file size " + (t_Data.limit() - t_Data.position()) + " Bytes missing[%s]");
            }
        }
    }
}
