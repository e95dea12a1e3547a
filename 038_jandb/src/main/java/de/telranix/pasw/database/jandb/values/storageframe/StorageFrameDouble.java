/*
 * Packs double-precision values into a frame buffer after the 24-byte header and reads them back.
 * putValue stores values that stay on the timebase grid as compact 32-byte entries without
 * timestamps. The first value whose times stray from the grid sets the gap, and from then on every
 * value becomes a 48-byte timed entry with explicit start and end. getValues finds each index
 * through getBytePosition and rebuilds compact timestamps from the frame start time. Header fields
 * change only in memory until flush writes them back.
 */
package de.telranix.pasw.database.jandb.values.storageframe;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.value.core.measure.api.HistoricalMeasurePointFlagType;

import java.nio.ByteBuffer;

/**
 * A StorageFrame for JanDbFiles which store values with {@link ValuePrecision#Double}. 
 * 
 * @see IStorageFrame
 */
public class StorageFrameDouble extends AbstractStorageFrame
{
    /**
     * Compact entry: minimum, average and maximum as doubles plus the encoded flags as a long,
     * four 8-byte slots.
     */
    public static final int COMPACT_SIZE = 8 * 4;
    /**
     * Timed entry: start and end as longs, then minimum, average, maximum and flags, six 8-byte
     * slots.
     */
    public static final int LONG_SIZE = 8 * 6;
    private static final int BYTES_PER_VALUE = 8;

    /**
     * CONSTRUCTOR.
     * <p>
     * @param startPos the start position within the storage file
     * @param buffer the buffer holding the items of this frame
     * @param timeBase the timebase of the corresponding storage file (used by methods of this class)
     */
    StorageFrameDouble(final long startPos, final ByteBuffer buffer, final long timeBase)
    {
        super(startPos, buffer, timeBase);
    }

    @Override
    public void putValue(final Value value)
    {
        final long start = value.getStartDate();
        assert start > 0 : "starttime must not be 0 to avoid JanDB problem with the first StorageFrame";
        final long end = value.getEndDate();

        // A frame whose start time is still 0 is new, so the first value's start becomes the
        // anchor of the compact grid; this is why start must be positive.
        if (getStarttime() == 0)
        {
            setStarttime(start);
        }

        if (getGapPosition() == 0)
        {
            // Expected start of the next grid slot in nanoseconds; e.g. with a timebase of 1000 ms
            // and position 3, oldEnd = starttime + 3,000,000,000.
            final long oldEnd = getStarttime() + getTimebase() * 1000 * 1000 * getPosition();

            // E.g. a value from starttime + 3.1 s to + 4.1 s is 100 ms off at both ends, which is
            // within the 200 ms allowed for timebases above 200 ms, so it is written compact at
            // byte 24 + 3 * 32 = 120.
            if (checkFit(oldEnd, start, end))
            {
                // No capacity check happens here; an absolute put past the buffer limit throws
                // IndexOutOfBoundsException, so isFull has to be checked before each call.
                final int pos = getBytePosition();

                getBuffer().putDouble(pos + 0 * BYTES_PER_VALUE, value.getMinimum());
                getBuffer().putDouble(pos + 1 * BYTES_PER_VALUE, value.getAverage());
                getBuffer().putDouble(pos + 2 * BYTES_PER_VALUE, value.getMaximum());
                getBuffer().putLong(pos + 3 * BYTES_PER_VALUE, HistoricalMeasurePointFlagType.encodeToNumericValue(value.getFlags()));

                advancePos();
            }
            else
            {
                // The gap must be set before writeTimedEntry, which then resolves this same offset
                // through the timed branch of getBytePosition; once the gap is nonzero, all later
                // values are timed, even ones that fit the grid again.
                setGapPosition(getBytePosition());

                writeTimedEntry(value);
            }
        }
        else
        {
            writeTimedEntry(value);
        }

        // Keeps the latest end seen, so a value that ends earlier never shrinks the frame's end
        // time.
        setEndTime(Math.max(getEndtime(), end));
    }

    @Override
    public Value[] getValues()
    {
        final ValueDouble[] result = new ValueDouble[getPosition()];

        for (int i = 0; i < getPosition(); ++i)
        {
            final int bytePos = getBytePosition(i);

            // Entries before the gap offset are compact, and their times come from the index: for
            // i = 2 and a timebase of 1000 ms, start = starttime + 2,000,000,000 ns and end is one
            // timebase later.
            if (getGapPosition() == 0 || bytePos < getGapPosition())
            {
                result[i] = new ValueDouble();
                result[i].setStartDate(getStarttime() + i * getTimebase() * 1000 * 1000);
                result[i].setEndDate(result[i].getStartDate() + getTimebase() * 1000 * 1000);
                result[i].setMinimum(getBuffer().getDouble(bytePos + 0 * BYTES_PER_VALUE));
                result[i].setAverage(getBuffer().getDouble(bytePos + 1 * BYTES_PER_VALUE));
                result[i].setMaximum(getBuffer().getDouble(bytePos + 2 * BYTES_PER_VALUE));
                final long flags = getBuffer().getLong(bytePos + 3 * BYTES_PER_VALUE);
                result[i].setFlags(HistoricalMeasurePointFlagType.decodeFromNumericValue(flags));
            }
            else
            {
                // With the gap at byte 120, the gap index is (120 - 24) / 32 = 3, so entry 4 is
                // read at 120 + 48 = 168.
                result[i] = new ValueDouble();
                result[i].setStartDate(getBuffer().getLong(bytePos + 0 * BYTES_PER_VALUE));
                result[i].setEndDate(getBuffer().getLong(bytePos + 1 * BYTES_PER_VALUE));
                result[i].setMinimum(getBuffer().getDouble(bytePos + 2 * BYTES_PER_VALUE));
                result[i].setAverage(getBuffer().getDouble(bytePos + 3 * BYTES_PER_VALUE));
                result[i].setMaximum(getBuffer().getDouble(bytePos + 4 * BYTES_PER_VALUE));
                final long flags = getBuffer().getLong(bytePos + 5 * BYTES_PER_VALUE);
                result[i].setFlags(HistoricalMeasurePointFlagType.decodeFromNumericValue(flags));
            }
        }

        return result;
    }

    /**
     * write a timed value with 48 byte
     */
    private void writeTimedEntry(final Value value)
    {
        final int startPos = getBytePosition();

        getBuffer().putLong(startPos + 0 * BYTES_PER_VALUE, value.getStartDate());
        getBuffer().putLong(startPos + 1 * BYTES_PER_VALUE, value.getEndDate());
        getBuffer().putDouble(startPos + 2 * BYTES_PER_VALUE, value.getMinimum());
        getBuffer().putDouble(startPos + 3 * BYTES_PER_VALUE, value.getAverage());
        getBuffer().putDouble(startPos + 4 * BYTES_PER_VALUE, value.getMaximum());
        getBuffer().putLong(startPos + 5 * BYTES_PER_VALUE, HistoricalMeasurePointFlagType.encodeToNumericValue(value.getFlags()));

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
