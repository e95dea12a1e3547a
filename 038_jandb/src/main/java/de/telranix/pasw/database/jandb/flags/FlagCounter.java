/*
 * Accumulates, over every FlagFile passed to processFile, the number of flags that file reports as
 * overlapping the fixed start and end times, readable afterwards through getResult.
 */
package de.telranix.pasw.database.jandb.flags;

import de.telranix.pasw.database.jandb.base.IFileProcessor;

import java.io.IOException;

class FlagCounter implements IFileProcessor<FlagFile> {
    private int m_Result = 0;
    private final long m_Start ;
    private final long m_End ;

    FlagCounter(long start, long end) {
        m_Start = start;
        m_End = end;
    }

    @Override
    public void processFile(FlagFile FlagFileForYear) throws IOException {
        m_Result += FlagFileForYear.countFlags(m_Start, m_End);
    }

    public int getResult() {
        return m_Result;
    }

}
