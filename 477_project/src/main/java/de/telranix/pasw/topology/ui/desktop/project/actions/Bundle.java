/*
 * Resolves the localized labels for the clone, delete and rename page actions from this package's
 * resource bundle through NbBundle, with one accessor per key.
 */
package de.telranix.pasw.topology.ui.desktop.project.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_ClonePage() {
        return NbBundle.getMessage( Bundle.class, "CTL_ClonePage" );
    }

    static String CTL_DeletePage() {
        return NbBundle.getMessage( Bundle.class, "CTL_DeletePage" );
    }

    static String CTL_RenamePage() {
        return NbBundle.getMessage( Bundle.class, "CTL_RenamePage" );
    }

    private Bundle() {
    }

}
