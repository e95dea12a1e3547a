/*
 * Supplies a localized message string, looked up by key through the NetBeans NbBundle API.
 */
package de.telranix.pasw.project.graph.ui.cbema;

import org.openide.util.NbBundle;

class Bundle {

    static String Graph_Cbema_SelectTimeInterval() {
        // The key is resolved in the Bundle properties of this class's package.
        return NbBundle.getMessage(Bundle.class, "Graph.Cbema.SelectTimeInterval");
    }

    private void Bundle() {
    }
}
