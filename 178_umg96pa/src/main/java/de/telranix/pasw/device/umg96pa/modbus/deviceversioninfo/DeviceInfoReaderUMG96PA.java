package de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelectables;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.BaseDeviceVersionInfoReader;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleListUMG96PA;

import java.util.Collections;
import java.util.Set;

/**
 * Version-info reader for the UMG96PA. It checks the device with DEVICETYPE_PREFERRED criteria
 * against type code 19 and serenum prefix 43.
 */
public class DeviceInfoReaderUMG96PA extends BaseDeviceVersionInfoReader {

    private static final Set<Integer> VALIDSERENUM = Collections.
            singleton(43);

    private static final int DEVICE_TYPE_CODE = 19;

    /**
     * Passed to the base reader and also returned by getFwMinVersionModuleSupport, so both use the
     * same threshold.
     */
    private static final int FW_MINVERSION_MODULE_SUPPORT = 0x71;

    public DeviceInfoReaderUMG96PA(IDevice device) {
        super(device, DeviceTypeCheckSpecification.builder().deviceTypeCheckCriteria(DeviceTypeCheckCriteria.DEVICETYPE_PREFERRED).expectedDeviceTypeCodes(Collections.singleton(DEVICE_TYPE_CODE)).validSerenumPrefixes(VALIDSERENUM).build(), FW_MINVERSION_MODULE_SUPPORT, new DeviceModuleSelectables(DeviceModuleListUMG96PA.getModuleSelectables()));
    }

    /**
     * @return The first firmware version that supports a module selection
     */
    public static int getFwMinVersionModuleSupport() {
        return FW_MINVERSION_MODULE_SUPPORT;
    }

    /**
     * Determines whether the firmware version is an SWT firmware
     * (version 300 and above).
     *
     * @param fwVersion the firmware version
     * @return true for an SWT firmware
     */
    @Override
    protected boolean isSWTFirmware(int fwVersion) {
        // 0x12C is 300 decimal. The bound is inclusive, so 300 itself counts as SWT.
        return fwVersion >= 0x12C;
    }

}
