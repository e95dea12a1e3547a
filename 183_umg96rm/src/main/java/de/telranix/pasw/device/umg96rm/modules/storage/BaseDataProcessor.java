/*
 * Decodes recording records read from the device into lists of ValueDouble and stores them,
 * tracking the latest record end time stored. The decodeDataRecord hook reads a fixed header, then
 * repeats value entries whose size depends on the header flag. It resolves each value id to a
 * ValueType through the module's value-spec helper, and may add a second, scaled copy for S0 input
 * mappings. setLastSync later uses the tracked end time to advance the storage's sync markers, and
 * getLastSync gives the starting point for the next readout.
 */
package de.telranix.pasw.device.umg96rm.modules.storage;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.storage.DataProcessing.AbstractBufferProcessor;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public abstract class BaseDataProcessor extends AbstractBufferProcessor {

    private static final Logger LOG = Logger.getLogger(BaseDataProcessor.class.getName());

    /**
     * Key of the sync marker kept for recordings, separate from the storage's unkeyed last sync.
     */
    private static final String RECORDING_LAST_SYNC_NAME = "recordings";

    /**
     * Header flag bits: when set, every value entry carries a min float and a max float after its
     * average, respectively.
     */
    private static final int RECFLAG_MIN = 0x04;
    private static final int RECFLAG_MAX = 0x08;

    /**
     * Latest stored record end time in nanoseconds since the epoch; stays 0 until a non-empty
     * record is stored and is only ever raised.
     */
    private long m_LastDate = 0L;
    private final IDeviceValueService m_UsrValService;
    private final Modules m_Module;
    /**
     * Value ids already reported as unknown, so each is reported only once per processor instance.
     */
    private final Set<Integer> m_UnknownValueIDs;
    private S0InParamSettings m_S0InParams;

    public BaseDataProcessor(IStorageValues storage, IDeviceValueService usrValService, Modules module) {
        super(storage);
        m_UsrValService = usrValService;
        m_Module = module;
        m_UnknownValueIDs = new HashSet<>();
        m_S0InParams = null;
    }

    public void setS0InParams(S0InParamSettings s0InParams) {
        m_S0InParams = s0InParams;
    }

    /**
     *
     * @return the time with nanoseconds of the last value
     */
    public long getLastDate() {
        return m_LastDate;
    }

    @Override
    protected void decodeDataRecord(ByteBuffer databuffer) throws StorageException {
        // Header layout: 2-byte unsigned record size, 4-byte unsigned start and end times in epoch
        // seconds, then 4-byte period and 4-byte flag; the times are widened so values above
        // Integer.MAX_VALUE stay positive.
        int recordSize = Short.toUnsignedInt(databuffer.getShort());
        long startTime = Integer.toUnsignedLong(databuffer.getInt());
        long endTime = Integer.toUnsignedLong(databuffer.getInt());
        int period = databuffer.getInt();
        int flag = databuffer.getInt();
        // Absolute read of the last four bytes of the record's block; it leaves the buffer
        // position alone, so entry decoding continues right after the header.
        int actualReadPosition = databuffer.getInt(getBlockSize(recordSize) - 4);
        setActualReadPosition(actualReadPosition);

        IValueSpecHelper valueSpecHelper = getValueSpecHelper();
        int minDataSize = calcMinDataSize(flag);

        // Entries are read while a full entry remains; e.g. flag 0x04 gives 10-byte entries, so 95
        // remaining bytes yield 9 entries and 5 bytes stay unread.
        List<ValueDouble> valueList = new ArrayList<>(databuffer.remaining() / minDataSize);
        while (databuffer.remaining() >= minDataSize) {
            ValueType vType;

            int valueid = databuffer.getShort();
            float avg = databuffer.getFloat();
            // Min and max are read only when their bit is set, in that order, matching the size
            // from calcMinDataSize.
            Float min = ((flag & RECFLAG_MIN) == 0) ? null : databuffer.getFloat();
            Float max = ((flag & RECFLAG_MAX) == 0) ? null : databuffer.getFloat();

            vType = findValueType(valueSpecHelper, valueid);
            // The raw value is stored unscaled; an unknown id yields a null type, and then neither
            // the raw nor the mapped value is added.
            saveValue(vType, avg, min, max, 1.0f, valueList);
            saveMappedValue(vType, avg, min, max, valueList);

        }
        LOG.fine(() -> valuesToStore(startTime, endTime, period, valueList));
        if (!valueList.isEmpty()) {
            IStorageValues storageValues = getStorageValues();
            // Seconds are converted to nanoseconds, e.g. 120 s becomes 120000000000 ns; an empty
            // record stores nothing and leaves the last date unchanged.
            storageValues.storeValues(startTime*1000000000L, endTime*1000000000L, period, valueList);
            m_LastDate = Math.max(m_LastDate, endTime*1000000000L);
        }
    }

    private String valuesToStore(long startTime, long endTime, int period, List<ValueDouble> valueList) {
        StringBuilder values = new StringBuilder();
        for(ValueDouble valueDouble : valueList) {
            values.append("[");
            values.append(valueDouble.getValueType());
            values.append(" = ");
            values.append(valueDouble.getAverage());
            values.append("]");
        }
        return "Values to store: s = "  + Instant.ofEpochSecond(startTime)
                + " e = " + Instant.ofEpochSecond(endTime)
                + " p =" + period
                + " v = [" + values.toString() + "]";
    }

    /**
     * Size of one value entry: 6 bytes for id and average, plus 4 for each of min and max whose
     * bit is set, giving 6, 10 or 14.
     */
    private int calcMinDataSize(int flag) {
        int minRecSize = 2 + 4; // ValueID + avg
        minRecSize += ((flag & RECFLAG_MIN) == 0) ? 0 : 4;
        minRecSize += ((flag & RECFLAG_MAX) == 0) ? 0 : 4;
        return minRecSize;
    }

    private ValueType findValueType(IValueSpecHelper valueSpecHelper, int valueid) {
        ValueType vTypeTemp = (valueSpecHelper == null) ? null : valueSpecHelper.findValueType(valueid);
        ValueType vType;
        if (vTypeTemp == null) {
            createUnknownValueIDWarning(valueid);
            vType = null;
        } else {
            vType = vTypeTemp;
        }
        return vType;
    }

    private void createUnknownValueIDWarning(int valueid) {
        // The first occurrence of an id is logged and added as an error; later occurrences in this
        // processor are silent.
        if (m_UnknownValueIDs.contains(valueid) == false) {
            String logErrMsg = String.format("%s : %d", "Error Unknown Value-Id", valueid);
            logErrorMessage(Logger.getLogger(BaseDataProcessor.class.getName()), logErrMsg);
            String errMsg = String.format("%s (valueid=%d) ", Bundle.UMG96RM_StorageService_ErrorUnknownValueId(), valueid);
            addError(errMsg);
            m_UnknownValueIDs.add(valueid);
        }
    }

    private void saveMappedValue(ValueType vType, float avg, Float min, Float max, List<ValueDouble> valueList) {
        if (vType == null || m_S0InParams == null) {
            return; //nothing to do
        }
        // A mapped value is added only when the params yield a mapped type and the original type's
        // value passes isValidS0InputType; min and max use the same factor as the average, e.g.
        // avg 2.5 with scaling 0.5 gives 1.25.
        MappedValueParams valueParams = m_S0InParams.getMappedValueParams(vType, m_UsrValService, null);
        ValueType vTypeMapped = (valueParams == null) ? null : valueParams.getVTypeMapped();
        float scaling = (valueParams == null) ? 1.0f : valueParams.getScaling();
        if (vTypeMapped != null && m_S0InParams.isValidS0InputType(vType.getValue())) {
            saveValue(vTypeMapped, avg, min, max, scaling, valueList);
        }
    }

    private void saveValue(ValueType vType, float avg, Float min, Float max, float scaling, List<ValueDouble> valueList) {
        if (vType != null) {
            ValueDouble valuedouble = new ValueDouble(vType);
            valuedouble.setAvg(avg * scaling);
            if (min != null) {
                valuedouble.setMin(min * scaling);
            }
            if (max != null) {
                valuedouble.setMax(max * scaling);
            }
            valueList.add(valuedouble);
        }
    }

    /**
     * Prefers the recordings-keyed marker and falls back to the unkeyed one when it is 0.
     */
    public long getLastSync() throws StorageException {
        IStorageValues storageValues = getStorageValues();
        long result = storageValues.getLastSync(RECORDING_LAST_SYNC_NAME);
        return (result == 0) ? storageValues.getLastSync() : result;
    }

    public void setLastSync() throws StorageException {
        IStorageValues storageValues = getStorageValues();
        long lastSyncWithKey = storageValues.getLastSync(RECORDING_LAST_SYNC_NAME);
        long lastDate = getLastDate();
        long lastSync = storageValues.getLastSync();
        LOG.fine(() -> "lastSyncWithKey: " + toInstant(lastSyncWithKey)
                + " | lastSync: " + toInstant(lastSync)
                + " | lastDate: " + toInstant(lastDate));
        // Each marker is only raised to lastDate, never lowered, so a readout that stored nothing
        // (lastDate 0) leaves both unchanged.
        if (lastSyncWithKey < lastDate) {
            LOG.fine("Setting last sync with key to last date");
            storageValues.setLastSync(RECORDING_LAST_SYNC_NAME, lastDate);
        }
        if (lastSync < lastDate) {
            LOG.fine("Setting last sync to last date");
            storageValues.setLastSync(lastDate);
        }
    }

    private Instant toInstant(long timestampInNanos) {
        return Instant.ofEpochSecond(timestampInNanos/1000000000);
    }

    private IValueSpecHelper getValueSpecHelper() {
        // A null module or helper gives a null spec helper, which makes every value id unknown.
        IModuleHelper moduleHelper = (m_Module == null) ? null : m_Module.getModuleHelper();
        return (moduleHelper == null) ? null : moduleHelper.getValueSpecHelper();
    }
}
