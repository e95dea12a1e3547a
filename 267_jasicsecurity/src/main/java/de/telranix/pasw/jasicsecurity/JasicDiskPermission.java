package de.telranix.pasw.jasicsecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Enum für alle Berechtigungen, die die Jasic-Disk Anbindung anbietet.
 *
 * Der Identifikator muss jeweils vorangestellt sein.
 */
public enum JasicDiskPermission implements IProjectPermissionDescriptor {


    /**
     * These read the plain keys such as "CREATE", not the ".Device" keys used by
     * JasicDevicePermission.
     */
    CREATE(Bundle.CREATE()),
    READ(Bundle.READ()),
    UPDATE(Bundle.UPDATE()),
    DELETE(Bundle.DELETE());

    /**
     * Präfix, der jeder Berechtigung vorangestellt wird
     */
    private static final String IDENTIFIER = "JasicDisk";

    /**
     * Die benutzerdefinierte Beschreibung für den Aufruf von
     * {@link #getDescription() }
     */
    private String m_Description = "";

    // Konstruktor ohne Beschreibung, dann wird eine standard (leere) Beschreibung verwendet
    JasicDiskPermission() {
    }

    JasicDiskPermission(String description) {
        m_Description = description;
    }
    @Override
    public String getPermission() {
        // Gives e.g. "JasicDisk:READ"; the prefix keeps it apart from "JasicDevice:READ".
        return String.format("%s:%s", IDENTIFIER, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }


}
