/*
 * Supplies the localized descriptions for the database permission enums: each static accessor
 * fetches one message key through NetBeans NbBundle, and the private constructor blocks
 * instantiation.
 */
package de.telranix.pasw.database.security;

import org.openide.util.NbBundle;

class Bundle {

    static String Database_CONFIGURE() {
        // NbBundle resolves the key from the Bundle properties resource in this class's package
        // and throws MissingResourceException if the key is absent.
        return NbBundle.getMessage(Bundle.class, "Database.CONFIGURE");
    }

    static String Database_IMPORT() {
        return NbBundle.getMessage(Bundle.class, "Database.IMPORT");
    }

    static String Database_MANAGE_DATA() {
        return NbBundle.getMessage(Bundle.class, "Database.MANAGE_DATA");
    }

    static String Database_MIGRATE() {
        return NbBundle.getMessage(Bundle.class, "Database.MIGRATE");
    }

    static String Database_OPTIMIZE() {
        return NbBundle.getMessage(Bundle.class, "Database.OPTIMIZE");
    }

    private Bundle() {
    }
}
