/*
 * Defines the single permission that guards database optimization. Its key joins a fixed prefix
 * with the constant name, and its description is fetched from Bundle during enum initialization.
 */
package de.telranix.pasw.database.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Berechtigungen für die Optimierung der Datenbank.
 */
public enum DatabaseOptimizePermission implements IProjectPermissionDescriptor {

        UPDATE(Bundle.Database_OPTIMIZE());

        private static final String IDENTIFIER = "DatabaseOptimize";                                  //NOI18N
        private String m_Description = "";                                                            //NOI18N

        private DatabaseOptimizePermission() {
        }

        private DatabaseOptimizePermission(String description) {
                // Receives the text that Bundle.Database_OPTIMIZE() resolved for UPDATE.
                m_Description = description;
        }

        @Override
        public String getPermission() {

                // For UPDATE this yields "DatabaseOptimize:UPDATE".
                return String.format("%s:%s", IDENTIFIER, name());          //NOI18N
        }

        @Override
        public String getDescription() {
                return m_Description;
        }
}
