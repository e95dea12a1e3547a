package de.telranix.pasw.jasicsecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Enum für alle Berechtigungen, die die Jasic-Device Anbindung anbietet.
 *
 * Der Identifikator muss jeweils vorangestellt sein.
 */
public enum JasicDevicePermission implements IProjectPermissionDescriptor {

    /**
     * Descriptions are read from the bundle when this enum is first loaded, so a missing key makes
     * the class fail to initialize.
     */
    CREATE(Bundle.CREATE_Device()),
    READ(Bundle.READ_Device()),
    UPDATE(Bundle.UPDATE_Device()),
    DELETE(Bundle.DELETE_Device());

    /**
     * Präfix, der jeder Berechtigung vorangestellt wird
     */
    private static final String IDENTIFIER = "JasicDevice";

    /**
     * Die benutzerdefinierte Beschreibung für den Aufruf von
     * {@link #getDescription() }
     */
    private String m_Description = "";

    // Konstruktor ohne Beschreibung, dann wird eine standard (leere) Beschreibung verwendet
    JasicDevicePermission() {
    }

    JasicDevicePermission(String description) {
        m_Description = description;
    }
    @Override
    public String getPermission() {
        // Gives e.g. "JasicDevice:CREATE"; renaming a constant changes the permission string.
        return String.format("%s:%s", IDENTIFIER, name());
    }
    @Override
    public String getDescription() {
        return m_Description;
    }

}
