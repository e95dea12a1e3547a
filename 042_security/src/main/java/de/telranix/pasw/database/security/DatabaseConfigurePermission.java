/*
 * Defines the single permission that guards database configuration. Its key joins a fixed prefix
 * with the constant name, and its description is fetched from Bundle once, when the enum class
 * initializes.
 */
package de.telranix.pasw.database.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Berechtigungen für die Konfiguration der Datenbank.
 */
public enum DatabaseConfigurePermission implements IProjectPermissionDescriptor {

        UPDATE(Bundle.Database_CONFIGURE());

        private static final String IDENTIFIER = "DatabaseConfigure";                //NOI18N
        /**
         * Stays empty only if the no-argument constructor is used; UPDATE goes through the
         * description constructor.
         */
        private String m_Description = "";                                           //NOI18N

        private DatabaseConfigurePermission() {
        }

        private DatabaseConfigurePermission(String description) {
                m_Description = description;
        }

        @Override
        public String getPermission() {

                // For UPDATE this yields "DatabaseConfigure:UPDATE".
                return String.format("%s:%s", IDENTIFIER, name());          //NOI18N
        }

        @Override
        public String getDescription() {
                return m_Description;
        }
}
