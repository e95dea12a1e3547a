/*
 * Supplies the localized online-value label text from this package's resource bundle, keyed by
 * ValueDescriptionBoundaryNode.OnlineValue.
 */
package de.telranix.pasw.configurationitems.ui.hist;

import org.openide.util.NbBundle;

class Bundle {

    static String ValueDescriptionBoundaryNode_OnlineValue() {
        return NbBundle.getMessage(Bundle.class, "ValueDescriptionBoundaryNode.OnlineValue");
    }

    private Bundle() {
    }
}
