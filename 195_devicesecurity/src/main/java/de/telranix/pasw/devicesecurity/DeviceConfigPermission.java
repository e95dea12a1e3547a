/*
 * Declares two project permission descriptors, READ and UPDATE, with the prefix
 * DeviceConfiguration, so UPDATE yields DeviceConfiguration:UPDATE. READ takes its localized
 * description from the DeviceConfig.OPEN key and UPDATE from DeviceConfig.EDIT.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceConfigPermission implements IProjectPermissionDescriptor {

    READ(Bundle.DeviceConfig_OPEN()),
    UPDATE(Bundle.DeviceConfig_EDIT());

    private static final String DEVICECONFIG = "DeviceConfiguration";
    private String m_Description = "";

    DeviceConfigPermission() {
    }

    DeviceConfigPermission(String description) {
        this.m_Description = description;
    }

    @Override
    public String getPermission() {

        return String.format("%s:%s", DEVICECONFIG, name());

    }

    @Override
    public String getDescription() {
        return m_Description;

    }

}
