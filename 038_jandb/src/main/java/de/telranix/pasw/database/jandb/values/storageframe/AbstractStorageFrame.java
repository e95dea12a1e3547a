package de.telranix.pasw.database.jandb.values.storageframe;

import java.nio.ByteBuffer;

/**
 * StorageFrame base class to reduce code duplication.
 * 
 * See {@link IStorageFrame}.
 */
public abstract class AbstractStorageFrame implements IStorageFrame
{
    /**
     * size of the header of the Frame
     * 
     * The first 8 Bytes are the long value of the start TimeStamp.
     * The Next 8 Bytes are the long value of the End TimeStamp.
     * The Next 4 Bytes store an int value with the Byte offset of the gap-start (0 if there is no gap).
     * The Next 4 Bytes store an int value of the current position in the array.
     * Header -> compact data -> timed data (starting at the gap position)
     */
    public static final int HEADERSIZE = 8 + 8 + 4 + 4;

    /** the start position in the file **/
    private final long m_StartPos;
    /**
     * A value of 0 means no value has been stored yet; putValue takes the first value's start in
     * that case.
     */
    private long m_Starttime;
    private long m_Endtime;
    private final ByteBuffer m_Buffer;
    /** the time base in milliseconds **/
    private final long m_Timebase;
    /** the cursor in the Buffer **/
    private int m_Pos;
    /**
     * 0 means no gap. A real gap can never be 0, because the 24-byte header occupies the buffer's
     * start.
     */
    private int m_GapPos;

    /**
     * CONSTRUCTOR.
     * <p>
     * @param startPos the start position within the storage file
     * @param buffer the buffer holding the items of this frame
     * @param timeBase the timebase of the corresponding storage file (used by methods of this class)
     */
    protected AbstractStorageFrame(final long startPos, final ByteBuffer buffer, final long timeBase)
    {
        this.m_StartPos = startPos;
        this.m_Buffer = buffer;
        // The header is read once, using absolute gets that leave the buffer position alone.
        // Setters change only these fields until flush writes them back.
        this.m_Starttime = m_Buffer.getLong(0);
        this.m_Endtime = m_Buffer.getLong(8);
        this.m_GapPos = m_Buffer.getInt(16);
        this.m_Pos = m_Buffer.getInt(20);
        this.m_Timebase = timeBase;
    }

    /** the {@link ByteBuffer} of this Frame. */
    @Override
    public ByteBuffer getBuffer()
    {
        return m_Buffer;
    }
    /** the start position in the file. */
    @Override
    public long getStartPos()
    {
        return m_StartPos;
    }
    /**
     * the start time of the items in nanoseconds.
     */
    @Override
    public long getStarttime()
    {
        return m_Starttime;
    }

    /**
     * the end time of the items in nanoseconds.
     */
    @Override
    public long getEndtime()
    {
        return m_Endtime;
    }

    /**
     * @param starttime the start time of the frame 
     */
    public void setStarttime(final long starttime)
    {
        this.m_Starttime = starttime;
    }
    /**
     * @param endTime the end time of the frame
     */
    public void setEndTime(final long endTime)
    {
        this.m_Endtime = endTime;
    }
    /** 
     * Returns the current position in the Buffer
     * @return position in the Buffer
     */
    @Override
    public int getPosition()
    {
        return m_Pos;
    }
    /** 
     * Returns the current gap list-start position in the Buffer
     * @return the position in the Buffer
     */
    public int getGapPosition()
    {
        return m_GapPos;
    }
    /**
     * if the array is full.
     */
    @Override
    public boolean isFull()
    {
        // Checks for room for a timed entry, the larger kind, so any next putValue fits. For a
        // Float frame, fewer than 28 free bytes means full.
        return (m_Buffer.capacity() - getBytePosition()) < getLongSize();
    }

    @Override
    public int getBytePosition()
    {
        return getBytePosition(m_Pos);
    }

    /**
     * Returns the byte position for a given position pos
     * <p>
     * @param pos the given position of the value
     * @return byte offset in the buffer
     */
    public int getBytePosition(final int pos)
    {
        // The gap is converted from a byte offset to an entry count. Double example: gap byte 120
        // gives (120-24)/32 = 3 compact entries. With no gap, MAX_VALUE makes every position
        // compact.
        final int gap = m_GapPos == 0 ? Integer.MAX_VALUE : (m_GapPos - HEADERSIZE) / getCompactSize();

        final int result;
        if (pos < gap)
        {
            result = HEADERSIZE + (pos * getCompactSize());
        }
        else
        {
            // Double example with gap byte 120: position 5 maps to 120 + (5-3)*48 = 216.
            result = m_GapPos + ((pos - gap) * getLongSize());
        }

        return result;
    }
    /** The current time base in ms. */
    protected long getTimebase()
    {
        return this.m_Timebase;
    }
    /** 
     * If the new value fits in the current default block.
     * @param oldEnd the end value
     * @param start the start value
     * @param end the end value
     */
    protected boolean checkFit(final long oldEnd, final long start, final long end)
    {
        // The timebase is in ms, and times are in ns. With timebase 1000, expectedEnd = oldEnd +
        // 1,000,000,000, and start and end may each deviate by up to 200 ms.
        final long expectedEnd = oldEnd + m_Timebase * 1000 * 1000;
        final long dist = Math.max(Math.abs(oldEnd - start), Math.abs(expectedEnd - end));
        final boolean result;

        // Timebases of 200 ms or less allow only 10 ms of deviation.
        if (m_Timebase > 200)
        {
            result = dist <= 200 * 1000 * 1000;
        }
        else
        {
            result = dist <= 10 * 1000 * 1000;
        }

        return result;
    }
    /** Sets the Gap Position.
     * @param pos the Gap Position.
     */
    protected void setGapPosition(final int pos)
    {
        this.m_GapPos = pos;
    }
    /** Advances the position */
    protected void advancePos()
    {
        this.m_Pos++;
    }
    @Override
    public void flush()
    {
        // The offsets must match the HEADERSIZE layout and the reads in the constructor.
        m_Buffer.putLong(0, m_Starttime);
        m_Buffer.putLong(8, m_Endtime);
        m_Buffer.putInt(16, m_GapPos);
        m_Buffer.putInt(20, m_Pos);
    }
}
