/*
 * Looks up the localized display name and short description of the checkbox property from this
 * package's resource bundle, using NbBundle.
 */
package de.telranix.pasw.configurationitems.ui.valuetype;

import org.openide.util.NbBundle;

class Bundle {

    static String Selected_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Selected.DisplayName");
    }

    static String Selected_ShortDesc() {
        return NbBundle.getMessage(Bundle.class, "Selected.ShortDesc");
    }

    private void Bundle() {
    }
}
