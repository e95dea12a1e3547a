/*
 * Reports the type names of the group device: the internal and CSV export names come from the
 * TypeNameHelper singleton, and the unique type name comes from the group device's own
 * DeviceInformation.
 */
package de.telranix.pasw.opcua.impl.groupdevice;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.opcua.impl.groupdevice.deviceimpl.DeviceInformation;
import de.telranix.pasw.opcua.impl.groupdevice.deviceimpl.TypeNameHelper;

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
