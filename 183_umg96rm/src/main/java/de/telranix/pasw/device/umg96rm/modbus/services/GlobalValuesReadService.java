/*
 * Reads the device's global user values and keeps live readings for the ones callers subscribe to.
 * The value list comes from a module-specific global-values reader chosen from the device's module
 * information. It is cached through a weak reference, so it is fetched from the device again once
 * collected. Callers register value types with addOnlineValueType, and updateValuesFromDevice then
 * refreshes every registered OnlineValue in one pass. getValue returns the latest number, and
 * removeOnlineValueType releases a registration.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineValue;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IGlobalValuesReader;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service to read the global values from the device
 */
public class GlobalValuesReadService extends BaseService {

    private static final Logger LOG = Logger.getLogger(GlobalValuesReadService.class.getName());

    /**
     * Holds the last fetched list only weakly; once the garbage collector clears it, the next
     * getGlobalValues call reads the list from the device again.
     */
    private WeakReference<List<IUserValue>> m_UserValueListRef = new WeakReference<>(null);
    /**
     * Serves as the lock for fetching and as a marker: it holds the entries of the last successful
     * fetch, and stays empty before any fetch or after one that failed or found nothing.
     */
    private final List<IUserValue> m_UserValueList = new ArrayList<>();
    private final Map<ValueType, OnlineValue> m_UserValueTypeList = new ConcurrentHashMap<>();

    /**
     * Live values keyed by the ValueType instances from the global list, each carrying a count of
     * the registrations made for it.
     */
    private final Map<ValueType, OnlineValue> m_ValueMap = new ConcurrentHashMap<>();

    public GlobalValuesReadService(IDevice device) {
        super(device);
    }

    /**
     * Get the global values from the device
     *
     * @return the global values from the device (or empty list)
     */
    public List<IUserValue> getGlobalValues() {
        // Taking the referent once into a local keeps the list reachable for the rest of this
        // call, even if the weak reference is cleared meanwhile.
        List<IUserValue> userValueListTemp = m_UserValueListRef.get();
        if (userValueListTemp == null) {
            synchronized (m_UserValueList) {
                userValueListTemp = fetchValueList();
                m_UserValueListRef = new WeakReference<>(userValueListTemp);
            }
        }
        return userValueListTemp;
    }

    /**
     * Read the global values from the device
     *
     * @return the global values from the device (or empty list)
     */
    private List<IUserValue> fetchValueList() {
        m_UserValueTypeList.clear();
        m_UserValueList.clear();
        final List<IUserValue> result = new ArrayList<>();
        final IDeviceValueService userValService = getDevice().getService(IDeviceValueService.class);

        try {
            final DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
            devVersInfo.readDeviceInfo();

            final ModuleInformation moduleInfo = devVersInfo.getModuleInfo();

            // Without module information the unknown module's helper is used; if a helper yields
            // no reader, the result stays empty.
            final Modules mainModule = (moduleInfo == null) ?
                    Modules.MODULE_UNKNOWN :
                    moduleInfo.getModule();

            final IGlobalValuesReader glblValReader = mainModule.getModuleHelper().createGlobalValuesReader();
            if (glblValReader != null) {
                glblValReader.fetchValueList(getDevice(), result);
            }

            m_UserValueList.addAll(result);

        } catch (IOException ioexc) {
            // An I/O failure is only logged, so callers get an empty or partly filled list instead
            // of an exception, and m_UserValueList is left empty.
            LOG.log(Level.WARNING, "error fetching global value settings from device", ioexc);

        } finally {
            // Runs after success and failure alike, so the device value service is saved and
            // closed after each fetch.
            try {
                userValService.saveUserValues();

            } catch (StorageException ex) {
                Logger.getLogger(GlobalValuesReadService.class.getName()).log(Level.SEVERE, null, ex);
            }

            userValService.closeService();
        }

        return result;
    }

    /**
     * Adds the UserValue to be read
     * @param valueType The ValueType to be read
     */
    public void addOnlineValueType(final ValueType valueType) {
        ValueType gblVT = null;
        // The caller's ValueType is matched to a global entry by register number, so the map key
        // is the instance from the global list rather than the one passed in.
        for (final IUserValue uValue : getGlobalValues()) {
            if (uValue.getValueType().getRegisterNumber() == valueType.getRegisterNumber()) {
                gblVT = uValue.getValueType();
                break;
            }
        }
        if (gblVT != null) {
            // compute creates and counts atomically per key: registering the same register twice
            // leaves one OnlineValue with a count of two.
            m_ValueMap.compute(gblVT, (k, v) -> {
                final OnlineValue value = (v == null) ? addNewValueType(k) : v;
                value.addReference();
                return value;
            });
        }
    }

    /**
     * Adds a new Onlinevalue based on the ValueType
     * @param vType The ValueType
     * @return The new OnlineValue
     */
    private OnlineValue addNewValueType(final ValueType vType) {
        return new OnlineValue(vType);
    }

    /**
     * Remove an OnlineValueType from the value list.
     * @param valueType The ValueType
     */
    public void removeOnlineValueType(final ValueType valueType) {
        for (final ValueType key : m_ValueMap.keySet()) {
            if (key.getRegisterNumber() == valueType.getRegisterNumber()) {
                // Returning null from computeIfPresent removes the entry. With a count of two, the
                // first removal keeps the value and the second drops it from the map.
                m_ValueMap.computeIfPresent(key, (k, v) -> v.removeReference() == 0 ? null : v);
                break;
            }
        }
    }

    /**
     * Updates the Values from the GlobalValuesReader
     * @return True data altered
     * @throws IOException Errors occured
     */
    public boolean updateValuesFromDevice() throws IOException {
        boolean dataUpdated = false;
        // While no value type is registered, nothing is read from the device and the result is
        // false.
        if (!m_ValueMap.isEmpty()) {
            synchronized (m_UserValueList) {
                // An empty list, for example after a failed fetch, triggers a fresh fetch before
                // the live values are read.
                if (m_UserValueList.isEmpty()) {
                    m_UserValueListRef = new WeakReference<>(fetchValueList());
                }
            }
            // Unlike in fetchValueList, an IOException from reading the device info propagates to
            // the caller here.
            final DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
            devVersInfo.readDeviceInfo();

            final ModuleInformation moduleInfo = devVersInfo.getModuleInfo();

            final Modules mainModule = (moduleInfo == null)
                    ? Modules.MODULE_UNKNOWN
                    : moduleInfo.getModule();

            final IGlobalValuesReader glblValReader = mainModule.getModuleHelper().createGlobalValuesReader();
            if (glblValReader != null) {
                // The reader updates the OnlineValue entries in place and reports whether any data
                // changed.
                dataUpdated |= glblValReader.readValues(getDevice(), m_ValueMap);
            }
        }
        return dataUpdated;
    }

    /**
     * Get a single float Value for the requested GlobalValue
     * @param valueType Requested ValueType
     * @return NaN if unkown
     */
    public float getValue(final ValueType valueType) {
        float result = Float.NaN;

        ValueType gblVT = null;
        for (final IUserValue uValue : getGlobalValues()) {
            if (uValue.getValueType().getRegisterNumber() == valueType.getRegisterNumber()) {
                gblVT = uValue.getValueType();
                break;
            }
        }

        // The result stays NaN when no global entry has the register, or when the matching type
        // was never registered through addOnlineValueType.
        final OnlineValue value = (gblVT == null) ? null : m_ValueMap.get(gblVT);
        if (value != null) {
            result = value.getValue();
        }
        return result;
    }

}
