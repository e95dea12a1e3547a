/*
 * Registered as an IDevicetypeNamesConverter service, exposing this device's internal, CSV-export
 * and unique type names; the first two come from the TypeNameHelper instance, the last from
 * DeviceInformation.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDevicetypeNamesConverter.class)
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
