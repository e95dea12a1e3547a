/*
 * Supplies the localized tree-browse timeout error text from the NetBeans resource bundle.
 */
package de.telranix.pasw.opcua.impl.base.tree;

import org.openide.util.NbBundle;

class Bundle {

    static String TreeBrowseRequestTimeout_ERROR() {
        // The key is looked up in the bundle file of this class's package.
        return NbBundle.getMessage(Bundle.class, "TreeBrowseRequestTimeout.ERROR");
    }

    private Bundle() {
    }
}
