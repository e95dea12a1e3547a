package de.telranix.pasw.database.jandb.transients;

import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;

/**
 * Implements interface to calculate the number of transients within a defined time range.
 */
class TransientCounter implements IFileProcessor<TransientFile> {

    /**
     * Sums the counts of every file handed in; one instance serves one query and is never reset.
     */
    private int m_Result = 0;
    private final long m_Start;
    private final long m_End;
    private final ValueType m_VType;

    /**
     * Constructor.
     *
     * @param start NanoEpoche start time.
     * @param end   NanoEpoche end time.
     * @param vType type of value
     */
    TransientCounter(long start, long end, ValueType vType) {
        m_Start = start;
        m_End = end;
        m_VType = vType;
    }

    /**
     * @see de.telranix.pasw.database.jandb.base.IFileProcessor#processFile(java.lang.Object)
     */
    @Override
    public void processFile(TransientFile transFileForYear) throws IOException {
        // addTransient picks the file by start time, so each transient sits in one file and is
        // counted once in this sum.
        m_Result += transFileForYear.countTransients(m_VType, m_Start, m_End);
    }

    /**
     * returns the result.
     *
     * @return result
     */
    public int getResult() {
        return m_Result;
    }
}
