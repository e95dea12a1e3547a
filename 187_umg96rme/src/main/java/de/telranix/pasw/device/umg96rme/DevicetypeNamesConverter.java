/*
 * Reports this device type's names. The internal and CSV export names come from the TypeNameHelper
 * singleton, and the unique type name is DeviceInformation's static constant, so it equals what
 * DeviceInformation.getUniqueName returns.
 */
package de.telranix.pasw.device.umg96rme;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96rme.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96rme.deviceimpl.TypeNameHelper;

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
