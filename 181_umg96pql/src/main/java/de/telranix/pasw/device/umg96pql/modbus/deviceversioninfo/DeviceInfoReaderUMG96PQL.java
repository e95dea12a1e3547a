/*
 * Reads version information for this device type through BaseDeviceVersionInfoReader. It passes
 * the type-check specification from the device's lookup, a fixed 0 and this type's selectable
 * module list.
 */
package de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelectables;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.BaseDeviceVersionInfoReader;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleListUMG96PQL;

/**
 * class to parse the device-infos
 * 
 */
public class DeviceInfoReaderUMG96PQL extends BaseDeviceVersionInfoReader{
    
    public DeviceInfoReaderUMG96PQL(IDevice device){
        super(device, 
            device.getLookup().lookup(IDeviceTypeCheckSpecification.class),
            0 , new DeviceModuleSelectables(DeviceModuleListUMG96PQL.getModules())
        );
    }
    
    @Override
    protected boolean isSWTFirmware(int firmwareVersion) {
        // Half-open range: 0x012C counts but 0x015E does not, so 0x0140 gives true and 0x015E
        // gives false.
        return firmwareVersion>= 0x012C && firmwareVersion <0x015E;

    }

}
