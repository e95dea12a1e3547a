/*
 * Returns localized text for a fixed key from this package's resource bundle.
 */
package de.telranix.pasw.project;

import org.openide.util.NbBundle;

class Bundle {

    static String GridVisProjectRootNode_Description() {
        return NbBundle.getMessage(Bundle.class, "GridVisProjectRootNode.Description");
    }

    private void Bundle() {}
}
