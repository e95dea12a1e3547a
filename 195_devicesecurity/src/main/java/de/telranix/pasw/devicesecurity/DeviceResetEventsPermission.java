/*
 * Declares a single DELETE project permission descriptor, whose permission string is
 * DeviceResetEvents:DELETE. Its description is the DeviceResetEvents.DELETE bundle text, looked up
 * once at class load.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum  DeviceResetEventsPermission implements IProjectPermissionDescriptor {

    DELETE(Bundle.DeviceResetEvents_DELETE());

    private static final String IDENTIFIER = "DeviceResetEvents";
    private String m_Description = "";

    DeviceResetEventsPermission() {
    }

    ;
    DeviceResetEventsPermission(String description) {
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
