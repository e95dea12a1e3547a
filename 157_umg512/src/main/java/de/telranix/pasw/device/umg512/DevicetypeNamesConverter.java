package de.telranix.pasw.device.umg512;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * Provides the internal, CSV export and unique type names of the device.
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    @Override
    public String getInternalName() {
        // Internal and CSV names come from the TypeNameHelper singleton, while the unique name
        // comes from DeviceInformation.
        return TypeNameHelper.getInstance().getNameInternal();
    }

    @Override
    public String getCSVName() {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }

    @Override
    public String getUniqueTypeName() {
        // Using the static accessor keeps this name equal to DeviceInformation.getUniqueName.
        return DeviceInformation.getUniqueNameStatic();
    }

}
