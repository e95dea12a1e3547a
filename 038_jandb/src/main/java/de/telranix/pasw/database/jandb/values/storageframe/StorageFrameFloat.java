/*
 * Packs single-precision minimum, average and maximum into a frame buffer after the 24-byte header
 * and reads them back as Value objects; no flags are stored. Values that stay on the timebase grid
 * go into 12-byte compact entries without timestamps. The first value that strays sets the gap,
 * and it and every later value are written as 28-byte timed entries carrying start and end.
 * getValues locates each index through getBytePosition and derives compact timestamps from the
 * frame start time.
 */
package de.telranix.pasw.database.jandb.values.storageframe;

import de.telranix.pasw.database.values.Value;

import java.nio.ByteBuffer;

/**
 * A StorageFrame for JanDbFiles which store values with {@link ValuePrecision#Float}. 
 * 
 * @see IStorageFrame
 */
public class StorageFrameFloat extends AbstractStorageFrame
{
    /**
     * Three 4-byte floats: min, avg and max.
     */
    public static final int COMPACT_SIZE = 4 * 3;
    /**
     * Start and end as 8-byte longs, followed by the three 4-byte floats.
     */
    public static final int LONG_SIZE = 8 * 2 + 4 * 3;

    /**  
     * CONSTRUCTOR.
     * @param startPos the start position within the storage file
     * @param buffer the buffer holding the items of this frame
     * @param timeBase the timebase of the corresponding storage file (used by methods of this class)
     */
    StorageFrameFloat(final long startPos, final ByteBuffer buffer, final long timeBase)
    {
        super(startPos, buffer, timeBase);
    }

    @Override
    public void putValue(final Value value)
    {
        final long start = value.getStartDate();
        assert start > 0 : "starttime must not be 0 to avoid JanDB problem with the first StorageFrame";
        final long end = value.getEndDate();

        // The first value of a fresh frame sets the grid anchor, and later values keep it.
        if (getStarttime() == 0)
        {
            setStarttime(start);
        }

        final int bytePos;

        if (getGapPosition() == 0)
        {
            // E.g. with a timebase of 100 ms and position 5, the next slot starts at starttime +
            // 500,000,000 ns.
            final long oldEnd = getStarttime() + getTimebase() * 1000 * 1000 * getPosition();

            // For timebases of 200 ms or less the tolerance is 10 ms: a value from starttime + 505
            // ms to + 620 ms ends 20 ms past the expected 600 ms, so it fails and the gap is set
            // at byte 24 + 5 * 12 = 84.
            if (checkFit(oldEnd, start, end))
            {
                final int pos = getBytePosition();

                getBuffer().putFloat(pos, value.getMin());
                getBuffer().putFloat(pos + 4, value.getAvg());
                getBuffer().putFloat(pos + 8, value.getMax());

                advancePos();
            }
            else
            {
                bytePos = getBytePosition();

                // Recording the gap first makes getBytePosition take the timed branch, so
                // writeTimedEntry writes at this same offset and every later value stays timed.
                setGapPosition(bytePos);

                writeTimedEntry(value);
            }
        }
        else
        {
            writeTimedEntry(value);
        }

        setEndTime(Math.max(getEndtime(), end));
    }

    @Override
    public Value[] getValues()
    {
        final Value[] result = new Value[getPosition()];

        for (int i = 0; i < getPosition(); ++i)
        {
            final int bytePos = getBytePosition(i);

            // Compact entries get start = starttime + i * timebase in nanoseconds and a duration
            // of exactly one timebase, whatever the stored value's real times were.
            if (getGapPosition() == 0 || bytePos < getGapPosition())
            {
                result[i] = new Value();
                result[i].setStartDate(getStarttime() + i * getTimebase() * 1000 * 1000);
                result[i].setEndDate(result[i].getStartDate() + getTimebase() * 1000 * 1000);
                result[i].setMin(getBuffer().getFloat(bytePos));
                result[i].setAvg(getBuffer().getFloat(bytePos + 4));
                result[i].setMax(getBuffer().getFloat(bytePos + 8));
            }
            else
            {
                result[i] = new Value();
                // With the gap at byte 84, the gap index is (84 - 24) / 12 = 5, so entry 6 starts
                // at 84 + 28 = 112.
                result[i].setStartDate(getBuffer().getLong(bytePos));
                result[i].setEndDate(getBuffer().getLong(bytePos + 8));
                result[i].setMin(getBuffer().getFloat(bytePos + 16));
                result[i].setAvg(getBuffer().getFloat(bytePos + 20));
                result[i].setMax(getBuffer().getFloat(bytePos + 24));
            }
        }

        return result;
    }

    /** write a timed value with 28 byte. */
    private void writeTimedEntry(final Value value)
    {
        final int startPos = getBytePosition();

        getBuffer().putLong(startPos, value.getStartDate());
        getBuffer().putLong(startPos + 8, value.getEndDate());
        getBuffer().putFloat(startPos + 16, value.getMin());
        getBuffer().putFloat(startPos + 20, value.getAvg());
        getBuffer().putFloat(startPos + 24, value.getMax());

        // Each timed entry takes 28 bytes, and isFull reports full once fewer than 28 bytes remain
        // after the current position.
        advancePos();
    }

    @Override
    public int getCompactSize()
    {
        return COMPACT_SIZE;
    }

    @Override
    public int getLongSize()
    {
        return LONG_SIZE;
    }

}
