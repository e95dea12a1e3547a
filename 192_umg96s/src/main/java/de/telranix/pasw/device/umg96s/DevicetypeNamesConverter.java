/*
 * Supplies the device's type names: the internal and CSV-export names come from the TypeNameHelper
 * singleton, and the unique type name "UMG96S" comes from DeviceInformation.
 */
package de.telranix.pasw.device.umg96s;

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
    public String getUniqueTypeName() {
        return DeviceInformation.getUniqueNameStatic();
    }

}
