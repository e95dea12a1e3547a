/*
 * Declares one project permission descriptor, UPDATE, with permission string DeviceOwner:UPDATE.
 * Its description is the DeviceOwner.UPDATE bundle text, resolved when the enum class initializes.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceOwnerPermission implements IProjectPermissionDescriptor {

    UPDATE(Bundle.DeviceOwner_UPDATE());

    private static final String IDENTIFIER = "DeviceOwner";
    private String m_Description = "";

    DeviceOwnerPermission() {
    }

    ;
    
DeviceOwnerPermission(String description) {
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
