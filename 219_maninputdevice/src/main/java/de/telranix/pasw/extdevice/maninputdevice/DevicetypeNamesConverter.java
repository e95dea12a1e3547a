/*
 * Supplies the device type's internal and CSV export names from the shared TypeNameHelper
 * instance. It takes its unique type name from DeviceInformation's static accessor, so it reports
 * the same unique name as DeviceInformation.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.extdevice.maninputdevice.devicetype.TypeNameHelper;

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
