/*
 * Declares two project permission descriptors, READ and UPDATE. Their permission strings use the
 * prefix DeviceConfigurationDisk rather than the enum's own name, so READ yields
 * DeviceConfigurationDisk:READ. Descriptions come from the DeviceConfigDisk.OPEN and
 * DeviceConfigDisk.EDIT keys respectively.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceConfigDiskPermission implements IProjectPermissionDescriptor {

    READ(Bundle.DeviceConfigDisk_OPEN()),
    UPDATE(Bundle.DeviceConfigDisk_EDIT());

    private static final String DEVICECONFIG = "DeviceConfigurationDisk";
    private String m_Description = "";

    DeviceConfigDiskPermission() {
    }

    DeviceConfigDiskPermission(String description) {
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
