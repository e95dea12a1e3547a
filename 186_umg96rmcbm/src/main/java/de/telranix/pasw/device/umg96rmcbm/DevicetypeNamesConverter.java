/*
 * Supplies this device's type names: the internal and CSV names come from the shared
 * TypeNameHelper singleton, and the unique name from DeviceInformation's fixed constant.
 */
package de.telranix.pasw.device.umg96rmcbm;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96rmcbm.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96rmcbm.deviceimpl.TypeNameHelper;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDevicetypeNamesConverter.class, position = 97)
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    public DevicetypeNamesConverter() {
    }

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
        // Static accessor, so no DeviceInformation instance is needed; it returns "UMG96RM-CBM".
        return DeviceInformation.getUniqueNameStatic();
    }
}
