package de.telranix.pasw.device.counterecs1;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

/**
 * Contains the {@link IDevicetypeNamesConverter names} of the ECS-1 counters,
 * as it is stored in different file-formats / databases.
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    /**
     * Standard.
     */
    public DevicetypeNamesConverter() {
    }

    @Override
    public String getInternalName () {
        // The internal name differs from the stored unique name; the CSV and database names below
        // both reuse the unique name.
        return "HerholdECS1";
    }

    @Override
    public String getCSVName () {
        // The CSV name and the unique type name are the same string as
        // DeviceInformation.getStaticUniqueName().
        return DeviceInformation.getStaticUniqueName();
    }

    @Override
    public String getUniqueTypeName () {
        return DeviceInformation.getStaticUniqueName();
    }

}
