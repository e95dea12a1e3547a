/*
 * Supplies the localized texts for the security exceptions. Each static method asks NbBundle for
 * one key in the resource bundle of this class's package and returns the resulting message, and
 * each method name mirrors its key.
 */
package de.telranix.pasw.security.exceptions;

import org.openide.util.NbBundle;

class Bundle {
    /*
     * DO NOT rename package or methods because of properties files!
     */
    static String AdminAbsentException() {
        return NbBundle.getMessage(Bundle.class, "AdminAbsentException");
    }
    static String AffectedPermission(Object arg) {
        // The argument is substituted for the {0} placeholder of the stored text through
        // MessageFormat, and the plural key below takes its argument the same way.
        return NbBundle.getMessage(Bundle.class, "AffectedPermission", arg);
    }
    static String AffectedPermissions(Object arg) {
        return NbBundle.getMessage(Bundle.class, "AffectedPermissions", arg);
    }
    static String AuthenticationException() {
        return NbBundle.getMessage(Bundle.class, "AuthenticationException");
    }
    static String AuthorizationException() {
        return NbBundle.getMessage(Bundle.class, "AuthorizationException");
    }
    static String ExplanationSecurityRealmNeededException() {
        return NbBundle.getMessage(Bundle.class, "ExplanationSecurityRealmNeededException");
    }
    static String ExplanationUnauthenticatedException() {
        return NbBundle.getMessage(Bundle.class, "ExplanationUnauthenticatedException");
    }
    static String ExplanationUnauthorizedException() {
        return NbBundle.getMessage(Bundle.class, "ExplanationUnauthorizedException");
    }
    static String ExplanationUnknownAccountException() {
        return NbBundle.getMessage(Bundle.class, "ExplanationUnknownAccountException");
    }
    /**
     * A dot cannot appear in a method name, so the dot of the key JanSecurityException.Type is
     * written as an underscore here, and SecurityRealmException_Type follows the same rule.
     */
    static String JanSecurityException_Type() {
        return NbBundle.getMessage(Bundle.class, "JanSecurityException.Type");
    }
    static String SecurityRealmException_Type() {
        return NbBundle.getMessage(Bundle.class, "SecurityRealmException.Type");
    }
    static String UnauthenticatedException() {
        return NbBundle.getMessage(Bundle.class, "UnauthenticatedException");
    }
    static String UnauthorizedException() {
        return NbBundle.getMessage(Bundle.class, "UnauthorizedException");
    }
    static String UnknownAccountException() {
        return NbBundle.getMessage(Bundle.class, "UnknownAccountException");
    }
    private void Bundle() {
    }
}
