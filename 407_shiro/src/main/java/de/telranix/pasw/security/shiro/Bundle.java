/*
 * Static accessors that fetch localized message texts by key through NetBeans NbBundle, using
 * Bundle.class to locate the package's resource bundle; methods taking an argument pass it as the
 * message's single parameter.
 */
package de.telranix.pasw.security.shiro;

import org.openide.util.NbBundle;

class Bundle {
    static String LoginInfo(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "LoginInfo", arg0);
    }
    static String LogoutInfo(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "LogoutInfo", arg0);
    }
    static String RealmAdapter_NoAdRolesMapped() {
        return NbBundle.getMessage(Bundle.class, "RealmAdapter.NoAdRolesMapped");
    }
    static String RealmAdapter_WebLoginForbidden() {
        return NbBundle.getMessage(Bundle.class, "RealmAdapter.WebLoginForbidden");
    }
    static String RealmProviderNotFound(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "RealmProviderNotFound", arg0);
    }
    static String SSL_HandshakeException() {
        return NbBundle.getMessage(Bundle.class, "SSL_HandshakeException");
    }
    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private Bundle() {}
}
