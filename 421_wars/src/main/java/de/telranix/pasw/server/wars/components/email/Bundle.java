/*
 * Returns the localized TestSentSuc message, resolved by NbBundle against this class's package.
 */
package de.telranix.pasw.server.wars.components.email;

import org.openide.util.NbBundle;

class Bundle {

    static String TestSentSuc() {
        return NbBundle.getMessage(Bundle.class, "TestSentSuc");
    }

    private Bundle() {
    }
}
