/*
 * Defines the four CRUD permissions of the dashboard feature. Each one pairs a localized
 * description with a one-letter CRUD code and builds its permission string from a fixed prefix and
 * the constant's name. forId wraps a constant in a descriptor scoped to a single dashboard id.
 */
package de.telranix.pasw.energy.security.dashboard;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum DashboardPermission implements IEnergyPermissionDescriptorCRUD {
    /**
     * The Bundle lookups run once, when the enum class initializes, so a missing key surfaces as
     * an ExceptionInInitializerError on first use.
     */
    CREATE(Bundle.CREATE(), "C"),
    READ(Bundle.READ(), "R"),
    UPDATE(Bundle.UPDATE(), "U"),
    DELETE(Bundle.DELETE(), "D"),;

    private static final String UNIQUE = "ENERGY:DASHBOARD";

    private final String m_Description;
    private final String m_CRUD;

    DashboardPermission(String description, String crud) {
        m_Description = description;
        m_CRUD = crud;
    }

    @Override
    public String getPermission() {
        // For READ this yields ENERGY:DASHBOARD:READ, so renaming a constant changes the
        // permission string.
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

    public IPermissionDescriptor forId(String id) {
        // The anonymous descriptor keeps Object's identity equality, so two forId calls with the
        // same id give unequal objects.
        return new IEnergyPermissionDescriptorCRUD() {
            @Override
            public String getCRUD() {
                return DashboardPermission.this.getCRUD();
            }

            @Override
            public String getPermission() {
                // The id sits between prefix and action: UPDATE.forId("7") gives
                // ENERGY:DASHBOARD:7:UPDATE, and a null id is formatted as null.
                return String.format("%s:%s:%s", UNIQUE, id, DashboardPermission.this.name());
            }

            @Override
            public String getDescription() {
                return DashboardPermission.this.getDescription() + " for id " + id;
            }
        };
    }
}
