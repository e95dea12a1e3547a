/*
 * Supplies the device type's internal, CSV-export and unique names by delegating to the shared
 * TypeNameHelper singleton and to DeviceInformation's static unique name, keeping no state of its
 * own.
 */
package de.telranix.pasw.device.umg804;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg804.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg804.deviceimpl.TypeNameHelper;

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
