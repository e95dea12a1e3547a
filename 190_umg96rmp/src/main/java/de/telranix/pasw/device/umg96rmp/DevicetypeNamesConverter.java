package de.telranix.pasw.device.umg96rmp;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96rmp.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96rmp.deviceimpl.TypeNameHelper;

/**
 * Implementation of {@link IDevicetypeNamesConverter} responsible for binding the different kind of Device names
 * to the right service implementation.
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInternalName() {
        // Taken from the helper bound to this package's DeviceCreator entry, not from
        // DeviceInformation.
        return TypeNameHelper.getInstance().getNameInternal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCSVName() {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUniqueTypeName() {
        // Static, so the unique name is available without a DeviceInformation instance; it is the
        // same value getUniqueName returns.
        return DeviceInformation.getUniqueNameStatic();
    }
}
