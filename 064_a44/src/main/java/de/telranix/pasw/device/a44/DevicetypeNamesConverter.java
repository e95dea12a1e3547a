/*
 * Serves the names under which this device type is known, as an IDevicetypeNamesConverter service
 * that supersedes the named dcub converter. The internal and CSV-export names come from the
 * TypeNameHelper singleton, and the unique type name comes from DeviceInformation.
 */
package de.telranix.pasw.device.a44;

import de.telranix.pasw.device.a44.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.a44.deviceimpl.TypeNameHelper;
import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

import org.openide.util.lookup.ServiceProvider;

/**
 * Converter, who gets which Names this device is known by.
 */
@ServiceProvider(service = IDevicetypeNamesConverter.class, supersedes = "de.telranix.pasw.device.dcub.DevicetypeNamesConverter")
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInternalName() {
        return TypeNameHelper.getInstance().getNameInternal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCSVName() {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }

    @Override
    public String getUniqueTypeName() {
        // Read from the static accessor, so no DeviceInformation instance is needed; it gives
        // A44_312_11J.
        return DeviceInformation.getUniqueNameStatic();
    }

}
