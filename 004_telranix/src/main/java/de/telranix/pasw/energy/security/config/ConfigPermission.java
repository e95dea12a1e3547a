/*
 * Defines the four configuration permissions, each carrying a localized description, a one-letter
 * CRUD code and a permission string formed from the "config" prefix and the constant name.
 */
package de.telranix.pasw.energy.security.config;

import de.telranix.pasw.energy.api.spi.IServerPermissionDescriptorCRUD;

public enum ConfigPermission implements IServerPermissionDescriptorCRUD {
        /**
         * Descriptions are looked up once, when the enum class initializes, and are then held in
         * final fields.
         */
        CREATE(Bundle.CREATE(), "C"),
        READ(Bundle.READ(), "R"),
        UPDATE(Bundle.UPDATE(), "U"),
        DELETE(Bundle.DELETE(), "D");

        private static final String UNIQUE = "config";

        private final String m_Description;
    private final String m_CRUD;

    private ConfigPermission(final String description, final String crud) {
        m_Description = description;
        m_CRUD = crud;
    }

    @Override
    public String getPermission() {
        // UPDATE, for example, yields "config:UPDATE".
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    @Override
    public String getCRUD() {
        // Returns the single letter C, R, U or D that the constant was given.
        return m_CRUD;
    }

}
