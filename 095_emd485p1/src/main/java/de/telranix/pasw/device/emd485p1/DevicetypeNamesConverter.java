/*
 * Answers the framework's type-name queries for this device: the internal and CSV names come from
 * the TypeNameHelper singleton, and the unique type name is the fixed string held in
 * DeviceInformation.
 */
package de.telranix.pasw.device.emd485p1;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.emd485p1.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.emd485p1.deviceimpl.TypeNameHelper;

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
