/*
 * Declares one DELETE project permission descriptor, with permission string
 * DeviceResetHistorical:DELETE. Its localized description is read once from the
 * DeviceResetHistorical.DELETE key during enum initialization.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum  DeviceResetHistoricalPermission implements IProjectPermissionDescriptor {

    DELETE(Bundle.DeviceResetHistorical_DELETE());

    private static final String IDENTIFIER = "DeviceResetHistorical";
    private String m_Description = "";

    DeviceResetHistoricalPermission() {
    }

    ;
    DeviceResetHistoricalPermission(String description) {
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
