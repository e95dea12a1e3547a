/*
 * Defines the four CRUD permissions of the AdDashboard area, each with a description from the
 * package's Bundle, a one-letter CRUD code and a permission string under the "ENERGY:AD_DASHBOARD"
 * prefix.
 */
package de.telranix.pasw.energy.security.dashboard;

import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;

public enum AdDashboardPermission implements IEnergyPermissionDescriptorCRUD {
    /**
     * Each description is resolved once when the enum initializes, and the second argument is the
     * code that getCRUD returns.
     */
    CREATE(Bundle.AD_CREATE(), "C"),
    READ(Bundle.AD_READ(), "R"),
    UPDATE(Bundle.AD_UPDATE(), "U"),
    DELETE(Bundle.AD_DELETE(), "D");

    private static final String UNIQUE = "ENERGY:AD_DASHBOARD";

    private final String m_Description;
    private final String m_CRUD;

    private AdDashboardPermission(final String description, final String crud) {
        m_Description = description;
        m_CRUD = crud;
    }

    @Override
    public String getPermission() {
        // DELETE, for example, gives "ENERGY:AD_DASHBOARD:DELETE", so the constant names form part
        // of the permission strings.
        return String.format("%s:%s", UNIQUE, name());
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
