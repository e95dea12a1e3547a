/*
 * Adapts FlagFile.getFlags to the directory walk: each file passed in is read with the same time
 * window, output collection and paging range.
 */
package de.telranix.pasw.database.jandb.flags;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * @category data
 */
class FlagFetcher implements IFileProcessor<FlagFile> {

    /**
     * Shared by all files of one walk, so offsets continue across them: if the first file had 3
     * overlapping flags, the next file's first match has offset 3.
     */
    private final AtomicInteger m_CurOffset = new AtomicInteger(0);

    private final DeviceInformation m_DevInfo;

    private final long m_Start;

    private final long m_End;

    private final Collection<Flag> m_Flags;

    private final Task m_Task;

    private final Range<Integer> m_Range;

    FlagFetcher(DeviceInformation devInfo, long start, long end, Collection<Flag> flags, Task task,
            Range<Integer> range) {
        m_DevInfo = devInfo;
        m_Start = start;
        m_End = end;
        m_Flags = flags;
        m_Task = task;
        m_Range = range;
    }

    @Override
    public void processFile(FlagFile FlagFileForYear) throws IOException {
        FlagFileForYear.getFlags(m_DevInfo, m_Start, m_End, m_Flags, m_Task, m_Range, m_CurOffset);
    }

}
