/*
 * Defines the single permission that guards importing into the database, pairing a
 * prefix-plus-name key with a localized description from Bundle.
 */
package de.telranix.pasw.database.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Berechtigungen für den Import in die Datenbank.
 */
public enum DatabaseImportPermission implements IProjectPermissionDescriptor {

        /**
         * The Bundle lookup runs during enum class initialization, so a missing message key makes
         * loading this enum fail.
         */
        UPDATE(Bundle.Database_IMPORT());

        private static final String IDENTIFIER = "DatabaseImport";                //NOI18N
        private String m_Description = "";                                        //NOI18N

        private DatabaseImportPermission() {
        }

        private DatabaseImportPermission(String description) {
                m_Description = description;
        }

        @Override
        public String getPermission() {

                // For UPDATE this yields "DatabaseImport:UPDATE".
                return String.format("%s:%s", IDENTIFIER, name());          //NOI18N
        }

        @Override
        public String getDescription() {
                return m_Description;
        }
}
