/*
 * Defines the single permission that guards database migration, exposing a prefixed key and a
 * localized description read from Bundle when the enum loads.
 */
package de.telranix.pasw.database.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Berechtigungen für die Migration der Datenbank.
 */
public enum DatabaseMigrationPermission implements IProjectPermissionDescriptor {

        UPDATE(Bundle.Database_MIGRATE());

        /**
         * The prefix is "DatabaseMigrate", not the class name, so the UPDATE key becomes
         * "DatabaseMigrate:UPDATE".
         */
        private static final String IDENTIFIER = "DatabaseMigrate";                                  //NOI18N
        private String m_Description = "";                                                           //NOI18N

        private DatabaseMigrationPermission() {
        }

        private DatabaseMigrationPermission(String description) {
                // Receives the text that Bundle.Database_MIGRATE() resolved for UPDATE.
                m_Description = description;
        }

        @Override
        public String getPermission() {

                return String.format("%s:%s", IDENTIFIER, name());          //NOI18N
        }

        @Override
        public String getDescription() {
                return m_Description;
        }
}
