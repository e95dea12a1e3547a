/*
 * Defines read and update permissions for favorite dashboards, each with a localized description
 * and a one-letter CRUD code. The descriptions are resolved once, when the enum initializes.
 */
package de.telranix.pasw.energy.security.dashboard.favorite;

import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;

public enum FavoriteDashboardPermission implements IEnergyPermissionDescriptorCRUD {
    READ(Bundle.READ(), "R"),
    UPDATE(Bundle.UPDATE(), "U");

    private static final String UNIQUE = "ENERGY:FavoriteDashboard";

    private final String m_Description;
    private final String m_CRUD;

    FavoriteDashboardPermission(String description, String crud) {
        m_Description = description;
        m_CRUD = crud;
    }

    @Override
    public String getPermission() {
        // READ yields ENERGY:FavoriteDashboard:READ, and the prefix keeps its mixed case as
        // written.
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
