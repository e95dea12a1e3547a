/*
 * Defines read and update permissions for devices, each pairing a localized description with a
 * one-letter CRUD code. There is no per-id variant here.
 */
package de.telranix.pasw.energy.security.devices;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;

public enum DevicesPermission implements IEnergyPermissionDescriptorCRUD {
    READ(Bundle.READ(), "R"),
    UPDATE(Bundle.UPDATE(), "U");

    private static final String UNIQUE = "ENERGY:Devices";

    private final String m_Description;
    private final String m_CRUD;

    DevicesPermission(String description, String crud) {
        m_Description = description;
        m_CRUD = crud;
    }

    @Override
    public String getPermission() {
        // UPDATE gives ENERGY:Devices:UPDATE, built from the prefix and the constant name.
        return String.format("%s:%s", UNIQUE, this.name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    @Override
    public String getCRUD() {
        return m_CRUD;
    }

}
