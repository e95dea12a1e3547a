/*
 * Maps a ValuePrecision to the frame class that reads and writes it: Float to StorageFrameFloat
 * and Double to StorageFrameDouble. Both create and getCompactSizeFor reject any other precision
 * with IllegalArgumentException. A null precision fails in the enum switch with
 * NullPointerException.
 */
package de.telranix.pasw.database.jandb.values.storageframe;

import de.telranix.pasw.database.jandb.values.IStorageFrameFactory;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.nio.ByteBuffer;

/**
 * Factory for creating appropriate {@link IStorageFrame} instances for the specified {@link ValuePrecision}.
 * 
 * @see IStorageFrameFactory
 */
public class StorageFrameFactory implements IStorageFrameFactory
{
    private static final String ILLEGAL_ARG_MSG = "Can only process Value or ValueDouble";

    @Override
    public IStorageFrame create(final ValuePrecision precision, final long lstFrameStart, final ByteBuffer lastFrame, final long timebase)
    {
        // The buffer goes straight to the frame constructor, which reads the header fields from
        // offsets 0 to 23 at once, so it must hold at least the 24-byte header.
        return getNewStorageFrame(precision, lstFrameStart, lastFrame, timebase);
    }

    @Override
    public int getCompactSizeFor(final ValuePrecision precision)
    {
        // Returns only the compact entry size, 12 bytes for Float and 32 for Double; the timed
        // entry size comes from a frame's getLongSize.
        int result = 0;

        switch (precision)
        {
            case Float:
                result = StorageFrameFloat.COMPACT_SIZE;
                break;
            case Double:
                result = StorageFrameDouble.COMPACT_SIZE;
                break;
            default:
                throw new IllegalArgumentException(ILLEGAL_ARG_MSG);
        }

        return result;
    }

    private IStorageFrame getNewStorageFrame(final ValuePrecision precision, final long lstFrameStart, final ByteBuffer lastFrame, final long timebase)
    {
        IStorageFrame result = null;

        switch (precision)
        {
            case Float:
                result = new StorageFrameFloat(lstFrameStart, lastFrame, timebase);
                break;
            case Double:
                result = new StorageFrameDouble(lstFrameStart, lastFrame, timebase);
                break;
            default:
                throw new IllegalArgumentException(ILLEGAL_ARG_MSG);
        }

        return result;
    }
}
