/*
 * Answers the framework's three type-name queries for the REST client device. The internal and
 * CSV-export names come from the shared TypeNameHelper singleton. The unique type name is
 * DeviceInformation's static constant RestClientDevice.
 */
package de.telranix.pasw.device.restclient;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.restclient.device.DeviceInformation;
import de.telranix.pasw.device.restclient.device.TypeNameHelper;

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
