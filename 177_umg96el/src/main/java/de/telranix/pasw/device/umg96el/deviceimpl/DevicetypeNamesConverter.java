/*
 * Supplies the three name forms of this device type. The internal and CSV-export names come from
 * the TypeNameHelper singleton, and the unique name comes from DeviceInformation's static
 * accessor, so it always matches getUniqueName.
 */
package de.telranix.pasw.device.umg96el.deviceimpl;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * Implementation of an IDevicetypeNamesConverter for this device.
 */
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
