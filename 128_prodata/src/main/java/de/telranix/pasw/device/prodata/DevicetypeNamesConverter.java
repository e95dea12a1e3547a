/*
 * Supplies three fixed names for the device type: an internal name, the name used in CSV data, and
 * a unique type name equal to DeviceInformation.UNIQUENAME_PRODATA.
 */
package de.telranix.pasw.device.prodata;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    @Override
    public String getInternalName() {
        return "TelranixPRODATA";
    }

    @Override
    public String getCSVName() {
        return "Prodata";
    }

    @Override
    public String getUniqueTypeName() {
        return "ProData";
    }
}
