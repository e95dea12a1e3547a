/*
 * Provides the device type names as a service. The internal and CSV names come from the
 * TypeNameHelper singleton, and the unique type name comes from DeviceInformation.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

import org.openide.util.lookup.ServiceProvider;

/**
 *
 * <p>
 * Implementiert den Service {@link de.telranix.pasw.device.core.api.IDevicetypeNamesConverter}</p>
 *
 */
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
        // Returns "Virtual Device", the same value as DeviceInformation.getUniqueName.
        return DeviceInformation.getDeviceTypeName();
    }

}
