package de.telranix.pasw.tm.ui.desktop.common.nodes;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return the displayed title of the time management root node
     */
    static String TMRootNode_Title() {
        // The key must exist in this package's bundle, otherwise NbBundle throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "TMRootNode.Title");
    }
    private Bundle() {
    }
}
