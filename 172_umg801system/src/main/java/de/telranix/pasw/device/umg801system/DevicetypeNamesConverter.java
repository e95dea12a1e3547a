/*
 * Gives the device's names for conversion: the internal and CSV names come from TypeNameHelper,
 * and the unique type name is the fixed one from DeviceInformation.
 */
package de.telranix.pasw.device.umg801system;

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
