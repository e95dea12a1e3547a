/*
 * Answers device type name queries for the LMC module. The internal and CSV export names come from
 * the TypeNameHelper singleton, and the unique type name comes from DeviceInformation, where it is
 * the constant PROCONT-LMC.
 */
package de.telranix.pasw.device.procont.lmc;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.procont.lmc.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.procont.lmc.deviceimpl.TypeNameHelper;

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
