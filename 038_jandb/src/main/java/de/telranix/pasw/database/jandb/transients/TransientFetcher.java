package de.telranix.pasw.database.jandb.transients;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements interface to read the transients of a defined time range.
 */
class TransientFetcher implements IFileProcessor<TransientFile> {

    /**
     * This is shared by every file processed for one query, so match indices continue across
     * files. If the first file yields 5 matches, the next file's first match gets offset 5. An
     * AtomicInteger is used so each per-file loader can advance the same value.
     */
    private final AtomicInteger m_CurOffset = new AtomicInteger(0);
    private final DeviceInformation m_DevInfo;
    private final IValueFetcher m_Fetcher;
    private final ValueType m_VType;
    private final long m_Start;
    private final long m_End;
    private final Collection<Transient> m_Trns;
    private final Task m_Task;
    private final Range<Integer> m_Range;


    /**
     * Constructor.
     *
     * @param devInfo Needed to create transients.
     * @param fetcher Needed to create transients.
     * @param vType   interesting value type
     * @param start   filter start date
     * @param end     filter end date
     * @param trns    collection to initially fill
     */
    TransientFetcher(DeviceInformation devInfo, IValueFetcher fetcher, ValueType vType, long start, long end, Collection<Transient> trns, Task task, Range<Integer> range) {
        m_DevInfo = devInfo;
        m_Fetcher = fetcher;
        m_VType = vType;
        m_Start = start;
        m_End = end;
        m_Trns = trns;
        m_Task = task;
        m_Range = range;
    }

    @Override
    public void processFile(TransientFile fileForYear) throws IOException {
        fileForYear.getTransients(m_DevInfo, m_Fetcher, m_VType, m_Start, m_End, m_Trns, m_Task, m_Range, m_CurOffset);
    }
}
