package de.telranix.pasw.device.umg20cm.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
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
 * Handles all the descriptions and processing rules for the contents of each
 * measurement record in the UMG20CM.
 */
class RecordingProcessor
{
    /**
     * When the pointer equals this marker, the rest of the reply holds no record and is not
     * decoded.
     */
    private static final int MARKER_NORECORDINGS = RecordConsts.getNextByteForNoRecordings();
    private static final String RECORDING_LAST_SYNC_NAME = "recordings";

    private final List<String> m_Errors = new ArrayList<>();
    /**
     * This is the newest stored end time in nanoseconds. It stays 0 until a record yields values
     * and never moves backwards.
     */
    private long m_LastDate = 0;

    private final IStorageValues m_Storage;
    private final LastSyncMap m_LastSyncMap;
    private final int m_TimeBase;

    private final IValuesInBufferInfo m_ValuesInBufferInfo;

    RecordingProcessor(IStorageValues storage, int timeBase, IDeviceType deviceType)
    {
        m_Storage = storage;
        m_TimeBase = timeBase;
        m_LastSyncMap = new LastSyncMap(storage);
        m_ValuesInBufferInfo = deviceType.getStorageRecordInfo();
    }

    long getLastDate()
    {
        return m_LastDate;
    }

    List<String> getProblems()
    {
        return Collections.unmodifiableList(m_Errors);
    }

    void resetProblems()
    {
        m_Errors.clear();
    }

    /**
     * Decodes the buffer received from the device and stores the contained
     * record, if any, into the storage.
     *
     * @param buffer device response
     * @return next pointer
     * @throws IOException if decoding or storing fails
     */
    int decodeBuffer(ByteBuffer buffer) throws IOException
    {
        // switching byte order
        buffer.order(ByteOrder.BIG_ENDIAN);
        // The pointer is big-endian but the record body is little-endian. The order is reset on
        // every call because decodeRecord leaves the buffer little-endian.
        int next = buffer.getInt();
        // decode data if there are new records
        if (next != MARKER_NORECORDINGS) {
            decodeRecord(buffer);
        }
        return next;
    }

    /**
     * After the pointer, the buffer must hold at least getNumberBytes() bytes: start time, end
     * time, then each value in list order.
     */
    private boolean decodeRecord(ByteBuffer buffer) throws IOException
    {
        // Structure is as follows
        // RecordStart; RecordEnd; (Value; )*
        //
        // Initialisation
        List<ValueDouble> valueList = new ArrayList<>(1);
        // Byte Order
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        //
        // Phase 1 ReadOut of Value Paket
        int startTime = buffer.getInt();
        // Times arrive in seconds. They are scaled with the long literal 1000000000L, so the
        // product is computed as long and cannot overflow int; for example, 60 s becomes
        // 60_000_000_000 ns.
        int endTime = buffer.getInt();
        //
        // read out each value
        for (int i = 0; i < m_ValuesInBufferInfo.getNumberValues(); i++) {
            StorageValueParams valParams = m_ValuesInBufferInfo.getValue(i);
            // A value without a ValueType is still decoded, which keeps the buffer position
            // aligned for the next value, but it is not stored.
            Optional<ValueType> vType = valParams.getValueType();
            // decode value
            float floatValue = valParams.getValueFormat().decodeValue(buffer) * valParams.getValueFactor();
            // save value
            saveValue(vType, floatValue, valueList);
        }
        // store list of values if there is anything to store
        if (!valueList.isEmpty()) {
            // Time within Values is in seconds but we use Nanoseconds
            m_Storage.storeValues(startTime * 1000000000L, endTime * 1000000000L, this.m_TimeBase, valueList);
            // ensure last-event is at end time
            m_LastDate = Math.max(m_LastDate, endTime * 1000000000L);
        }
        //
        return true;
    }

    /**
     * Saves the value if the ValueType is present, otherwise the value is
     * skipped.
     *
     * @param vType optional value type
     * @param value value to be set
     * @param valueList where to store into
     */
    private void saveValue(Optional<ValueType> vType, float value, List<ValueDouble> valueList)
    {
        if (vType.isPresent()) {
            ValueDouble valuedouble = new ValueDouble(vType.get());
            valuedouble.setAvg(value);
            valueList.add(valuedouble);
        }
    }

    /**
     * Gets the last sync time of the recordings, falling back to the general
     * last sync time if not set.
     *
     * @return last sync time in ns
     * @throws StorageException if reading last-sync times fails
     */
    long getLastSync() throws StorageException
    {
        long resultTemp = m_LastSyncMap.getLastSync(RECORDING_LAST_SYNC_NAME);
        // 0 means no recordings-specific sync is set. LastSyncMap raises 0 to its bound when an
        // interval is configured, so this fallback is reached only without one.
        if (resultTemp == 0) {
            // fallback method
            resultTemp = m_LastSyncMap.getLastSync();
        }
        return resultTemp;
    }

    /**
     * Store the last sync time of the recordings to support the partial read-out.
     *
     * @throws StorageException if writing last-sync times fails
     */
    void setLastSync() throws StorageException
    {
        String lastSyncKey = RECORDING_LAST_SYNC_NAME;
        // Both sync times only move forward. A last date of 0, meaning nothing was stored, leaves
        // both unchanged.
        if (m_Storage.getLastSync(lastSyncKey) < getLastDate()) {
            m_Storage.setLastSync(lastSyncKey, getLastDate());
        }
        if (m_Storage.getLastSync() < getLastDate()) {
            // also advance the general last sync time
            m_Storage.setLastSync(getLastDate());
        }
    }
}
