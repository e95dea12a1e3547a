/*
 * Maps this device type to its internal, CSV-export and unique names. The first two come from the
 * TypeNameHelper singleton, and the unique name comes from DeviceInformation's static accessor.
 */
package de.telranix.pasw.device.umg801_800di14;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter{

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
