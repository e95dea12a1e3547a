/*
 * Static accessors that fetch localized messages of this package by key from its NbBundle
 * resources and fill in the given arguments; ProjectSecurityBinding uses them for its state
 * descriptions.
 */
package de.telranix.pasw.project.base.database;

import org.openide.util.NbBundle;

class Bundle {

    static String REALM_REQUIRED(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "REALM_REQUIRED", arg0);
    }

    static String USER_LOGIN_REQUIRED() {
        return NbBundle.getMessage(Bundle.class, "USER_LOGIN_REQUIRED");
    }

    static String USER_PERMISSION_REQUIRED() {
        return NbBundle.getMessage(Bundle.class, "USER_PERMISSION_REQUIRED");
    }

    static String UUIDMismatch(Object arg0, Object arg1) {
        return NbBundle.getMessage(Bundle.class, "UUIDMismatch", arg0, arg1);
    }

    static String dbReadException(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "dbReadException", arg0);
    }

    private void Bundle() {
    }
}
