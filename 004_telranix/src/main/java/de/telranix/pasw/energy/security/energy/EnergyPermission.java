/*
 * Defines the four top-level energy permissions, each carrying only a localized description.
 * Unlike the feature enums, it has no CRUD code and no per-id variant.
 */
package de.telranix.pasw.energy.security.energy;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum EnergyPermission implements IPermissionDescriptor {
    CREATE(Bundle.CREATE()),
    READ(Bundle.READ()),
    UPDATE(Bundle.UPDATE()),
    DELETE(Bundle.DELETE()),;

    private static final String UNIQUE = "ENERGY";

    private final String m_Description;

    EnergyPermission(String description) {
        m_Description = description;
    }

    @Override
    public String getPermission() {
        // READ gives ENERGY:*:*:READ, with literal asterisks in the two slots where the forId
        // strings put the feature and the id.
        return String.format("%s:*:*:%s", UNIQUE, this.name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
}
