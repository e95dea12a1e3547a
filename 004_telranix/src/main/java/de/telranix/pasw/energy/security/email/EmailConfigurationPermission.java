/*
 * Represents the e-mail configuration permission, which is keyed by a fixed constant.
 */
package de.telranix.pasw.energy.security.email;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Berechtigung, um Email Konfiguration zu bearbeiten
 */
public class EmailConfigurationPermission implements IPermissionDescriptor {

    private static final String UNIQUE = "SERVER:EMAIL";

    private String m_Description = "";

    @Override
    public String getPermission() {
        // Unlike the enum descriptors, no constant name is appended, so the key stays exactly
        // SERVER:EMAIL.
        return UNIQUE;
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

}
