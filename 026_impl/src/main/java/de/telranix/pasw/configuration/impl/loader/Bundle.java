/*
 * Gives typed access to the localized display name used by FakeTmDetailsAlways.
 */
package de.telranix.pasw.configuration.impl.loader;

import org.openide.util.NbBundle;

class Bundle {
    static String TmDetailsAlways_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "TmDetailsAlways.DisplayName");
    }

    private Bundle() {
    }
}
