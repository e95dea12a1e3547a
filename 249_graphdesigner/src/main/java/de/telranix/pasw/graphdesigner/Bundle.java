/*
 * Supplies localized message text by looking up a fixed key with NbBundle relative to this class;
 * it cannot be instantiated.
 */
package de.telranix.pasw.graphdesigner;

import org.openide.util.NbBundle;

class Bundle {

    static String GraphDesignerBackend_NoMainProject_Message() {
        return NbBundle.getMessage(Bundle.class, "GraphDesignerBackend.NoMainProject.Message");
    }

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    private Bundle() {
        // do not instantiate
    }
}
