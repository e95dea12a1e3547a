/*
 * Answers type-name queries for this device by delegating. The internal and CSV names come from
 * the TypeNameHelper singleton, and the unique type name comes from the static constant in
 * DeviceInformation.
 */
package de.telranix.pasw.device.procont.lmclite;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.procont.lmclite.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.procont.lmclite.deviceimpl.TypeNameHelper;

import org.openide.util.lookup.ServiceProvider;

/**
 * The registration path names the instance file of DeviceCreator, which is the same path
 * TypeNameHelper is built with.
 */
@ServiceProvider(service = IDevicetypeNamesConverter.class, path = "Devices/Modules/de-telranix-pasw-device-procont-lmclite-DeviceCreator.instance")
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter{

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
