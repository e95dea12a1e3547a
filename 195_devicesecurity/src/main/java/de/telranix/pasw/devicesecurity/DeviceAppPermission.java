/*
 * Declares one project permission descriptor, UPDATE. Its getPermission joins the DeviceApp prefix
 * and the constant name into DeviceApp:UPDATE, and its description is the localized
 * DeviceApp.UPDATE text, fixed when the enum loads.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceAppPermission implements IProjectPermissionDescriptor{

    UPDATE(Bundle.DeviceApp_UPDATE());

    private static final String IDENTIFIER = "DeviceApp";
    private String m_Description = "";

    DeviceAppPermission()
    {
    }

    DeviceAppPermission(String description) {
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
