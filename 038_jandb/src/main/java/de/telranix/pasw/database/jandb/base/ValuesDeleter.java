/*
 * Adapts a fixed time range to the per-file callback, so each visited block file drops the blocks
 * overlapping that range.
 */
package de.telranix.pasw.database.jandb.base;

import java.io.IOException;

public class ValuesDeleter implements IFileProcessor<AbstractBlockFile>
{

    private final long m_Start;
    private final long m_End;

    public ValuesDeleter(long start, long end)
    {
        m_Start = start;
        m_End = end;
    }

    @Override
    public void processFile(AbstractBlockFile fileForYear) throws IOException
    {
        fileForYear.deleteValues(m_Start, m_End);
    }

}
