/*
 * Collects the SequenceInfo entries that match a time span, sequence type, device and integer
 * range from each index file passed to processFile, appending them in the order the files are
 * visited. The same m_CurOffset counter goes to every getSequencesInfos call, so whatever an index
 * file records in it carries over to the next file.
 */
package de.telranix.pasw.database.jandb.sequences;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File processor that collects the sequence information
 * of all processed index files.
 */

public class SequenceInfoFetcher implements IFileProcessor<IndexFile> {

    /**
     * Shared across every processed file of one pass, so a fresh fetcher is needed for each query.
     */
    private final AtomicInteger m_CurOffset = new AtomicInteger(0);
    private final long m_Start;
    private final long m_End;
    private final SequenceType m_SequenceType;
    private final DeviceInformation m_DevInfo;
    private final List<IndexFile.SequenceInfo> m_Result;
    private final Range<Integer> m_Range;

    public SequenceInfoFetcher(long start, long end, SequenceType sequenceType,
                               DeviceInformation devInfo, Range<Integer> range) {
        m_Start = start;
        m_End = end;
        m_SequenceType = sequenceType;
        m_DevInfo = devInfo;
        m_Result = new ArrayList<>(250);
        m_Range = range;
    }

    @Override
    public void processFile(IndexFile fileForYear) throws IOException {
        m_Result.addAll(fileForYear.getSequencesInfos(m_Start, m_End, m_SequenceType, m_DevInfo,
                m_Range, m_CurOffset));
    }

    /**
     * Returns the live accumulating list, not a copy.
     */
    List<IndexFile.SequenceInfo> getResult() {
        return m_Result;

    }
}
