/*
 * Supplies the B21 device type's names to callers of the shared converter interface. The internal
 * and CSV names come from the TypeNameHelper singleton, and the unique name comes from
 * DeviceInformation's static accessor.
 */
package de.telranix.pasw.device.b21;

import de.telranix.pasw.device.b21.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.b21.deviceimpl.TypeNameHelper;
import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * Liefert die unterschiedlichen Namen des Devicetypes.
 */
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
        // Uses the static accessor, so no DeviceInformation instance is needed to get the name.
        return DeviceInformation.getUniqueNameStatic();
    }
    
}
