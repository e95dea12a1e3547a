/*
 * Looks up the localized "InstantiateFailed" message through NetBeans' NbBundle for this package.
 */
package de.telranix.pasw.configurationui.wizard;

import org.openide.util.NbBundle;

class Bundle {

    static String InstantiateFailed() {
        return NbBundle.getMessage(Bundle.class, "InstantiateFailed");
    }

    private Bundle() {
    }
}
