/*
 * Supplies this module's name variants: the internal and CSV export names come from the shared
 * TypeNameHelper singleton, while the unique type name reuses DeviceInformation's static value.
 */
package de.telranix.pasw.device.umg801basemodule;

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
