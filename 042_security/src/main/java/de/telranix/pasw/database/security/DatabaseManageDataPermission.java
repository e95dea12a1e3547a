/*
 * Defines the single permission that guards managing the data held in the database. The key is
 * built from a fixed prefix and the constant name, and the description comes from Bundle at enum
 * initialization.
 */
package de.telranix.pasw.database.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Berechtigungen für die Verwaltung der Daten in der Datenbank.
 */
public enum DatabaseManageDataPermission implements IProjectPermissionDescriptor {

        UPDATE(Bundle.Database_MANAGE_DATA());

        private static final String IDENTIFIER = "DatabaseManageData";                                  //NOI18N
        /**
         * Defaults to empty; it is overwritten when the description constructor runs, as it does
         * for UPDATE.
         */
        private String m_Description = "";                                                              //NOI18N

        private DatabaseManageDataPermission() {
        }

        private DatabaseManageDataPermission(String description) {
                m_Description = description;
        }

        @Override
        public String getPermission() {

                // For UPDATE this yields "DatabaseManageData:UPDATE".
                return String.format("%s:%s", IDENTIFIER, name());          //NOI18N
        }

        @Override
        public String getDescription() {
                return m_Description;
        }
}
