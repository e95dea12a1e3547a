/*
 * Reports the three names of this device type. The internal and CSV export names both come from
 * the TypeNameHelper singleton. The unique type name is the static constant from
 * DeviceInformation, so no instance is needed to get it.
 */
package de.telranix.pasw.device.umg96pqllp;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96pqllp.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96pqllp.deviceimpl.TypeNameHelper;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter
{

    @Override
    public String getInternalName()
    {
        return TypeNameHelper.getInstance().getNameInternal();
    }

    @Override
    public String getCSVName()
    {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }

    @Override
    public String getUniqueTypeName()
    {
        return DeviceInformation.getUniqueNameStatic();
    }

}
