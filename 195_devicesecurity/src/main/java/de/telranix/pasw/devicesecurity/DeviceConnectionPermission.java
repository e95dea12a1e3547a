/*
 * Declares READ and UPDATE project permission descriptors under the prefix DeviceConnection. Each
 * description is read from the matching DeviceConnection bundle key once, at class load.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceConnectionPermission implements IProjectPermissionDescriptor {

    READ(Bundle.DeviceConnection_READ()),
    UPDATE(Bundle.DeviceConnection_UPDATE());

    private static final String IDENTIFIER = "DeviceConnection";
    private String m_Description = "";

    DeviceConnectionPermission() {
    }

    ;
    DeviceConnectionPermission(String description) {
        this.m_Description = description;
    }

    @Override
    public String getPermission() {

        // Joins the prefix and the constant name with a colon, e.g. DeviceConnection:READ.
        // Renaming a constant changes this string.
        return String.format("%s:%s", IDENTIFIER, name());

    }

    @Override
    public String getDescription() {
        return m_Description;

    }

}
