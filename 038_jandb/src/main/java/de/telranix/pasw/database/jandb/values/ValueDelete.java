/*
 * Removes the values of a ValueFile that fall within the interval given at construction. It does
 * this by copying every value it keeps into a temporary file next to the original. process
 * receives the frames one at a time and appends the kept values to copy.tmp. doFinally flushes
 * that file, moves it over the original, and deletes the original if it is then empty.
 * wasFileDeleted is meaningful only after doFinally has run.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.jandb.base.AbstractBlockFile;
import de.telranix.pasw.database.jandb.values.storageframe.IStorageFrame;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.storage.api.storage.StoringMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class that will delete values from a ValueFile.
 */
final class ValueDelete implements IStorageFrameHandler
{

    /**
     * Times are in nanoseconds (toHumanReadableDate divides by 1,000,000 to get milliseconds), so
     * this margin is 0.2 s.
     */
    private static final long JITTER = 200000000L;
    private static final String TMP_FILE_NAME = "copy.tmp";

    final long m_Start;                     // start of the interval to delete
    final long m_End;                       // end of the interval to delete
    final ValueFile m_OrigValueFile;
    final ValueFile m_TempValueFile;
    private boolean m_FileDeleted = false;

    public ValueDelete(long start, long end, ValueFile valueFile)
    {
        m_Start = start;
        m_End = end;
        m_OrigValueFile = valueFile;
        // The temporary file sits beside the data file and uses the same timebase and precision,
        // so copied values keep their stored format.
        m_TempValueFile = new ValueFile(valueFile.getDataFile().resolveSibling(TMP_FILE_NAME), valueFile.getTimebase(), valueFile.getPrecision());
    }

    @Override
    public void process(IStorageFrame storageFrame) throws IOException
    {
        List<Value> valuesNotBetweenStartAndEnd = extractValuesNotBetweenStartAndEnd(storageFrame, m_Start, m_End);
        for (Value value : valuesNotBetweenStartAndEnd)
        {
            m_TempValueFile.addValue(value, StoringMode.StoreInBetween);
        }
    }

    @Override
    public void doFinally() throws IOException
    {
        m_TempValueFile.flush();
        // The result of the move tells deleteFileIfEmpty whether the original was replaced.
        boolean moved = AbstractBlockFile.moveTempFile(m_TempValueFile.getDataFile(), m_OrigValueFile.getDataFile());
        m_FileDeleted = AbstractBlockFile.deleteFileIfEmpty(m_OrigValueFile.getDataFile(), moved);
    }

    /**
     * Whether the original file was deleted in {@link #doFinally()} (via AbstractBlockFile.deleteFileIfEmpty).
     * @return true if the file was deleted
     */
    public boolean wasFileDeleted()
    {
        return m_FileDeleted;
    }

    private List<Value> extractValuesNotBetweenStartAndEnd(IStorageFrame frame, long start, long end)
    {
        List<Value> result = new ArrayList<>();

        Logger.getLogger(ValueDelete.class.getName()).log(Level.FINE,
                "*** Checking StorageFrame {0} - {1} for given interval: {2} - {3}", new Object[]{
                    toHumanReadableDate(frame.getStarttime()),
                    toHumanReadableDate(frame.getEndtime()),
                    toHumanReadableDate(start),
                    toHumanReadableDate(end)});

        // Whole-frame shortcut: a frame that starts after start and ends at or before end is
        // dropped without checking its values. Because the start check is strict, a frame starting
        // exactly at start goes through the per-value check instead.
        if (frame.getStarttime() > start && frame.getEndtime() <= end)
        {
            Logger.getLogger(ValueDelete.class.getName()).log(Level.FINE,
                    "*** Will delete all values from StorageFrame above!");
            //do nothing, will not add any values back in
        }
        else
        {
            for (Value val : frame.getValues())
            {
                // A value is dropped only if it starts after start, starts more than JITTER before
                // end, and ends by end. With start 0 and end 1,000,000,000, a value from
                // 900,000,000 to 1,000,000,000 is kept, since it starts within 0.2 s of end. A
                // value from 500,000,000 to 700,000,000 is dropped.
                if (val.getStartDate() > start
                        && val.getStartDate() < end - JITTER
                        && val.getEndDate() <= end)
                {
                    Logger.getLogger(ValueDelete.class.getName()).log(Level.FINE,
                            "*** Will delete Value from {0} - {1} from StorageFrame above!",
                            new Object[]
                            {
                                toHumanReadableDate(val.getStartDate()),
                                toHumanReadableDate(val.getEndDate())
                            });
                    //do nothing, will not add value back in
                }
                else
                {
                    result.add(val);
                }
            }
        }

        return result;
    }

    private Date toHumanReadableDate(long nanos)
    {
        // Converts nanoseconds to milliseconds for Date; used only in the FINE log messages.
        return new Date(nanos / 1_000_000);
    }

}
