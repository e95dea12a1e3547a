/*
 * Supplies the measurement group's type names: the internal and CSV names come from the
 * TypeNameHelper singleton, while the unique name reuses DeviceInformation's fixed string.
 */
package de.telranix.pasw.device.umg801.measurementgroup;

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
