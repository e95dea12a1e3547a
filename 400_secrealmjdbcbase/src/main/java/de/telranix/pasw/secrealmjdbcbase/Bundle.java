/*
 * Returns localized JDBC realm error strings from this package's resource bundle, one static
 * accessor per fixed key, through NbBundle.getMessage.
 */
package de.telranix.pasw.secrealmjdbcbase;

import org.openide.util.NbBundle;

/**
 * Helper class to obtain resource strings.
 */
class Bundle {

    static String Jdbc_Realm_Error_Connection() {
        return NbBundle.getMessage(Bundle.class, "Jdbc.Realm.Error.Connection");
    }

    static String Jdbc_Realm_Error_Exist() {
        return NbBundle.getMessage(Bundle.class, "Jdbc.Realm.Error.Exist");
    }

    static String Jdbc_Realm_Error_NotExist() {
        return NbBundle.getMessage(Bundle.class, "Jdbc.Realm.Error.NotExist");
    }

    /**
     * Private so the class cannot be instantiated.
     */
    private Bundle() {
    }
}
