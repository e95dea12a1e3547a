package de.telranix.pasw.device.umg104.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.runonce.RunOnceTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

/**
 * Service to read minimum and maximum values from the device.
 *
 * Features:
 * <ul><li>Max, Min, Avg and MaxAvg values</li>
 * <li>Timestamp for Min / Max values</li></ul>
 *
 */
public class MinMaxService extends BaseService implements IMinMaxService {

    /** Set of all device supported <code>IMinMaxTypes</code>.   */
    private static final Set<IMinMaxType> MIN_MAX_TYPES;

    /** Static <code>IMinMaxType</code> array. */
    private static final MinMaxEnum[] MIN_MAX = {MinMaxEnum.Max, MinMaxEnum.Min, MinMaxEnum.Avg, MinMaxEnum.MaxAvg};

    /** The file names */
    private static final String[][] FILES = {
        {"/data/online/maxwerte.dat", "/data/online/maxwerte.time"},
        {"/data/online/minwerte.dat", "/data/online/minwerte.time"},
        {"/data/online/mittelwerte.dat", null},
        {"/data/online/maxmittelwerte.dat", "/data/online/maxmittelwerte.time"}
    };

    static {
        // Insertion order here is the order getSupportedMinMaxTypes reports. It is independent of
        // the MIN_MAX and FILES order used when reading files.
        Set<IMinMaxType> minMax = new LinkedHashSet<>();
        minMax.add(MinMaxEnum.Avg);
        minMax.add(MinMaxEnum.Min);
        minMax.add(MinMaxEnum.MaxAvg);
        minMax.add(MinMaxEnum.Max);
        MIN_MAX_TYPES =  Collections.unmodifiableSet(minMax);
    }

    /** Set of ValueTypes for which min or max values are available. */
    private final Set<ValueType> m_ValueTypes = new TreeSet<>(new ValueType.RegisterNumberComparator());

    /** Map of min or max values */
    private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values = new HashMap<>(4);

   /**
     * Create a new <code>MinMaxService</code>.
     *
     * @param device    {@link IDevice} corresponding to this service.
     */
    public MinMaxService(IDevice device) {
        super(device);
        // Every supported type gets its own inner map up front, so readBuffer and getValue never
        // meet a missing inner map for these types.
        MIN_MAX_TYPES.stream().forEach((mm) -> {
            m_Values.put(mm, new HashMap<>());
        });
    }

    @Override
    public void load() throws IOException {
        // Obtain IFileService
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            // List of value types in order as in the files.
            List<ValueType> valueTypes = getValueTypesInOrder();
            // m_ValueTypes is sorted by register number, but parsing relies on the list order,
            // which matches the file layout. Types from earlier loads are never removed.
            m_ValueTypes.addAll(valueTypes);
            // Read all files
            for(int i = 0; i < MIN_MAX.length; ++i) {
                // Load files into buffers.
                ByteBuffer data = loadFile(fileService, FILES[i][0]);
                // The average file has no timestamp file, so average values are built without a
                // timestamp.
                ByteBuffer time = FILES[i][1] == null ? null : loadFile(fileService, FILES[i][1]);
                // Read min and max values from loaded data.
                readBuffer(data, time, valueTypes, MIN_MAX[i]);
            }
        } finally {
            // The file service is closed even when loading or parsing throws.
            fileService.closeService();
        }
    }

    @Override
    public Set<IMinMaxType> getSupportedMinMaxTypes() {
        // One unmodifiable set shared by all instances.
        return MIN_MAX_TYPES;
    }

    @Override
    public Set<ValueType> getValueTypes() {
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    @Override
    public MinMaxValue getValue(ValueType valueType, IMinMaxType minMax) {
        // Throws NullPointerException for a min/max type outside MIN_MAX_TYPES. Returns null for a
        // value type that was not loaded.
        return m_Values.get(minMax).get(valueType);
    }

    /**
     * Returns an ordered list of all value types min and max values are available for.
     *
     * @return list of ValueType
     */
    private List<ValueType> getValueTypesInOrder() {
        // The list ends with the stop type, which is included. If the stop type never appears,
        // every type from the device information is kept.
        List<ValueType> result = new ArrayList<>(60);
        // Obtain IJasicDeviceInformation
        IJasicDeviceInformation jasicInfo = (IJasicDeviceInformation)getDevice().getDeviceInformation();
        // Obtain all value types in order
        List<OnlineDataFileValueParam> valueTypes = jasicInfo.getMesswerteDateiValueTypes();
        // Create list in same order as files
        for(OnlineDataFileValueParam vTypes : valueTypes) {
            result.add(vTypes.getValueType());
            // Stop when the last supported types is reached.
            if(vTypes.getValueType().equals(jasicInfo.getMinMaxMesswerteStopType())) {
                break;
            }
        }
        return result;
    }

    /**
     * Read file <code>fileName</code> from the device via <code>IFileService</code>
     * into a ByteBuffer.
     *
     * @param fileService   <code>IFileService </code> to access the file.
     * @param fileName      file to load.
     *
     * @return ByteBuffer containing the file data.
     *
     * @throws IOException thrown by {@link IFileService} Methods.
     */
    private ByteBuffer loadFile(IFileService fileService, String fileName) throws IOException {
        // Get information on the file
        FileInformation info = fileService.getFileInformation(fileName);
        // Create ByteBuffer
        ByteBuffer result = ByteBuffer.allocate((int)info.getSize());
        // Set devices byte order to read the data correctly.
        result.order(ByteOrder.LITTLE_ENDIAN);
        // Read the file
        try(ReadableByteChannel inChannel = Channels.newChannel(fileService.getFileStream(fileName))) {
            // Read data until ByteBuffer is full or EOF was reached.
            for(int readResult = 0; result.hasRemaining() && readResult >= 0;) {
                // A read may return fewer bytes than requested, so this loops until the buffer is
                // full or -1 signals EOF. If the file is shorter than its reported size, flip
                // limits the buffer to the bytes actually read.
                readResult = inChannel.read(result);
            }
        }
        // Set result read mode.
        result.flip();
        return result;
    }

    /**
     * Parse the raw data read from file into min / max values.
     *
     * @param data      raw data read from data file.
     * @param time      raw timestamps read from timestamp file.
     * @param valueTypes list of ValueTypes for which data is available.
     * @param minMax    <code>IMinMaxType</code> the data in {@code data}
     *                  represents.
     */
    private void readBuffer(ByteBuffer data, ByteBuffer time, List<ValueType> valueTypes, MinMaxEnum minMax) {
        // Iterate through valueTypes and data buffers.
        Iterator<ValueType> iter = valueTypes.iterator();
        // Parsing stops at the shortest source: data floats, timestamp entries or value types. For
        // example, 40 value types with a 120-byte data file yield only 30 values, and the
        // remaining types keep any earlier value.
        while(data.remaining() >= 4 && (time == null || time.remaining() >= 4) && iter.hasNext()) {
            ValueType vt = iter.next();
            // Read value.
            float value = data.getFloat();
            // Read timestamp if available.
            Optional<Long> timePoint = Optional.ofNullable(time)
                    .map((timestamp) -> timestamp.getInt() & 0xFFFFFFFFL);
            // Scaled by 10^9. The largest unsigned input, 4294967295, becomes about 4.29e18, still
            // below Long.MAX_VALUE.
            MinMaxValue mmValue =
                    new MinMaxValue(
                            minMax,
                            vt,
                            value,
                            timePoint.map((timestamp) -> timestamp * 1000000000L).orElse(null));
            // Save the final value.
            m_Values.get(minMax).put(vt, mmValue);
        }
    }

    @Override
    public void resetMinMaxOnDevice() throws IOException {
        // Only the device is reset. Values already held in m_Values stay until the next load
        // overwrites them.
        RunOnceTools.runOnce(getDevice(), "_init_max=1\n");
    }

}
