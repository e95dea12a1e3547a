/*
 * Buffers sequences that start after a cutoff time and writes them to storage in arrival order,
 * recording the latest start time stored.
 */
package de.telranix.pasw.device.umg507.modbus.values;

import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.umg507.storage.SequenceData;
import de.telranix.pasw.device.values.Sequence;

import java.util.ArrayList;
import java.util.List;

public class SequenceDataModbus
        extends SequenceData {

    private long m_LastDate = 0;
    private final List<Sequence> m_Sequences = new ArrayList<Sequence>();
    private final long m_MaxSequenceTime;

    public SequenceDataModbus(long maxSequenceime) {
        this.m_MaxSequenceTime = maxSequenceime;
    }

    public long getLastDate() {
        return m_LastDate;
    }

    @Override
    public void insertSequence(Sequence sequence)
            throws StorageException {

        // The strict comparison drops sequences starting exactly at the cutoff. Unlike events,
        // repeats are not filtered out.
        if (sequence.getStartTime() > this.m_MaxSequenceTime) {
            m_Sequences.add(sequence);
        }
    }

    public void storeValues(IStorageValues storageValues)
            throws StorageException {

        for (Sequence sequence : m_Sequences) {
            try {
                storageValues.storeSequence(sequence);
                m_LastDate = Math.max(m_LastDate, sequence.getStartTime());
            } catch (TimeInFutureException ex) {
                // The first TimeInFutureException marks the data inconsistent; that sequence is
                // skipped and the rest are still stored.
                if (isDataConsitent()) {
                    markDataAsInconsitent(ex);
                }
                continue;
            }
        }
    }
}
