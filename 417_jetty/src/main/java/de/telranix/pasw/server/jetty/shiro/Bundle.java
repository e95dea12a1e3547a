/*
 * Looks up localized message texts for this package through NbBundle.
 */
package de.telranix.pasw.server.jetty.shiro;

import org.openide.util.NbBundle;

class Bundle {

    static String DisabledAccountException() {
        return NbBundle.getMessage(Bundle.class, "DisabledAccountException");
    }

    private void Bundle() {
    }
}
