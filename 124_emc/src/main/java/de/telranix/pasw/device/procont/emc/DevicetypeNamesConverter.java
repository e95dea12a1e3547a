/*
 * Supplies the three names of the EMC device type. The internal and CSV names come from the
 * TypeNameHelper singleton. The unique name is the fixed type string that DeviceInformation also
 * returns from getType and getUniqueName.
 */
package de.telranix.pasw.device.procont.emc;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.procont.emc.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.procont.emc.deviceimpl.TypeNameHelper;

/**
 * Implementierung der Übersetzung der verschiedene Namen des Gerätetyps.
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
