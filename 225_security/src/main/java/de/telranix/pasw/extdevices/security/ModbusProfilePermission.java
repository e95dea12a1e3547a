/*
 * Defines create, read, update and delete rights for ModbusProfile, each with a localized
 * description and a permission string built from a shared prefix and the constant name.
 */
package de.telranix.pasw.extdevices.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ModbusProfilePermission implements IProjectPermissionDescriptor {
    /**
     * Each description is fetched from Bundle once, when the enum class initializes.
     */
    CREATE(Bundle.ModbusProfile_CREATE()),
    READ(Bundle.ModbusProfile_READ()),
    UPDATE(Bundle.ModbusProfile_UPDATE()),
    DELETE(Bundle.ModbusProfile_DELETE());
    
    private static final String IDENTIFIER = "ModbusProfile";
    private String m_Description = "";

    private ModbusProfilePermission() {
    }

    private ModbusProfilePermission(String description) {
        this.m_Description = description;
    }
    
    @Override
    public String getPermission() {
        // For example, UPDATE yields ModbusProfile:UPDATE.
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
    
}
