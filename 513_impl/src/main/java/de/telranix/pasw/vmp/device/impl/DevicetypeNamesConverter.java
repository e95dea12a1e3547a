/*
 * Supplies the device type's internal name and CSV export name from the TypeNameHelper singleton.
 * Its unique type name comes from DeviceInformation, the same value that getUniqueName returns.
 */
package de.telranix.pasw.vmp.device.impl;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    @Override
    public String getInternalName() {
        return TypeNameHelper.getInstance().getNameInternal();
    }

    @Override
    public String getCSVName() {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }
    
    @Override
    public String getUniqueTypeName(){
        return DeviceInformation.getDeviceTypeName();
    }
}
