/*
 * Looks up this package's localized texts by key from its resource bundle.
 */
package de.telranix.pasw.configurationui.nodes;

import org.openide.util.NbBundle;

class Bundle {
    static String ValueDescListItemNode_OnlineValue() {
        return NbBundle.getMessage(Bundle.class, "ValueDescListItemNode.OnlineValue");
    }

    private void Bundle() {
    }
}
