/*
 * Exposes this device type's names through the IDevicetypeNamesConverter service. The internal and
 * CSV export names come from the eagerly created TypeNameHelper singleton. The unique type name is
 * DeviceInformation's static constant, so it always equals DeviceInformation.getUniqueName.
 */
package de.telranix.pasw.device.opcuaclient;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.opcuaclient.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.opcuaclient.deviceimpl.TypeNameHelper;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDevicetypeNamesConverter.class)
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
