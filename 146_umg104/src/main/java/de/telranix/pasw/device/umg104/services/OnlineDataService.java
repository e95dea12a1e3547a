package de.telranix.pasw.device.umg104.services;

import com.google.common.collect.Iterables;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.mappingonlinevalues.ValuesMappingHolder;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.umg104.onlinevalues.OnlineDataFileCreatorUMG104;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Service to read online data, online waveforms and mapped values from the device.
 *
 * <ul><li>Online values and user values</li>
 * <li>Online waveforms</li></ul>
 *
 */
public class OnlineDataService extends AbstractOnlineDataService {

    /** The preferred update interval in milliseconds. */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;

    /** Frequency ValueType for waveform frequency values. */
    private static final ValueType VT_FREQUENCY = ValueType.valueOf(Values.Frequency, Types.Overall);

    /** Fixed mapping between <code>ValueType</code> and file names. */
    private static final Map<ValueType, String> FILE_NAME_MAP = new HashMap<>(11);

    /** Map of waveform <code>ValueType</code>s to number of interested listeners. */
    private final Map<ValueType, AtomicInteger> m_WaveformTypes = new ConcurrentHashMap<>(16);

    /** Holds the actual waveform values per type. Each array contains the frequency value followed by the waveform values. */
    private final Map<ValueType, float[]> m_WaveformValues = new ConcurrentHashMap<>(16);

    /** List of all online values and user values files */
    private final List<IOnlineDataFile> m_OnlineDataFiles = new ArrayList<>(20);

    /** Buffer for waveform values loaded from device to size of a waveform. */
    private ByteBuffer m_WaveformBuffer = null;

    /** IOnlineDataFileService to access online data files. */
    private IOnlineDataFileService m_OnlineDataFileService = null;

    /** IFileService to access waveform files. */
    private IFileService m_FileService = null;

    /** ValuesMapperService to get user defined values. */
    private ValuesMapperService m_ValuesMapperService = null;

    /** Number of waveform values in the waveform files. */
    private final int m_WaveformSize;

    static {
        // The key set of this map is the set of waveform types this service knows. addWaveform and
        // removeWaveform throw NullPointerException for any other type, and getWaveform returns
        // null.
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L2L1), "/data/online/wave_ull1.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L3L2), "/data/online/wave_ull2.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L1L3), "/data/online/wave_ull3.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L1), "/data/online/wave_uln1.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L2), "/data/online/wave_uln2.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L3), "/data/online/wave_uln3.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L4), "/data/online/wave_uln4.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L1), "/data/online/wave_iln1.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L2), "/data/online/wave_iln2.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L3), "/data/online/wave_iln3.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L4), "/data/online/wave_iln4.dat");
    }

    /**
     * Create a new <code>OnlineDataService</code>.
     *
     * @param device    {@link IDevice} corresponding to this service.
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public OnlineDataService(IDevice device) {
        super(device);
        IDeviceInformation devInfo = device.getDeviceInformation();
        IJasicDeviceInformation jDevInfo = (IJasicDeviceInformation) devInfo;
        // Read once. It fixes both the waveform buffer size and the length of every waveform
        // array.
        m_WaveformSize = jDevInfo.getOnlineWaveformSize();
        // Gather all services needed to collect the data.
        updateServices();
        // Initialize waveform related maps.
        FILE_NAME_MAP.keySet().stream().forEach((vType) -> {
            // Every waveform starts with no listeners and an empty array, so getWaveform returns a
            // zero-length array until the first complete read.
            m_WaveformTypes.put(vType, new AtomicInteger());
            m_WaveformValues.put(vType, new float[0]);
        });
    }

    @Override
    public void closeService() {
        super.closeService();
        // Dependent services are released only once super.closeService has left this service
        // invalid; otherwise they stay open.
        if(!isValid()) {
            if(m_FileService != null) {
                m_FileService.closeService();
            }
            if (m_OnlineDataFileService != null) {
                m_OnlineDataFileService.closeService();
            }
            if (m_ValuesMapperService != null) {
                m_ValuesMapperService.closeService();
            }
        }
    }

    @Override
    protected boolean updateDataFromDevice() throws IOException {
        // Check if online data files were created yet.
        if (m_OnlineDataFiles.isEmpty()) {
            // Files are created lazily using the file service obtained in the constructor. If the
            // creator returns no files, creation is retried on every update.
            createOnlineDataFiles();
        }
        // Check if service is valid
        checkServiceValidity(null);
        // Read regular online values
        boolean dataUpdated = updateValuesFromDevice();
        // Check if service is valid
        checkServiceValidity(null);
        // Read waveforms
        dataUpdated |= updateWaveforms();
        // Check service validity
        checkServiceValidity(null);
        return dataUpdated;
    }

    /**
     * Read values from file and update system values.
     *
     * @param onlinedatafile that should be used for update of values
     * @param mappedValues   ValuesMapperHolder that contain user defined values.
     * @return true if any value was updated.
     * @throws IOException
     */
    private boolean readFile(IOnlineDataFile onlinedatafile, ValuesMappingHolder mappedValues) throws IOException {
        boolean dataUpdated = false;
        IOnlineValueParams[] values = onlinedatafile.getValues();
        Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
        for(IOnlineValueParams vTypeInFile : values) {
            // Start and stop timestamps in a file have no system value and are skipped.
            if(isNotTimeStamp(vTypeInFile)) {
                ValueType valueType = vTypeInFile.getValueDescription().getValueType();
                BaseImplOnlineValue value = valueMap.get(valueType);
                // Registered values and mapped user values are handled independently, so one entry
                // may update both.
                if (value != null) {
                    // Update system value.
                    value.setValue(vTypeInFile.getFloatValue());
                    dataUpdated = true;
                }
                // A null type cannot be matched against mapped values.
                if(valueType != null) {
                    // Check if the value should be stored in mappedValues.
                    dataUpdated |= mappedValues.decodeValue(valueType, vTypeInFile);
                }
            }
        }
        return dataUpdated;

    }

    private static boolean isNotTimeStamp(IOnlineValueParams vTypeInFile) {
        return !vTypeInFile.getValueDescription().isStartTimeStamp() &&
           !vTypeInFile.getValueDescription().isStopTimeStamp();
    }

    /**
     * Read data for all relevant data files from device.
     *
     * @return true if any values were updated.
     * @throws IOException Thrown by reading the data from the device.
     */
    private boolean updateValuesFromDevice() throws IOException {
        boolean dataUpdated = false;
        // Get map of registered ValueTypes and the corresponding OnlineValue.
        Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
        // Only continue if at least one ValueType is registered
        if(!valueMap.isEmpty()) {
            // Load available user defined values.
            if(m_ValuesMapperService != null) {
                checkServiceValidity(m_ValuesMapperService);
            }
            // Identify user defined values.
            ValuesMappingHolder mappedValues = new ValuesMappingHolder(valueMap, m_ValuesMapperService);
            // Find files to read.
            Iterable<ValueType> vTypesToRead = Iterables.concat(valueMap.keySet(), mappedValues.getValueTypesToRead());
            // Read online values.
            dataUpdated |= readOnlineValues(vTypesToRead, mappedValues);
        }
        return dataUpdated;
    }

    private boolean readOnlineValues(Iterable<ValueType> vTypesToRead, ValuesMappingHolder mappedValues) throws IOException {
        boolean dataUpdated = false;
        // A file is read in full as soon as any one of its types is wanted.
        for(IOnlineDataFile onlinedatafile : m_OnlineDataFiles) {
            // Check existence of IOnlineDataFileService
            checkServiceValidity(null);
            boolean readThisOnlineDataFile = false;
            // Check whether this file contains any ValueType that needs to be read.
            for( ValueType type : vTypesToRead ) {
                if(onlinedatafile.getValueTypes().contains(type)) {
                    readThisOnlineDataFile = true;
                    break;
                }
            }
            if(readThisOnlineDataFile) {
                // Read online values from file.
                dataUpdated |= readFile(onlinedatafile, mappedValues);
            }
        }
        return dataUpdated;
    }

    /**
     * Update Waveforms from device.
     *
     * @return true if any waveform data was updated.
     */
    private boolean updateWaveforms() throws IOException {
        boolean dataUpdated = false;
        for(Map.Entry<ValueType, String> entry : FILE_NAME_MAP.entrySet()) {
            // Check existence of IFileService
            checkServiceValidity(null);
            // If there is at least one listener interested in a Waveform value,
            // the appropriate file is read.
            if(m_WaveformTypes.get(entry.getKey()).get() > 0) {
                readWaveform(entry.getKey(), entry.getValue());
                // Reports an update whenever a file was read, even if the read was incomplete and
                // the array kept its old contents.
                dataUpdated |= true;
            }
        }
        return dataUpdated;
    }

    /**
     * Read a waveform from device.
     *
     * @param valueType the waveforms <code>ValueType</code>
     * @param filename  the file to read.
     *
     * @throws IOException Thrown by IFileService
     */
    private void readWaveform(ValueType valueType, String filename) throws IOException {
        // create a buffer to read the data
        if(m_WaveformBuffer == null) {
            // Layout: two 8-byte timestamps, a 4-byte float scale, then one 2-byte sample per
            // point. That gives 20 + 2 * n bytes, for example 276 bytes for 128 samples. One
            // buffer is reused for every waveform file.
            m_WaveformBuffer = ByteBuffer.allocateDirect(20 + 2 * m_WaveformSize);
            // Set devices byte order to read the data correctly.
            m_WaveformBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        // read all the waveforms
        InputStream inFile = m_FileService.getFileStream(filename);
        // Closing the channel also closes the stream from the file service.
        try(ReadableByteChannel channel = Channels.newChannel(inFile)) {
            // Check amount of data already read
            float[] values = m_WaveformValues.get(valueType);
            // Allocated on first read with m_WaveformSize + 1 entries and then updated in place.
            // Callers holding an array returned by getWaveform therefore see later reads.
            if(values.length == 0) {
                // First readWaveform for this type
                values = new float[m_WaveformSize + 1];
                m_WaveformValues.put(valueType, values);
            }
            m_WaveformBuffer.clear();
            // Fill the whole ByteBuffer.
            for(int readResult = 0; m_WaveformBuffer.hasRemaining() && readResult >= 0;) {
                readResult = channel.read(m_WaveformBuffer);
            }
            /*
             * Read data from m_WaveformBuffer ONLY if ByteBuffer is completely read.
             * Otherwise there is no complete waveform available and any
             * garbage would otherwise be read in ByteBuffer.
             */
            if(!m_WaveformBuffer.hasRemaining()) {
                m_WaveformBuffer.flip();
                // Frequency is always the first value.
                float frequency = getValue(VT_FREQUENCY);
                // Calculate the time offset between the values.
                // frequency * waveformSize * 100_000_000ns / 1_000_000_000ns
                values[0] = (frequency * m_WaveformSize) / 10.0f;
                // Skip timestamps 16 byte
                m_WaveformBuffer.getLong();
                m_WaveformBuffer.getLong();
                // Retrieve scale factor
                float scale = m_WaveformBuffer.getFloat();
                for(int i = 1; i < m_WaveformSize + 1; ++i) {
                    // Read short values and scale them
                    values[i] = m_WaveformBuffer.getShort() * scale;
                }
            }
        }
    }

    @Override
    public boolean supportsWaveforms() {
        return true;
    }

    @Override
    public void addWaveform(ValueType valueType) {
        // Each waveform listener also registers interest in the frequency, because values[0] is
        // derived from it. addWaveform and removeWaveform must be paired to keep both counts
        // balanced.
        m_WaveformTypes.get(valueType).incrementAndGet();
        addValueType(VT_FREQUENCY);
    }

    @Override
    public void removeWaveform(ValueType valueType) {
        m_WaveformTypes.get(valueType).decrementAndGet();
        removeValueType(VT_FREQUENCY);
    }

    @Override
    public float[] getWaveform(ValueType valueType) {
        return m_WaveformValues.get(valueType);
    }

    @Override
    public int getPreferredUpdateInterval() {
        // Preferred update interval of 200 ms.
        return PREFERRED_UPDATE_INTERVAL;
    }

    /**
     * Create online data files to read values from device for this service.
     */
    private void createOnlineDataFiles() {
        // Get OnlineDataFileCreator
        OnlineDataFileCreatorUMG104 fileCreator = new OnlineDataFileCreatorUMG104(getDevice(), m_OnlineDataFileService);
        // Add created files to the management
        m_OnlineDataFiles.addAll(fileCreator.createOnlineDataFiles());
    }

    /**
     * Obtain all services used by this service.
     */
    private void updateServices() {
        m_OnlineDataFileService = getDevice().getService(IOnlineDataFileService.class);
        m_FileService = getDevice().getService(IFileService.class);
        m_ValuesMapperService = getDevice().getService(ValuesMapperService.class);
    }
}
