/*
 * Maps this device type to an internal name, a CSV name, and the unique name defined in
 * DeviceInformation.
 */
package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    public String getInternalName() {
        return "JanitzaUMG507";
    }

    public String getCSVName() {
        return "UMG507";
    }

    public String getUniqueTypeName() {
        return DeviceInformation.UNIQUENAME_UMG507;
    }
    
}
