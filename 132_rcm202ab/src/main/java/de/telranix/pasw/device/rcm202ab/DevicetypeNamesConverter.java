/*
 * Reports this device type's names to the framework. The internal and CSV-export names come from
 * the TypeNameHelper singleton, while the unique type name comes from a static DeviceInformation
 * method, so no device instance is needed.
 */
package de.telranix.pasw.device.rcm202ab;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.rcm202ab.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.rcm202ab.deviceimpl.TypeNameHelper;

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
        return DeviceInformation.getUniqueNameStatic();
    }
}
