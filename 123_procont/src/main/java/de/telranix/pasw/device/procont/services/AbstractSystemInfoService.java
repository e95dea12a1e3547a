/*
 * Answers system-information queries for a device from a map of values fetched through
 * DeviceVersionInfo and cached behind a WeakReference. getSystemInfoItem, getSerialNumber and
 * getFirmwareRelease all go through fetchDeviceInfo, which fetches again only when the cached map
 * is gone and the device may connect. fetchInfo runs the request inside a progress task, updates
 * the connection state and notifies listeners of changes. reset drops the cache so the next query
 * reads the device again. The set passed to the constructor decides which items are answered and
 * stored, and subclasses may override addDeviceInfosToMap.
 */
package de.telranix.pasw.device.procont.services;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.procont.modbus.services.DeviceVersionInfo;
import de.telranix.pasw.tasks.Task;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public abstract class AbstractSystemInfoService extends BaseService implements ISystemInfoService, IConnectionMetaService {

    /**
     * Keys of the cached map, one for each kind of value the service can hold.
     */
    protected enum ESystemInformation {
        SerialNumber,
        FirmwareRelease,
        MacAddress,
        DeviceType,
        DeviceName,
        FirmwareOptions
    }

    private final PropertyChangeSupport m_PropertyChangeSupport;
    /**
     * Starts as ConnectionUnknown and is changed only by fetchInfo, to Connected or
     * ConnectionFailed.
     */
    private ConnectionState m_ConnectionState;
    /**
     * Held weakly, so the garbage collector may drop the map at any time; the next query then
     * fetches from the device again.
     */
    private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<Map<ESystemInformation, String>>(null);
    /**
     * Decides which items getSystemInfoItem answers and which optional values addDeviceInfosToMap
     * stores; the set is kept as passed.
     */
    private final Set<ISystemInfoItem> m_SupportedItems;
    
    public Set<ISystemInfoItem> getSupportedItems() {
        return m_SupportedItems;
    }    

    public AbstractSystemInfoService(IDevice device, Set<ISystemInfoItem> suportedItems) {
        super(device);
        m_SupportedItems = suportedItems;
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        m_ConnectionState = ConnectionState.ConnectionUnknown;
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        // Check whether item is defined via SimpleSystemInfoExtender
        if (SimpleSystemInfoExtender.getSupportedItems().contains(item)) {
            return SimpleSystemInfoExtender.getSystemInfoItem(this, item);			// Item is evaluated via SimpleSystemInfoExtender
        }

        Map<ESystemInformation, String> deviceInfo = fetchDeviceInfo();
        if (deviceInfo == null) {
            // Not cached and connection not allowed: answer with a placeholder instead of
            // contacting the device.
            return "-";
        }

        /* construct result*/
        if (SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem().equals(item) && m_SupportedItems.contains(item)) {
            return deviceInfo.get(ESystemInformation.MacAddress);
        } else if (SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem().equals(item) && m_SupportedItems.contains(item)) {
            return deviceInfo.get(ESystemInformation.DeviceType);
        } else if (SystemInfoBaseItems.DEVICE_NAME.getSystemInfoItem().equals(item) && m_SupportedItems.contains(item)) {
            return deviceInfo.get(ESystemInformation.DeviceName);
        } else if (SystemInfoBaseItems.FIRMWARE_OPTIONS.getSystemInfoItem().equals(item) && m_SupportedItems.contains(item)) {
            return deviceInfo.get(ESystemInformation.FirmwareOptions);
        } else {
            // Unmatched or unsupported items, and null, end here; the message names the item ID,
            // or "-" for null.
            throw new UnsupportedOperationException("not supported now " + Optional.ofNullable(item).map(ISystemInfoItem::getIDString).orElse("-"));
        }
    }

    @Override
    public void close() throws IOException {

    }

    @Override
    public String getSerialNumber() throws IOException {
        // Empty string when the map is unavailable or holds no serial number.
        return fetchFromMap(ESystemInformation.SerialNumber).orElse("");
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchFromMap(ESystemInformation.FirmwareRelease).orElse("");
    }
    
    @Override
    public String getHardwareRelease() throws IOException {
        // Fixed placeholder; the hardware release is not read from the device.
        return "-";
    }

    private Optional<String> fetchFromMap(ESystemInformation sysInfoItem) throws IOException {
        return Optional.ofNullable(fetchDeviceInfo()).map(systemInformationMap -> systemInformationMap.get(sysInfoItem));
    }

    /**
     * Provides system information in a map
     * fetches the device info only if the information is not already in the map
     * Saves the map in a WeakReference
     *
     * @return the system information map, or null if it is not cached and no connection is allowed
     */
    private Map<ESystemInformation, String> fetchDeviceInfo() throws IOException {
        // Locking on this makes concurrent queries share one fetch: a second caller waits and then
        // finds the new map; reset uses the same lock.
        synchronized (this) {
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();
            // If fetchInfo throws, m_Valuemap is left as it was and the exception reaches the
            // caller.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                // The local tempMap keeps the map strongly reachable until it is returned.
                m_Valuemap = new WeakReference<>(tempMap);
            }

            return tempMap;
        }
    }

    @Override
    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    /**
     * Actually retrieve the device information via DeviceVersionInfo.
     * It saves data in the map and adds the system information of the abstract
     * class too.
     *
     * @return the map with the fetched system information
     */
    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);
        // The task shows one unit of progress, marked done in the finally block whether the read
        // succeeds or fails.
        Task task = new Task(Bundle.Device_Procont_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_Procont_FetchDeviceInfo());
        try {
            DeviceVersionInfo deviceInfoReader = new DeviceVersionInfo(getDevice());
            // The event fires only on a change to Connected and reports the previous state as old
            // value; the field is updated after the listeners ran.
            if (!m_ConnectionState.equals(ConnectionState.Connected)) {
                m_PropertyChangeSupport.firePropertyChange(
                    "ConnectionState",
                    m_ConnectionState,
                    ConnectionState.Connected);
                m_ConnectionState = ConnectionState.Connected;
            }
            addDeviceInfosToMap(mMap, deviceInfoReader);
            // The serial number is stored with the device identity after every successful fetch,
            // or null when none was read.
            storeDeviceSerialNumber(mMap);
        } catch (IOException ioe) {
            // Any failure sets the state to ConnectionFailed, also after an earlier success. The
            // event fires only on a real change.
            if (!m_ConnectionState.equals(ConnectionState.ConnectionFailed)) {
                m_PropertyChangeSupport.firePropertyChange(
                    "ConnectionState",
                    m_ConnectionState,
                    ConnectionState.ConnectionFailed);
                m_ConnectionState = ConnectionState.ConnectionFailed;
            }

            //rethrow exception to inform the caller
            throw ioe;
        } finally {
            task.setWorkDone(task.getWorkload());
        }
        return mMap;
    }

    private void storeDeviceSerialNumber(Map<ESystemInformation, String> infoMap) {
        String snString = Optional.ofNullable(infoMap.get(ESystemInformation.SerialNumber)).map(Object::toString).orElse(null);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

    protected void addDeviceInfosToMap(Map<ESystemInformation, String> mMap, DeviceVersionInfo deviceInfo) {
        // Serial number and firmware release are stored whenever present, while name, type and
        // options are stored only if the matching item is supported.
        deviceInfo.getSerialNumber().ifPresent(sn -> mMap.put(ESystemInformation.SerialNumber, sn));
        deviceInfo.getFWRelease().ifPresent(fw -> mMap.put(ESystemInformation.FirmwareRelease, fw));
        if (m_SupportedItems.contains(SystemInfoBaseItems.DEVICE_NAME.getSystemInfoItem())) {
            deviceInfo.getDeviceName().ifPresent(dn -> mMap.put(ESystemInformation.DeviceName, dn));
        }
        if (m_SupportedItems.contains(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem())) {
            deviceInfo.getDeviceType().ifPresent(dt -> mMap.put(ESystemInformation.DeviceType, dt));
        }
        if (m_SupportedItems.contains(SystemInfoBaseItems.FIRMWARE_OPTIONS.getSystemInfoItem())) {
            deviceInfo.getFirmwareOptions().ifPresent(fwOptions -> mMap.put(ESystemInformation.FirmwareOptions, fwOptions));
        }
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Clearing the reference makes the next fetchDeviceInfo call read the device again;
            // the connection state is kept.
            m_Valuemap.clear();
        }
    }

    // PropertyChangeListener Methods
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners receive the "ConnectionState" events that fetchInfo fires.
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
