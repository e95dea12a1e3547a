/*
 * Fetches the localized display name and short description of the selection property through
 * NbBundle.
 */
package de.telranix.pasw.configurationitems.ui.values;

import org.openide.util.NbBundle;

class Bundle {
    static String Selected_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Selected.DisplayName");
    }
    static String Selected_ShortDesc() {
        return NbBundle.getMessage(Bundle.class, "Selected.ShortDesc");
    }
    private void Bundle() {}
}
