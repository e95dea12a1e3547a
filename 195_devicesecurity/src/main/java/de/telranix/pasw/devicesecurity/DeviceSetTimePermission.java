/*
 * Declares CREATE, READ, UPDATE and DELETE project permission descriptors under the prefix
 * DeviceSetTime, e.g. DeviceSetTime:UPDATE. Each constant reads its own DeviceSetTime bundle key
 * once, when the enum class initializes.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceSetTimePermission implements IProjectPermissionDescriptor {

    CREATE(Bundle.DeviceSetTime_CREATE()),
    READ(Bundle.DeviceSetTime_READ()),
    UPDATE(Bundle.DeviceSetTime_UPDATE()),
    DELETE(Bundle.DeviceSetTime_DELETE());

    private static final String IDENTIFIER = "DeviceSetTime";
    private String m_Description = "";

    DeviceSetTimePermission() {
    }

    ;
    
DeviceSetTimePermission(String description) {
        this.m_Description = description;
    }

    @Override
    public String getPermission() {

        return String.format("%s:%s", IDENTIFIER, name());

    }

    @Override
    public String getDescription() {
        return m_Description;

    }

    }
