/*
 * Writes sequences to storage when they start after a fixed cutoff time and tracks the latest
 * start time written; repeats are not filtered.
 */
package de.telranix.pasw.device.umg507.tcpip.values;

import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.umg507.storage.SequenceData;
import de.telranix.pasw.device.values.Sequence;

public class SequenceDataTelnet extends SequenceData {

 
    private long m_LastDate = 0L; 
    
    private final IStorageValues m_StorageValues;
    private final long m_MaxSequenceTime;

    public SequenceDataTelnet(final IStorageValues storageValues, final long maxSequenceTime) {
        super();
        m_StorageValues = storageValues;
        m_MaxSequenceTime = maxSequenceTime;
    }

    public long getLastDate() {
        return m_LastDate;
    }
    
    
    @Override
    @SuppressWarnings("ThrowableResultIgnored")
    public void insertSequence(final Sequence sequence) throws StorageException {
        
        // Only strictly later starts pass, so a sequence starting exactly at the cutoff is
        // dropped. A future-time rejection marks the data inconsistent once and leaves m_LastDate
        // unchanged.
        if (sequence.getStartTime() > m_MaxSequenceTime) {
            try {
                m_StorageValues.storeSequence(sequence);
                m_LastDate = Math.max(m_LastDate, sequence.getStartTime());
            } catch (TimeInFutureException e) {
                if (isDataConsitent()) {
                    markDataAsInconsitent(e);
                }
            }
        }
    }

}
