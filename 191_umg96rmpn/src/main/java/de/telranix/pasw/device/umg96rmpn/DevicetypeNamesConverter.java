/*
 * Reports the internal, CSV-export and unique type names for this device model. It keeps no state:
 * the first two come from the TypeNameHelper singleton and the unique name from a static
 * DeviceInformation method.
 */
package de.telranix.pasw.device.umg96rmpn;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96rmpn.devicedescription.DeviceInformation;
import de.telranix.pasw.device.umg96rmpn.devicedescription.TypeNameHelper;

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
        // Uses the static accessor, so no DeviceInformation instance is needed.
        return DeviceInformation.getUniqueNameStatic();
    }
}
