/*
 * Declares the two project permissions for values configuration. Each constant carries a localized
 * description and reports a permission string made of a fixed prefix and its constant name.
 */
package de.telranix.pasw.project.valuesconfig.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ValuesConfigPermission implements IProjectPermissionDescriptor {
    READ(Bundle.ValuesConfig_READ()),
    UPDATE(Bundle.ValuesConfig_UPDATE());

    private static final String UNIQUE = "ValuesConfig";

    private String m_Description;

    private ValuesConfigPermission() {
        m_Description = "";
    }

    private ValuesConfigPermission(String description) {
        m_Description = description;
    }


    @Override
    public String getPermission() {
        // For example, UPDATE yields "ValuesConfig:UPDATE".
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
