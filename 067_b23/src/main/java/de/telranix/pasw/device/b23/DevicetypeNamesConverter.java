/*
 * Reports the B23's three type names by delegation. The internal and CSV names come from the
 * TypeNameHelper singleton, and the unique name comes from DeviceInformation's fixed constant.
 */
package de.telranix.pasw.device.b23;

import de.telranix.pasw.device.b23.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.b23.deviceimpl.TypeNameHelper;
import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * Provides the internal, CSV and unique type names of the B23.
 *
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
        // This is a static call, so no DeviceInformation instance is needed to get the unique
        // name.
        return DeviceInformation.getUniqueNameStatic();
    }

}
