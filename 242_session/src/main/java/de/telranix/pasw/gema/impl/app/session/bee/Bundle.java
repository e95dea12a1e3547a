/*
 * Looks up the localized message from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.gema.impl.app.session.bee;

import org.openide.util.NbBundle;

class Bundle {
    static String GemaRuntimeException_Message() {
        return NbBundle.getMessage(Bundle.class, "GemaRuntimeException.Message");
    }
    private Bundle() {}
}
