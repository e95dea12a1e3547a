/*
 * Reads the localized consumed and delivered labels by key from the NetBeans resource bundle
 * beside this class.
 */
package de.telranix.pasw.graph.impl.axisconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String Graph_Consumed() {
        return NbBundle.getMessage(Bundle.class, "Graph.Consumed");
    }

    static String Graph_Delivered() {
        return NbBundle.getMessage(Bundle.class, "Graph.Delivered");
    }

    private void Bundle() {
    }
}
