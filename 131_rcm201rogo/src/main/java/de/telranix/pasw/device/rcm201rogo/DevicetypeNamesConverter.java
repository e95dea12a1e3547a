/*
 * Reports this device type's internal name, CSV export name and unique name. It passes each
 * request on to the TypeNameHelper singleton or the static DeviceInformation lookup and holds no
 * state of its own.
 */
package de.telranix.pasw.device.rcm201rogo;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.rcm201rogo.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.rcm201rogo.deviceimpl.TypeNameHelper;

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
