package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.jandb.values.storageframe.IStorageFrame;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * {@link IStorageFrameHandler} implementation responsible for collecting timeranges to restore a <code>ValueTimeCache</code> by scanning the database.
 */
final class ValueTimeCacheRestorer implements IStorageFrameHandler
{
    private final ValueTimeCache m_ValueTimeCache;
    private final Path m_DataFile;

    /**
     * CONSTRUCTOR.
     * <p>
     * @param valueTimeCache the time cache to fill
     * @param dataFile the data file - used for log messages if handler encounters corrupt data
     */
    public ValueTimeCacheRestorer(final ValueTimeCache valueTimeCache, final Path dataFile)
    {
        m_ValueTimeCache = valueTimeCache;
        m_DataFile = dataFile;
    }

    @Override
    public void process(final IStorageFrame storageFrame) throws IOException
    {
        // One range per frame, taken from the frame header times rather than from each value.
        final TimeRange timeRange = new TimeRange(storageFrame.getStarttime(), storageFrame.getEndtime());

        // A frame with start and end both zero is only logged. Its range is still added to the
        // cache below. The supplier builds the message only if WARNING is loggable.
        if (timeRange.getStartTime() == 0 && timeRange.getEndTime() == 0)
        {
            Logger.getLogger(ValueTimeCacheRestorer.class.getName()).log(Level.WARNING,
                                                                         () -> String.format("Data file '%s' contains corrupt entries with start == end == 0",
                                                                                             m_DataFile.toAbsolutePath().toString()));
        }

        m_ValueTimeCache.addTimeRange(timeRange);
    }

    @Override
    public void doFinally() throws IOException
    {
    }
}
