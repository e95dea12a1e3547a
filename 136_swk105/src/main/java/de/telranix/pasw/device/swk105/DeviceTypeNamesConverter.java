package de.telranix.pasw.device.swk105;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.swk105.deviceimpl.DeviceInformation;

/**
 * Konvertierung des Namens für einen Gerätetypen in den und aus dem NbBeans File-System und Konvertierung in ein CSV Format für Devicetypnamen
 */
public class DeviceTypeNamesConverter implements IDevicetypeNamesConverter {
    /**
     * Internal and CSV names come from the shared TypeNameHelper instance, while the unique type
     * name comes from DeviceInformation's static accessor.
     */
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
