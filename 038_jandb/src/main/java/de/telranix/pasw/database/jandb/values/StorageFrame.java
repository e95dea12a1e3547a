/*
 * Reads and fills one fixed-capacity block of time-series values held in a ByteBuffer. A 24-byte
 * header holds the start time, end time, gap offset and entry count. Entries follow as compact
 * 12-byte min/avg/max triples, whose times are implied by a regular slot grid, and from the gap
 * offset on as 28-byte entries that carry their own start and end. putValue appends compact
 * entries while each value fits the grid and switches to timed entries for good once one does not;
 * getValues reads both kinds back. Header fields are cached by the constructor and written back
 * only by flush.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.values.Value;

import java.nio.ByteBuffer;

public class StorageFrame {
    
    /**
     * Header layout: start time long at 0, end time long at 8, gap offset int at 16, entry count
     * int at 20.
     */
    public static final int HEADERSIZE = 24;
    
    /**
     * Compact entry: min, avg and max as floats.
     */
    public static final int COMPACT_SIZE = 4 + 4 + 4;
    /**
     * Timed entry: start long, end long, then min, avg and max floats.
     */
    public static final int LONG_SIZE = 8 + 8 + 4 + 4 + 4;
    
    private final long m_StartPos;
    private final long m_Timebase;
    private final ByteBuffer m_Buffer;
    
    private long m_Starttime;
    private long m_Endtime;
    private int m_Pos;
    /**
     * Byte offset where timed entries begin; 0 means every entry so far is compact.
     */
    private int m_GapPos;
    
    public StorageFrame(long start, ByteBuffer buf, long timebase) {
        m_StartPos = start;
        m_Buffer = buf;
        // A zero-filled buffer yields an empty frame with no start time and no gap.
        m_Starttime = m_Buffer.getLong(0);
        m_Endtime = m_Buffer.getLong(8);
        m_GapPos = m_Buffer.getInt(16);
        m_Pos = m_Buffer.getInt(20);
        m_Timebase = timebase;
    }
    
    public ByteBuffer getBuffer() {
        return m_Buffer;
    }
    
    public long getStartPos() {
        return m_StartPos;
    }
    
    public long getStarttime() {
        return m_Starttime;
    }
    
    public long getEndtime() {
        return m_Endtime;
    }
    
    public void setStarttime(long ts) {
        m_Starttime = ts;
    }
    
    public int getPosition() {
        return m_Pos;
    }
    
    public int getGapPosition() {
        return m_GapPos;
    }
    
    public boolean isFull() {
        // The frame counts as full once fewer than 28 bytes remain, so the next entry still fits
        // whether it is compact or timed.
        return m_Buffer.capacity() - (getBytePosition()) < LONG_SIZE;
    }
    
    public int getBytePosition() {
        return getBytePosition(m_Pos);
    }
    
    /**
     * Example: with no gap, position 3 gives 24 + 3 * 12 = 60. With the gap at byte 60, the first
     * 3 entries are compact, and position 5 gives 60 + (5 - 3) * 28 = 116.
     */
    public int getBytePosition(int position) {
        int gap;
        if (m_GapPos == 0) {
            gap = Integer.MAX_VALUE;
        } else {
            gap = (m_GapPos - HEADERSIZE) / COMPACT_SIZE;
        }
        int result;
        if (position < gap) {
            result = HEADERSIZE + position * COMPACT_SIZE;
        } else {
            result = m_GapPos + ((position - gap) * LONG_SIZE);
        }
        return result;
    }
    
    /**
     * Writes at absolute offsets without checking isFull; an entry past the capacity makes
     * ByteBuffer throw IndexOutOfBoundsException.
     */
    public void putValue(Value value) {
        long start = value.getStartDate();
        assert start > 0 : "starttime must not be 0 to avoid JanDB problem with the first StorageFrame";
        long end = value.getEndDate();
        
        // The first value fixes the grid origin, and a zero start time marks a frame still unused.
        if (m_Starttime == 0) {
            setStarttime(start);
        }
        
        if (m_GapPos == 0) {
            // Start of the next grid slot: the origin plus one slot length (timebase * 1,000,000)
            // for each entry written.
            long oldEnd = getStarttime() + m_Timebase * 1000000 * getPosition();
            if (checkFit(oldEnd, start, end)) {
                int pos = getBytePosition();
                
                m_Buffer.putFloat(pos, value.getMin());
                pos += 4;
                m_Buffer.putFloat(pos, value.getAvg());
                pos += 4;
                m_Buffer.putFloat(pos, value.getMax());
                
                advancePos();
            } else {
                // Once a value misses its slot, every later value goes into a timed entry, because
                // compact offsets are computed only for positions before the gap.
                setGapPosition(getBytePosition());
                writeTimedEntry(value);
            }
        } else {
            writeTimedEntry(value);
        }
        
        // The end time follows the last value put, not the latest end seen.
        m_Endtime = end;
    }
    
    public Value[] getValues() {
        Value[] result = new Value[getPosition()];
        
        for (int i = 0; i < getPosition(); i++) {
            int bytePos = getBytePosition(i);
            if (m_GapPos != 0 && bytePos >= m_GapPos) {
                result[i] = new Value();
                result[i].setStartDate(m_Buffer.getLong(bytePos + 0));
                result[i].setEndDate(m_Buffer.getLong(bytePos + 8));
                result[i].setMin(m_Buffer.getFloat(bytePos + 16));
                result[i].setAvg(m_Buffer.getFloat(bytePos + 20));
                result[i].setMax(m_Buffer.getFloat(bytePos + 24));
            } else {
                result[i] = new Value();
                // Compact entries get their times back from the grid: entry i spans from the
                // origin plus i slots to one slot later.
                result[i].setStartDate(m_Starttime + i * m_Timebase * 1000000);
                result[i].setEndDate(result[i].getStartDate() + m_Timebase * 1000000);
                result[i].setMin(m_Buffer.getFloat(bytePos + 0));
                result[i].setAvg(m_Buffer.getFloat(bytePos + 4));
                result[i].setMax(m_Buffer.getFloat(bytePos + 8));
            }
        }
        
        return result;
    }
    
    private boolean checkFit(long oldEnd, long start, long end) {
        long expectedEnd = oldEnd + m_Timebase * 1000000;
        // Takes the worse of the start and end deviations. Example: with timebase 60 the slot is
        // 60,000,000, and a start 5,000,000 off still fits, since the tolerance is 10,000,000 for
        // timebases up to 200 and 200,000,000 above.
        long dist = Math.max(Math.abs(oldEnd - start), Math.abs(expectedEnd - end));
        
        boolean result;
        if (m_Timebase > 200) {
            result = dist <= 200000000;
        } else {
            result = dist <= 10000000;
        }
        return result;
    }
    
    private void setGapPosition(int gapPos) {
        m_GapPos = gapPos;
    }
    
    private void writeTimedEntry(Value value) {
        int startPos = getBytePosition();
        
        m_Buffer.putLong(startPos, value.getStartDate());
        m_Buffer.putLong(startPos + 8, value.getEndDate());
        m_Buffer.putFloat(startPos + 16, value.getMin());
        m_Buffer.putFloat(startPos + 20, value.getAvg());
        m_Buffer.putFloat(startPos + 24, value.getMax());
        
        advancePos();
    }
    
    private void advancePos() {
        m_Pos++;
    }
    
    /**
     * Writes the cached header fields back into the buffer; without this call the buffer keeps the
     * header read in the constructor.
     */
    public void flush() {
        m_Buffer.putLong(0, m_Starttime);
        m_Buffer.putLong(8, m_Endtime);
        m_Buffer.putInt(16, m_GapPos);
        m_Buffer.putInt(20, m_Pos);
    }
    
}
