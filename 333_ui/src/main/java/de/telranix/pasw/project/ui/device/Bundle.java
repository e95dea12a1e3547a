/*
 * Resolves the localized header text for the value tree from the package's resource bundle.
 */
package de.telranix.pasw.project.ui.device;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {}

    static String Header_ValueTree() {
        return NbBundle.getMessage(Bundle.class, "Header.ValueTree");
    }

}
