/*
 * Supplies the title and tooltip for the OPC UA window by looking up fixed keys in this package's
 * resource bundle through NbBundle.
 */
package de.telranix.pasw.opcua.ui.desktop.common.components;

import org.openide.util.NbBundle;

class Bundle {
    static String CTL_OpcUaTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_OpcUaTopComponent");
    }

    static String HINT_OpcUaTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_OpcUaTopComponent");
    }

    private Bundle() {
    }
}
