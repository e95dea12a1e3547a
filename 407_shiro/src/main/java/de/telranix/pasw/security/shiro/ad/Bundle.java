/*
 * Resolves this package's localized messages by key from its NetBeans resource bundle.
 */
package de.telranix.pasw.security.shiro.ad;

import org.openide.util.NbBundle;

class Bundle {
    static String UserADContext_UnknownAdUser() {
        return NbBundle.getMessage(Bundle.class, "UserADContext.UnknownAdUser");
    }
    private Bundle() {
    }
}
