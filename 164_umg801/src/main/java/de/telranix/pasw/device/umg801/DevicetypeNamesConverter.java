/*
 * Gives the three names of the UMG801 type: the internal and CSV export names come from the shared
 * TypeNameHelper, and the unique type name from DeviceInformation's static method, so it always
 * matches getUniqueName.
 */
package de.telranix.pasw.device.umg801;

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
