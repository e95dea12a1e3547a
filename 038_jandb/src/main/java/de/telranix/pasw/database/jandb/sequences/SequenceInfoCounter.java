package de.telranix.pasw.database.jandb.sequences;

import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.io.IOException;

/**
 * File processor that counts the sequences of a time span and sequence type
 * over all processed index files.
 */

public class SequenceInfoCounter implements IFileProcessor<IndexFile> {

    private int m_Counter = 0;

    private final long m_Start;
    private final long m_End;
    private final SequenceType m_SequenceType;

    public SequenceInfoCounter(long start, long end, SequenceType sequenceType) {
        m_Start = start;
        m_End = end;
        m_SequenceType = sequenceType;
    }

    @Override
    public void processFile(IndexFile fileForYear) throws IOException {
        // Sums counts across all processed files and is never reset, so each count needs a new
        // instance.
        m_Counter += fileForYear.countSequences(m_Start, m_End, m_SequenceType);
    }

    public int getResult() {
        return m_Counter;

    }
}
