package de.telranix.pasw.device.umg20cm.modbus.storagesupport;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.firmwarerelease.FirmwareReleaseTools;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;

import java.io.IOException;
import java.util.Optional;

/**
 * This class is a helper class for checking the storage support of a device.
 *
 */
public final class StorageSupport
{
    /**
     * Construct an helper class
     */
    private StorageSupport()
    {
        super();
    }

    /**
     * Returns the firmware version, which minimum required for the storage support, as Integer<br>
     * The firmware version must be coded so that it can be compared with the return value of
     * {@link FirmwareReleaseTools#buildVersionTotal(DeviceInfo)};
     *
     * @param deviceInfo the actual {@link DeviceInfo}
     * @return the minimum required firmware version
     */
    public static Integer getFirmwareRequired(DeviceInfo deviceInfo)
    {
        return deviceInfo.getDeviceType().getFirmwareForStorageSupport();
    }

    /**
     * Check whether the data storage is available<br>.
     * <br>
     * It reads the necessary device information itself and calls
     * {@link #checkForStorageSupport(de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo)}
     * <br>
     * This method is generally suitable for obtaining information, but
     * {@link #checkForStorageSupport(de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo)}
     * is preferred for multiple calls when the device information is known.
     *
     * @param modbusService the service for modbus communication
     * @return true if storage support exists, otherwise false
     * @throws IOException on error read version
     */
    public static boolean checkForStorageSupport(IModbusService modbusService) throws IOException
    {
        // Reads the device information on every call, one Modbus read each time.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.readDeviceInfo(modbusService);
        return checkForStorageSupport(deviceInfo);
    }

    /**
     * Check whether the data storage is available in the provided device information<br>
     * <br>
     * The device information must have been read out beforehand using
     * {@link DeviceInfo#readDeviceInfo(IModbusService)} or similar means
     *
     * @param deviceInfo the actual {@link DeviceInfo}
     *
     * @return true if storage support exists, otherwise false
     */
    public static boolean checkForStorageSupport(DeviceInfo deviceInfo)
    {
        // False when the device type or its required firmware is null; otherwise true when the
        // total version is at least the required one.
        return Optional.ofNullable(deviceInfo.getDeviceType())
                   .map((IDeviceType deviceType) -> deviceType.getFirmwareForStorageSupport())
                   .map((Integer fwRel) -> (FirmwareReleaseTools.buildVersionTotal(deviceInfo) >= fwRel)).orElse(false);
    }
}
