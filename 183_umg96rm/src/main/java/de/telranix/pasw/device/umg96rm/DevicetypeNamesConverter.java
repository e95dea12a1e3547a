/*
 * Provides the UMG96RM type names through IDevicetypeNamesConverter by delegating. The internal
 * and CSV export names come from the TypeNameHelper singleton, and the unique type name comes from
 * a static DeviceInformation method.
 */
package de.telranix.pasw.device.umg96rm;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96rm.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96rm.deviceimpl.TypeNameHelper;

/**
 * Implementation of IDevicetypeNamesConverter.
 *
 */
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
