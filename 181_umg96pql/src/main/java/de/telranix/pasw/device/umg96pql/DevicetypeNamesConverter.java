/*
 * Supplies the device type's names by delegation: the internal and CSV export names come from the
 * TypeNameHelper singleton, and the unique type name from a static DeviceInformation method, with
 * no state of its own.
 */
package de.telranix.pasw.device.umg96pql;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96pql.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96pql.deviceimpl.TypeNameHelper;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    public String getInternalName() {
        return TypeNameHelper.getInstance().getNameInternal();
    }

    public String getCSVName() {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }

    public String getUniqueTypeName() {
        return DeviceInformation.getUniqueNameStatic();
    }
}
