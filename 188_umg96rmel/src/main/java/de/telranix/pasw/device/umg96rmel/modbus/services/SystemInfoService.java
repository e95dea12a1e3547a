/*
 * Reads serial number, firmware release, hardware release and MAC address from the device, keeps
 * them as an ESystemInformation-to-Long map, and formats single entries to strings on request.
 * Every getter goes through fetchDeviceInfo. That method returns the cached map, or, if the map is
 * gone and a connection is allowed, reads the device under a progress task. The map is cached
 * behind a WeakReference, so the collector may drop it and the next getter then reads again; reset
 * forces the same. A read also checks the firmware and stores the serial number in the device
 * identity.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmel.DeviceInformation;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.ESystemInformation;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.FirmwareReleaseFormatter;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.HardwareReleaseFormatter;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.IItemFormatter;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.MacAddressFormatter;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.SerialNumberFormatter;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/** UMG96RM System Information Service */
public class SystemInfoService extends BaseService implements ISystemInfoService
{
    //***********************************************************************************************************************************************************
    /** Set of supported values */
    private static final Set<ISystemInfoItem> SUPPORTED_SYSINBFO_ITEMS = Collections.unmodifiableSet(EnumSet.of(
            SystemInfoBaseItems.SERIALNUMBER,
            SystemInfoBaseItems.FIRMWARE_RELEASE,
            SystemInfoBaseItems.HARDWARE_RELEASE,
            SystemInfoBaseItems.MAC_ADDRESS).stream()
            .map(SystemInfoBaseItems::getSystemInfoItem)
            .collect(Collectors.toSet()));

    /** Map of items to formatter */
    protected static final Map<ISystemInfoItem, IItemFormatter> ITEM_TO_FORMATTER;
    /** Value exendsInt to Long */
    protected static final long EXTENDS_INT_TO_LONG = 0xFFFFFFFFL;

    /**
     * Holds one formatter for each of the four items in SUPPORTED_SYSINBFO_ITEMS, keyed by the
     * same ISystemInfoItem objects, so every supported item resolves to a formatter.
     */
    static
    {
        final Map<ISystemInfoItem, IItemFormatter> itemToFormatter = new HashMap<>();
        itemToFormatter.put(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem(), SerialNumberFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(), FirmwareReleaseFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem(), HardwareReleaseFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem(), MacAddressFormatter.getInstance());
        ITEM_TO_FORMATTER = itemToFormatter;
    }

    /**
     * Starts as a reference to null, so the first fetchDeviceInfo call finds no map. Being weak,
     * it keeps the map only while something else holds it or the collector leaves it alone.
     */
    private WeakReference<Map<ESystemInformation, Long>> m_Valuemap = new WeakReference<>(null);

    //***********************************************************************************************************************************************************
    /** Constructor
     * @param device Reference of this service*/
    public SystemInfoService(final IDevice device)
    {
        super(device);
    }

    //***********************************************************************************************************************************************************
    /** Return set of known supported values
     * @return set of known supported values */
    @Override
    public Set<ISystemInfoItem> getSupportedItems()
    {
        // The shared unmodifiable set is returned directly, so callers cannot change it.
        return SUPPORTED_SYSINBFO_ITEMS;
    }

    /** Returns a requested sysinfo
     * @param item Requested value
     * @return Requested value or empty string */
    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException
    {
        final Map<ESystemInformation, Long> deviceInfo = fetchDeviceInfo();
        // An item with no formatter yields an empty string, but fetchDeviceInfo has already run,
        // so even an unknown item can cause a device read.
        return Optional.ofNullable(getItemToFormatter(item)).map(formatter -> formatter.apply(deviceInfo)).orElse("");
    }

    //***********************************************************************************************************************************************************
    /** Returns Seriennumberstring
     * @return Seriennumberstring */
    @Override
    public String getSerialNumber() throws IOException
    {
        final Map<ESystemInformation, Long> deviceInfoMap = fetchDeviceInfo();
        // If fetchDeviceInfo returned null because no connection is allowed, the formatter
        // receives null.
        return SerialNumberFormatter.getInstance().apply(deviceInfoMap);
    }

    //***********************************************************************************************************************************************************
    /** Returns Firmwareversionstring
     * @return Firmwareversionstring */
    @Override
    public String getFirmwareRelease() throws IOException
    {
        final Map<ESystemInformation, Long> deviceInfoMap = fetchDeviceInfo();
        return FirmwareReleaseFormatter.getInstance().apply(deviceInfoMap);
    }

    //***********************************************************************************************************************************************************
    /** Returns Hardwareversionstring
     * @return Hardwareversionstring */
    @Override
    public String getHardwareRelease() throws IOException
    {
        final Map<ESystemInformation, Long> deviceInfoMap = fetchDeviceInfo();
        return HardwareReleaseFormatter.getInstance().apply(deviceInfoMap);
    }

    //***********************************************************************************************************************************************************
    /** Fetches DeviceInfo from device, if needed
     * @return DeviceInfoMap
     *          Map of values, key: Id of the value */
    private Map<ESystemInformation, Long> fetchDeviceInfo() throws IOException
    {
        // Holding the monitor for the whole check-and-read lets only one thread read the device at
        // a time and keeps reset from clearing the reference midway; concurrent callers wait, then
        // find the fresh map.
        synchronized (this)
        {
            Map<ESystemInformation, Long> tempMap = m_Valuemap.get();
            // With no cached map and no allowed connection, null is returned and nothing is read.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice()))
            {
                tempMap = fetchInfo();
                // The reference is replaced only after fetchInfo returns, so a failed read leaves
                // it empty and the next call tries again.
                m_Valuemap = new WeakReference<>(tempMap);
            }
            return tempMap;
        }
    }

    //***********************************************************************************************************************************************************
    /** Fetches and returns all DeviceInformations from the device
     * @return Map of Deviceinfos from device */
    private Map<ESystemInformation, Long> fetchInfo() throws IOException
    {
        // The task reports progress as a single unit of work, going from 0 to 1.
        final Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);

        task.setAction(Bundle.ModbusService_FetchDeviceInfo());
        try
        {
            return fetchInfoIntern();
        }
        finally
        {
            // Setting the work done to the workload in finally completes the task whether the read
            // succeeds or throws.
            task.setWorkDone(task.getWorkload());
        }
    }

    //***********************************************************************************************************************************************************
    /** Fetches and returns all DeviceInformations from the device (intern)
     * @return Map of Deviceinfos from device */
    protected Map<ESystemInformation, Long> fetchInfoIntern() throws IOException, WrongFirmwareException
    {
        final DeviceVersionInfo devversinfo = createDeviceVersionInfo();
        devversinfo.readDeviceInfo();
        final Map<ESystemInformation, Long> mMap = new EnumMap<>(ESystemInformation.class);
        final int serenum = devversinfo.getSerenum();
        // The mask keeps the 32 bits of the int as an unsigned value; a serial of -1 (all bits
        // set) is stored as 4294967295, not -1.
        mMap.put(ESystemInformation.SerialNumber, EXTENDS_INT_TO_LONG & serenum);
        final int fwrelease = devversinfo.getFWRelease();
        mMap.put(ESystemInformation.FirmwareRelease, EXTENDS_INT_TO_LONG & fwrelease);
        final int hwrelease = devversinfo.getHWRelease();
        // A negative hardware release is left out, so the map then has no HardwareRelease entry.
        if (hwrelease >= 0)
            mMap.put(ESystemInformation.HardwareRelease, EXTENDS_INT_TO_LONG & hwrelease);
        mMap.put(ESystemInformation.MACAddress, devversinfo.getMacAddress());

        final DeviceInformation devInfo = (DeviceInformation) getDevice().getDeviceInformation();
        // Runs after the map is filled; generateFirmwareException is called only when
        // checkFirmware rejects the release.
        if (!devInfo.checkFirmware(fwrelease))
            devInfo.generateFirmwareException(fwrelease);

        // Runs only after the firmware check, and fetchDeviceInfo caches the map only once this
        // method returns.
        storeDeviceSerialNumber(mMap);

        return mMap;
    }

    //***********************************************************************************************************************************************************
    /** Creates DeviceVersionInfo
     * @return NeW Object of DeviceVersionInfo */
    protected DeviceVersionInfo createDeviceVersionInfo()
    {
        // Being protected, it can be overridden to supply another DeviceVersionInfo;
        // fetchInfoIntern calls it anew on every read.
        return new DeviceVersionInfo(getDevice());
    }

    //***********************************************************************************************************************************************************
    /** Stores the serialnumber from devicedata (if available)
     * @param infoMap map of values, where the serialnumer is expected to be*/
    protected void storeDeviceSerialNumber(final Map<ESystemInformation, Long> infoMap)
    {
        final Long serialNum = infoMap.get(ESystemInformation.SerialNumber);
        if (serialNum != null)
        {
            // intValue undoes the mask from fetchInfoIntern, so 4294967295 turns back into the int
            // -1 before it is formatted.
            final String snString = SerialNumberFormatter.getSerenumString(serialNum.intValue());
            DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
        }
    }
    //***********************************************************************************************************************************************************
    /** Resets DeviceInfo */
    @Override
    public void reset()
    {
        synchronized (this)
        {
            // Clearing the referent under the same monitor as fetchDeviceInfo makes the next
            // getter read the device again, provided a connection is allowed.
            m_Valuemap.clear();
        }
    }

    //***********************************************************************************************************************************************************
    /** Maps item to a formatter to use for the value
     * @param item item to map
     * @return formatter (or null, if the item is unknown) */
    protected IItemFormatter getItemToFormatter(final ISystemInfoItem item)
    {
        // Returns null for any item outside the four mapped ones, which getSystemInfoItem turns
        // into an empty string.
        return ITEM_TO_FORMATTER.get(item);
    }
}
