/*
 * Supplies the UMG503 type names: internal and CSV names come from the TypeNameHelper singleton,
 * and the unique name from DeviceInformation.
 */
package de.telranix.pasw.device.umg503;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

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
        // Always "UMG503", the same value that DeviceInformation.getUniqueName returns.
        return DeviceInformation.getUniqueNameStatic();
    }

    
}
