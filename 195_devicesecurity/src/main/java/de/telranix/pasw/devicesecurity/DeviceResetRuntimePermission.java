/*
 * Declares one DELETE project permission descriptor, with permission string
 * DeviceResetRuntime:DELETE. Its localized description comes from the DeviceResetRuntime.DELETE
 * key, resolved once at enum initialization.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum  DeviceResetRuntimePermission implements IProjectPermissionDescriptor {

    DELETE(Bundle.DeviceResetRuntime_DELETE());

    private static final String IDENTIFIER = "DeviceResetRuntime";
    private String m_Description = "";

    DeviceResetRuntimePermission() {
    }

    ;
DeviceResetRuntimePermission(String description) {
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
