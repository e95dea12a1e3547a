/*
 * Answers the three device type names. The internal and CSV names come from the TypeNameHelper
 * singleton, while the unique name is the constant "UMG806-LP" held by DeviceInformation.
 */
package de.telranix.pasw.device.umg806lp;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg806lp.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg806lp.deviceimpl.TypeNameHelper;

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
