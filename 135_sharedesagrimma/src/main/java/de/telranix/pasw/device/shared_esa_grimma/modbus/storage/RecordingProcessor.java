package de.telranix.pasw.device.shared_esa_grimma.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.IValuesInBufferInfo;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.StorageValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Converts data of a data buffer read from the device to value objects and saves
 * them to the storage.
 *
 * There is some knowledge on the various data formats with different numbers 
 * of values available.
 */
class RecordingProcessor {
    
    /**
     * Content of first 4 bytes in the read buffer indicating that no recordings
     * are present on the device.
     */
    private static final int MARKER_NORECORDINGS = RecordConsts.getNextByteForNoRecordings();
    
    /**
     * LastSync channel value to store the last time the recordings were read.
     */
    private static final String RECORDING_LAST_SYNC_NAME = "recordings";

    /**
     * Problems experienced processing the data from the buffer.
     */
    private final List<String> m_Errors = new ArrayList<>();

    /**
     * Date of last event processed from the buffer.
     */
    private long m_LastDate = 0;
    
    /**
     * Service for saving the values to
     */
    private final IStorageValues m_Storage;
    
    /**
     * @see LastSyncMap
     */
    private final LastSyncMap m_LastSyncMap;

    /**
     * Read from the device per readout and passed unchanged to every storeValues call.
     */
    private final int m_TimeBase;

    private final IValuesInBufferInfo m_ValuesInBufferInfo;

    /**
     * Creates the event buffer processor.
     * 
     * @param storage the storage service to save events to
     */
    RecordingProcessor( IStorageValues    storage,
                        int               timeBase,
                        IValuesInBufferInfo valuesInBufferInfo ) {
    
        m_Storage         = storage;
        m_TimeBase        = timeBase;
        // Created here, so it sees the read-out interval set before this processor is built.
        m_LastSyncMap     = new LastSyncMap( storage );
        m_ValuesInBufferInfo = valuesInBufferInfo;
    }


    /**
     * Get last date from storage service
     * @return last read date
     */
    long getLastDate() {
        return m_LastDate;
    }

    /**
     * The problems experienced processing the data from the buffer.
     * 
     * @return list of problem strings
     */
    List<String> getProblems() {
    
        return Collections.unmodifiableList( m_Errors );
    }


    /**
     * Reset recording processor
     */
    void resetProblems() {
        m_Errors.clear();
    }

    /**
     * Processes the buffer from the device.
     *
     * @param buffer to decode
     *
     * @return next record ID (pointer)
     *
     * @throws IOException if the values cannot be decoded
     */
    int decodeBuffer( ByteBuffer buffer ) throws IOException {

        // Only the leading next pointer is big-endian; decodeRecord switches the same buffer to
        // little-endian for the record.
        buffer.order( ByteOrder.BIG_ENDIAN );
        int  next    = buffer.getInt();             // store events after this ptr
        if ( next != MARKER_NORECORDINGS )
            decodeRecord(buffer);
        return next;
    }

    private boolean decodeRecord(ByteBuffer buffer) throws IOException {

        List<ValueDouble> valueList = new ArrayList<>(1);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Seconds as int; multiplying by a long literal below widens before the product, so no int
        // overflow. Example: 5 s becomes 5_000_000_000 ns.
        int startTime = buffer.getInt();  //Time from device in s
        int endTime = buffer.getInt();    //Time from device in s
        StorageValueParams valParams;
        Optional<ValueType> vType;
        float floatValue;
        // Every declared value is decoded, even one without a type, so the buffer position stays
        // aligned with the record layout.
        for (int i = 0; i < m_ValuesInBufferInfo.getNumberValues(); i++) {

            valParams = m_ValuesInBufferInfo.getValue(i);
            vType = valParams.getValueType();
            floatValue = valParams.getValueFormat().decodeValue(buffer) * valParams.getValueFactor();
            // Values without a type are decoded but not stored.
            saveValue(vType, floatValue, valueList);
        }
        if(!valueList.isEmpty()) {

            // A record yielding no typed values stores nothing and leaves the last date untouched.
            m_Storage.storeValues(startTime * 1000000000L, endTime * 1000000000L, m_TimeBase, valueList);   //s -> ns
            // Only ever grows, so blocks arriving out of order cannot move it back.
            m_LastDate = Math.max(m_LastDate, endTime * 1000000000L);
        }
        return true;
    }

    private void saveValue(Optional<ValueType> vType, float value, List<ValueDouble> valueList) {

        if(vType.isPresent()) {

            ValueDouble valuedouble = new ValueDouble(vType.get());
            valuedouble.setAvg(value);
            valueList.add(valuedouble);
        }
    }

    /**
     * Last synchronization date of the storage end of the pipe for recordings.
     * 
     * @return timestamp of last storage sync in [ns].
     * @throws StorageException if there are problems getting the last sync time
     */
    long getLastSync() throws StorageException {
        long resultTemp = m_LastSyncMap.getLastSync(RECORDING_LAST_SYNC_NAME);
        // 0 on the recordings channel means it was never set; fall back to the general last sync.
        return ( 0 == resultTemp ) ? m_LastSyncMap.getLastSync() : resultTemp;
    }

    /**
     * Sets the last synchronization date of the storage end of the pipe for recordings.
     * 
     * @throws StorageException if there are problems setting the last sync time
     */
    void setLastSync() throws StorageException {

        String lastSyncKey = RECORDING_LAST_SYNC_NAME;
        // Both last sync keys only move forward; a smaller processed date never overwrites a newer
        // stored one.
        if( m_Storage.getLastSync( lastSyncKey )  < getLastDate() ) {
            m_Storage.setLastSync( lastSyncKey, getLastDate() );
        }
        if( m_Storage.getLastSync() < getLastDate() ) {
            m_Storage.setLastSync( getLastDate() );
        }
    }
}
