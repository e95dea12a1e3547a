/*
 * Reads global-value definitions from the device and keeps live values for the types a caller has
 * registered. getGlobalValues parses a definitions file of fixed-size records into user values and
 * fills a map from value type to read spec. addOnlineValueType and removeOnlineValueType keep a
 * per-type reference count of registered values. updateValuesFromDevice then reads only those of
 * the four typed data files that hold a registered value and stores each result, which getValue
 * returns by name. The file service is fetched in the constructor before the data-file readers
 * that share it are built.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.jasic.globalvalues.OnlineValueSpec;
import de.telranix.pasw.device.jasic.globalvalues.ReadGlobalValuesDefsHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service to fetch the global values
 */
public class GlobalValuesReadService extends BaseService {

    private static final Logger LOG = Logger.getLogger(GlobalValuesReadService.class.getName());

    /**
     * The four data files are chosen by value format in updateValuesFromDevice, while the
     * definitions file is parsed by fetchValueList.
     */
    private static final String ONLINEFILE_DOUBLEVALUES = "/data/online/glb_double.dat";
    private static final String ONLINEFILE_FLOATVALUES = "/data/online/glb_float.dat";
    private static final String ONLINEFILE_INTEGERVALUES = "/data/online/glb_int.dat";
    private static final String ONLINEFILE_SHORTVALUES = "/data/online/glb_short.dat";
    private static final String ONLINEFILE_GLOBALVALUES_DEFINITION = "/data/online/glb_var.dat";

    private IFileService m_FileService;
    /**
     * Weakly held result of the last definition read; once it is cleared, getGlobalValues parses
     * the file again.
     */
    private WeakReference<List<IUserValue>> m_UserValueListRef = new WeakReference<>(null);
    /**
     * Holds the same values strongly and serves as the lock for definition reads. When it is
     * empty, updateValuesFromDevice reads the definitions again.
     */
    private final List<IUserValue> m_UserValueList = new ArrayList<>();
    /**
     * Maps each value type to its read spec; the helper fills it during each definition read, and
     * it is cleared before that read.
     */
    private final Map<ValueType, OnlineValueSpec> m_UserValueTypeList;
    /**
     * Registered values with their reference counts; only these are updated from the data files.
     */
    private final Map<ValueType, BaseImplOnlineValue> m_ValueMap;
    private final OnlineDataFileGlobalValues m_OnlineDataFileShort;
    private final OnlineDataFileGlobalValues m_OnlineDataFileInteger;
    private final OnlineDataFileGlobalValues m_OnlineDataFileFloat;
    private final OnlineDataFileGlobalValues m_OnlineDataFileDouble;

    /**
     * Constructor
     * @param device    the device the service belongs to
     */
    public GlobalValuesReadService(IDevice device) {
        super(device);
        // ConcurrentHashMap makes compute in addOnlineValueType and computeIfPresent in
        // removeOnlineValueType atomic per key.
        m_ValueMap = new ConcurrentHashMap<>();
        m_UserValueTypeList = new ConcurrentHashMap<>();
        // Must run before the data files are created, because each of them receives m_FileService.
        updateServices();
        m_OnlineDataFileShort = createOnlineDataFile(ONLINEFILE_SHORTVALUES);
        m_OnlineDataFileInteger = createOnlineDataFile(ONLINEFILE_INTEGERVALUES);
        m_OnlineDataFileFloat = createOnlineDataFile(ONLINEFILE_FLOATVALUES);
        m_OnlineDataFileDouble = createOnlineDataFile(ONLINEFILE_DOUBLEVALUES);
    }

    private OnlineDataFileGlobalValues createOnlineDataFile(String name) {
        return new OnlineDataFileGlobalValues(m_FileService, name);
    }

    @Override
    public void closeService() {
        super.closeService();
        // The file service is released only once the base close has left this service invalid.
        if (!isValid()) {
            m_FileService.closeService();
        }
    }

    private void updateServices() {
        m_FileService = getDevice().getService(IFileService.class);
    }

    /**
     * Fetch the available global values
     * @return list with user values
     */
    public Optional<List<IUserValue>> getGlobalValues() {
        synchronized (m_UserValueList) {
            // Checked under the lock so that concurrent callers parse the file only once.
            if (m_UserValueListRef.get() == null) {
                fetchValueList();
            }
        }
        // Returns an empty Optional when the read failed or the list was collected again after the
        // lock was released.
        return Optional.of(m_UserValueListRef).map(vListRef -> vListRef.get());
    }

    private void fetchValueList() {
        // Both collections are emptied first, so a failed read leaves them empty and the weak
        // reference unchanged.
        m_UserValueTypeList.clear();
        m_UserValueList.clear();

        List<IUserValue> result = new ArrayList<>();
        IDeviceValueService userValService = getDevice().getService(IDeviceValueService.class);
        try {
            Float fwRelease = fetchFWRelease();
            ReadGlobalValuesDefsHelper helper = new ReadGlobalValuesDefsHelper(m_UserValueTypeList, result);
            //through the different sizes of struct VarDef
            ByteBuffer bbuffer = ByteBuffer.allocate(helper.getVarDefStructSize(fwRelease));

            InputStream iStream = m_FileService.getFileStream(ONLINEFILE_GLOBALVALUES_DEFINITION);

            try (ReadableByteChannel channel = Channels.newChannel(iStream)) {
                readValueDefinitions(bbuffer, channel, helper, userValService, fwRelease);
            } // iStream gets closed here...

            // The strong list and the weak reference are set only after the whole file was parsed.
            m_UserValueList.addAll(result);
            m_UserValueListRef = new WeakReference<>(result);

        } catch (IOException ioexc) {
            LOG.log(Level.WARNING, "IOException while reading settings of global values", ioexc);
        } finally {
            // User values are saved and the value service is closed even when reading failed.
            try {
                userValService.saveUserValues();
            } catch (StorageException ex) {
                LOG.log(Level.WARNING, null, ex);
            }
            userValService.closeService();
        }
    }

    /**
     * Reads fixed-size records: the buffer is refilled until it is full or the stream ends, and
     * each full buffer is flipped and handed to the helper. A trailing partial record is dropped;
     * for example, with 40-byte records a 100-byte file yields two records and ignores the last 20
     * bytes.
     */
    private void readValueDefinitions(ByteBuffer bbuffer, ReadableByteChannel channel, ReadGlobalValuesDefsHelper helper, IDeviceValueService userValService, Float fwRelease) throws IOException {
        boolean readDone = false;
        while (!readDone) {
            bbuffer.clear();
            int readResult;
            while (bbuffer.hasRemaining() && !readDone) {
                readResult = channel.read(bbuffer);
                // A negative read count marks the end of the stream; zero-byte reads just repeat
                // the loop.
                readDone = readResult < 0;
            }
            if (!bbuffer.hasRemaining()) {
                bbuffer.flip();
                helper.readValueDefs(bbuffer, userValService, fwRelease);
            }
        }
    }

    /**
     * Parses the leading number of the release string, so "1.23 build" gives 1.23. Returns null
     * when the service is missing or parsing fails.
     */
    private Float fetchFWRelease() throws IOException {
        Float fwRelease = null;
        ISystemInfoService sysinfoService = getDevice().getService(ISystemInfoService.class);
        if (sysinfoService != null) {
            try {
                // Take only the first part of the releasestring
                String fwString = sysinfoService.getFirmwareRelease();
                String[] fwStringArray = fwString.split(" ");
                fwRelease = Float.parseFloat(fwStringArray[0]);

            } catch (NumberFormatException | WrongSerialNumberException | WrongFirmwareException exc) {
                Logger.getLogger(GlobalValuesReadService.class.getName()).log(Level.SEVERE, exc.getMessage(), exc);
            } finally {
                sysinfoService.closeService();
            }
        }
        return fwRelease;
    }

    /**
     * Resolves the caller's type to the instance from the definition list by register number, so
     * all callers share one map key; types not in the list are ignored. compute runs atomically
     * per key, creating the value on first registration and adding a reference each time.
     */
    public void addOnlineValueType(ValueType valueType) {
        ValueType gblVT = null;
        for (IUserValue uValue : getGlobalValues().orElse(Collections.emptyList())) {
            if (uValue.getValueType().getRegisterNumber() == valueType.getRegisterNumber()) {
                gblVT = uValue.getValueType();
                break;
            }
        }

        if (gblVT != null) {
            m_ValueMap.compute(gblVT, (vType, existing) -> {
                BaseImplOnlineValue value = existing != null ? existing : addNewOnlineValueType(vType);
                value.addReference();
                return value;
            });
        }
    }

    private BaseImplOnlineValue addNewOnlineValueType(ValueType vType) {
        return new BaseImplOnlineValue(vType);
    }

    public void removeOnlineValueType(ValueType valueType) {
        // The value stops being read once its last reference is removed. The key is found by
        // register number, as in addOnlineValueType, since the caller's instance may differ from
        // the device-list instance used as key.
        for (ValueType key : m_ValueMap.keySet()) {
            if (key.getRegisterNumber() == valueType.getRegisterNumber()) {
                // Returning null from computeIfPresent removes the entry, so the value is no
                // longer updated once its count reaches zero. Only the first key with that
                // register number is handled.
                m_ValueMap.computeIfPresent(key, (vType, value) -> value.removeReference() == 0 ? null : value);
                break;
            }
        }
    }

    public boolean updateValuesFromDevice() throws IOException {
        boolean dataUpdated = false;
        // With nothing registered, no file is read and the result is false.
        if (!m_ValueMap.isEmpty()) {
            synchronized (m_UserValueList) {
                // An empty strong list, for example after a failed read, triggers another
                // definition read before the specs are sorted.
                if (m_UserValueList.isEmpty()) {
                    fetchValueList();
                }
            }

            List<OnlineValueSpec> floatvalues = new ArrayList<>();
            List<OnlineValueSpec> doublevalues = new ArrayList<>();
            List<OnlineValueSpec> shortvalues = new ArrayList<>();
            List<OnlineValueSpec> intvalues = new ArrayList<>();
            int countfloat = 0;
            int countdouble = 0;
            int countshort = 0;
            int countint = 0;
            // Every spec goes into its format's list, but each count includes only registered
            // specs, and a file is read only when its count is above zero. For example, with one
            // FLOAT value registered, only the float file is read. Formats not named in the switch
            // are skipped.
            for (OnlineValueSpec valuespec : m_UserValueTypeList.values()) {
                switch (valuespec.getValueFormat()) {
                    case SHORT:
                    case USHORT:
                        countshort = addValue(shortvalues, valuespec, countshort);
                        break;
                    case INT:
                    case UINT:
                        countint = addValue(intvalues, valuespec, countint);
                        break;
                    case FLOAT:
                        countfloat = addValue(floatvalues, valuespec, countfloat);
                        break;
                    case DOUBLE:
                    case DOUBLECONV:
                        countdouble = addValue(doublevalues, valuespec, countdouble);
                        break;
                }
            }
            // Each file is read independently; the result is true if any registered value received
            // data.
            dataUpdated = updateValues(shortvalues, countshort, m_OnlineDataFileShort); 
            dataUpdated |= updateValues(intvalues, countint, m_OnlineDataFileInteger); 
            dataUpdated |= updateValues(floatvalues, countfloat, m_OnlineDataFileFloat); 
            dataUpdated |= updateValues(doublevalues, countdouble, m_OnlineDataFileDouble);
        }
        return dataUpdated;
    }

    private int addValue(List<OnlineValueSpec> onlineValues, OnlineValueSpec valuespec, int actCount) {
        onlineValues.add(valuespec);
        // Counts only specs whose type has been registered.
        return m_ValueMap.containsKey(valuespec.getValueType()) ? actCount + 1 : actCount;
    }

    private boolean updateValues(List<OnlineValueSpec> valuesList,int valuesCount, OnlineDataFileGlobalValues onlineDataFile) throws IOException {
        boolean dataUpdated;
        if (!valuesList.isEmpty() && valuesCount != 0) {
            dataUpdated = readFile(onlineDataFile, valuesList);
        } else {
            dataUpdated = false;
        }
        return dataUpdated;
    }

    private boolean readFile(OnlineDataFileGlobalValues onlinedatafile, List<OnlineValueSpec> valuelist) throws IOException {
        // Reading through a closed service reaches the caller of updateValuesFromDevice as an
        // IOException.
        if (!isValid()) {
            throw new IOException("Service invalid");
        }
        boolean dataUpdated = false;
        // The whole file is fetched once, and each spec takes its own value from that buffer.
        ByteBuffer bbuffer = onlinedatafile.getFileContent();
        for (OnlineValueSpec valuespec : valuelist) {
            BaseImplOnlineValue onlinevalue = m_ValueMap.get(valuespec.getValueType());
            // Unregistered specs in the list are skipped.
            if (onlinevalue != null) {
                onlinevalue.setValue(valuespec.getValue(bbuffer));
                dataUpdated = true;
            }
        }
        return dataUpdated;
    }

    /**
     * Get the measurand from a global value
     * @param valueType The requested value type
     * @return measurand or Float#NaN if the corresponding value type could not be found
     */
    public float getValue(ValueType valueType) {
        ValueType gblVT = null;
        // Unlike addOnlineValueType, this matches by user name against the requested type's name.
        for (IUserValue uValue : getGlobalValues().orElse(Collections.emptyList())) {
            if (uValue.getUserName().equals(valueType.getName())) {
                gblVT = uValue.getValueType();
                break;
            }
        }
        // The result is NaN when no name matches or the matching type is not registered.
        return Optional.ofNullable(gblVT).map(vType -> m_ValueMap.get(vType)).map(val -> val.getValue()).orElse(Float.NaN);
    }
}
