/*
 * Reports the names that identify this device type. The internal and CSV names are read through
 * the TypeNameHelper singleton, and the unique name comes from the static value in
 * DeviceInformation.
 */
package de.telranix.pasw.device.b24;

import de.telranix.pasw.device.b24.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.b24.deviceimpl.TypeNameHelper;
import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * The {@link IDevicetypeNamesConverter} for the {@link DeviceInformation}.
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
        // This gives "B24_312_10J", the same value that DeviceInformation.getUniqueName returns.
        return DeviceInformation.getUniqueNameStatic();
    }

}
