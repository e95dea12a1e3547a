package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceInfoUMG96RM;
import de.telranix.pasw.device.umg96rm.modbus.services.systeminfo.DeviceInfoIntern;
import de.telranix.pasw.device.umg96rm.modbus.services.systeminfo.ESystemInformation;
import de.telranix.pasw.device.umg96rm.modbus.services.systeminfo.FirmwareReleaseFormatter;
import de.telranix.pasw.device.umg96rm.modbus.services.systeminfo.HardwareReleaseFormatter;
import de.telranix.pasw.device.umg96rm.modbus.services.systeminfo.ItemFormatterMap;
import de.telranix.pasw.device.umg96rm.modbus.services.systeminfo.SerialNumberFormatter;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceOption;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Serves system info items from device info that is read once and cached weakly until reset or
 * garbage collection.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {
    
    /**
     * Base items are mapped to ISystemInfoItem and collected with Collectors.toSet, then wrapped
     * as unmodifiable.
     */
    private static final Set<ISystemInfoItem> SUPPORTED_SYSINFO_ITEMS =
        Collections.unmodifiableSet(EnumSet.of(
                SystemInfoBaseItems.SERIALNUMBER,
                SystemInfoBaseItems.FIRMWARE_RELEASE,
                SystemInfoBaseItems.HARDWARE_RELEASE,
                SystemInfoBaseItems.MAC_ADDRESS,
                SystemInfoBaseItems.EXTENDED_DEVICE_TYPE,
                SystemInfoBaseItems.EXTENDED_DEVICE_TYPE_DISPLAYNAME)
        .stream().map(SystemInfoBaseItems::getSystemInfoItem).collect(Collectors.toSet()));
    
    /**
     * The list of parameters read from the device.
     * This will hold the value only when the device was connected. Otherwise the weak reference
     * has been cleared.
     */
    private WeakReference<DeviceInfoIntern> m_Valuemap = new WeakReference<>(null);
    
    /**
     * When an integer is read (like the serial number, firmware release, etc) it will
     * be stored internally in a Long. Here an integer is a signed 32-bit value that can be negative.
     * By and-ing it with this value the higher bits are cleared so extending to a long does not
     * replicate the sign bit into all higher bits in the long.
     */
    private static final long EXTENDS_INT_TO_LONG = 0xFFFF_FFFFL;
    
    public SystemInfoService(IDevice device) {
        super(device);
    }

    //----------------------------------------------------------------------------
    //interface ISystemInfoService
    //----------------------------------------------------------------------------

    public Set<ISystemInfoItem> getSupportedItems() {
        return SUPPORTED_SYSINFO_ITEMS;
    }

    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        Optional<DeviceInfoIntern> deviceInfo = fetchDeviceInfo();
        // An item without a formatter yields an empty string rather than an error.
        return ItemFormatterMap.getItemFormatter(item).map(formatter -> formatter.apply(deviceInfo)).orElse("");
    }
    
    @Override
    public String getSerialNumber() throws IOException {
        Optional<DeviceInfoIntern> deviceInfo = fetchDeviceInfo();
	return SerialNumberFormatter.getInstance().apply(deviceInfo);
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        Optional<DeviceInfoIntern> deviceInfo = fetchDeviceInfo();
	return FirmwareReleaseFormatter.getInstance().apply(deviceInfo);
    }

    @Override
    public String getHardwareRelease() throws IOException {
        Optional<DeviceInfoIntern> deviceInfo = fetchDeviceInfo();
	return HardwareReleaseFormatter.getInstance().apply(deviceInfo);
    }
    
    /**
     * This will read all device data (module number, device serialnumber, firmware release, ...) from the
     * device or from cache.  Each of the ...Formatter classes will use this
     * information to build the correct string for the respective field.
     * @return the device info read from the device
     * @throws IOException something went wrong
     */
    private Optional<DeviceInfoIntern> fetchDeviceInfo() throws IOException {
        // Synchronized so concurrent callers do not read the device twice. The device read happens
        // while the lock is held, so other callers wait for it.
        synchronized (this) {
            DeviceInfoIntern tempMap = m_Valuemap
		.get();
            // The device is read only when nothing is cached and connecting is allowed. Otherwise
            // an empty Optional is returned and the formatters get no data.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                // A weak reference lets the garbage collector drop the cache at any time. The next
                // call then reads the device again.
                m_Valuemap = new WeakReference<>(tempMap);
            }
            return Optional.ofNullable(tempMap);
        }
    }
    
    /**
     * Read the device info from the device.  This reads the values for keys from {@link ESystemInformation#values()}
     * and returns also the optional set of
     * {@link IDeviceOption device options}.
     * The value is cached until {@link #reset()} is called.
     *
     * @return the device info read from the device
     * @throws IOException problem doing fetch the info
     */
    private DeviceInfoIntern fetchInfo() throws IOException {        
        final Map<ESystemInformation, Long> mMap = new EnumMap<>(ESystemInformation.class);
        Optional<Set<IDeviceOption>> deviceOption = Optional.empty();

        final Task task;
        task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
        // Workload 1 with 0 done makes the progress visible. The finally block marks it complete.
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);

        task.setAction(Bundle.ModbusService_FetchDeviceInfo());
        try {
            
            // read devicrversion info
            final DeviceVersionInfo devversinfo;
            devversinfo = new DeviceVersionInfo(getDevice());
            devversinfo.readDeviceInfo();

            // create map
	    // NOTE: as all values are int, but ESystemInformation is parsed in Long, the
            // values need an intermediate conversion here to a Long
            
            // Setting serial number
            int serenum = devversinfo.getSerenum();
            // Masking keeps the value unsigned. For example, serenum -1 (0xFFFFFFFF) becomes
            // 4294967295L instead of -1L.
            mMap.put(ESystemInformation.SerialNumber, serenum & EXTENDS_INT_TO_LONG);
            
            // Setting firmware release
            int fwrelease = devversinfo.getFWRelease();
            mMap.put(ESystemInformation.FirmwareRelease, fwrelease & EXTENDS_INT_TO_LONG);
            
            // Setting hardware release
            int hwrelease = devversinfo.getHWRelease();
            // A negative hardware release means it is not available, and the key is left out of
            // the map.
            if (hwrelease >= 0) { // Hardware release is available
                mMap.put(ESystemInformation.HardwareRelease, hwrelease & EXTENDS_INT_TO_LONG);
            }

            // Setting the device options
            deviceOption = devversinfo.getDeviceOptions();

            // Setting other device info
            ModuleInformation moduleInfo = devversinfo.getModuleInfo();
            // The module number and module firmware release are stored only when module info with
            // a module ID exists.
            if (moduleInfo != null && moduleInfo.getModuleID() != null) { // Module information is valid
                mMap.put(ESystemInformation.ModuleNum, moduleInfo.getModuleID() & EXTENDS_INT_TO_LONG);

                Integer fwreleasemodule = devversinfo.getModuleFWRelease();
                if (fwreleasemodule != null && fwreleasemodule >= 0) { // Module firmware release is available
                    mMap.put(ESystemInformation.FirmwareReleaseModule, fwreleasemodule & EXTENDS_INT_TO_LONG);
                }
            }
            // Setting MAC address
            mMap.put(ESystemInformation.MACAddress, devversinfo.getMacAddress());
	    
	    // Check firmware
	    AbstractDeviceInfoUMG96RM devInfo = (AbstractDeviceInfoUMG96RM) getDevice().getDeviceInformation();
	    // Checked after the map is filled but before it is returned. On failure nothing is cached
	    // and the serial number is not stored. The message shows the release as a signed decimal.
	    if (!devInfo.checkFirmware(fwrelease)) {
		throw new WrongFirmwareException(String.format("%d", fwrelease),
                    devInfo.getRequiredFirmware());
	    }
            
            //get Modules Type
            if (moduleInfo != null) {
	        // Stores the enum ordinal, so reordering the Modules constants changes this value.
	        mMap.put(ESystemInformation.ExtendedDeviceType, (long)moduleInfo.getModule().ordinal());
            }
        
            // to generate device identity information...
            storeDeviceSerialNumber(mMap);
            
        } finally {
            // Marks the task complete even when reading or the firmware check throws.
            task.setWorkDone(task.getWorkload()); // hide progress bar in any case
        }

        return new DeviceInfoIntern(mMap, deviceOption);
    }

    private void storeDeviceSerialNumber(Map<ESystemInformation, Long> infoMap) {
        Optional.ofNullable(infoMap.get(ESystemInformation.SerialNumber))
            .map(Long::intValue).ifPresent(serialNum -> {
                String snString = SerialNumberFormatter.getSerenumString(serialNum);
                DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
                });
    }
    
    /**
     * Drops the cached info, so the next request reads from the device again.
     */
    public void reset() {
        // reset the list of values read earlier
        synchronized(this) {
            m_Valuemap.clear();
        }
    }
}
