/*
 * Looks up the localized CommonValues text from this package's resource bundle.
 */
package de.telranix.pasw.project.value.tree.impl.value;

import org.openide.util.NbBundle;

class Bundle {
    static String CommonValues() {
        return NbBundle.getMessage(Bundle.class, "CommonValues");
    }

    private Bundle() {
    }
}
