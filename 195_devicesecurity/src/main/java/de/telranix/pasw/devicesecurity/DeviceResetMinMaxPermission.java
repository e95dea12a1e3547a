/*
 * Declares a single DELETE project permission descriptor, whose permission string is
 * DeviceResetMinMax:DELETE. Its description is the DeviceResetMinMax.DELETE bundle text, fixed
 * when the enum class loads.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum  DeviceResetMinMaxPermission implements IProjectPermissionDescriptor {

    DELETE(Bundle.DeviceResetMinMax_DELETE());

    private static final String IDENTIFIER = "DeviceResetMinMax";
    private String m_Description = "";

    DeviceResetMinMaxPermission() {
    }

    ;
    DeviceResetMinMaxPermission(String description) {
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
