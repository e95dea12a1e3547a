/*
 * Looks up localized action texts in this package's resource bundle through NbBundle using fixed
 * keys; the private constructor blocks instances.
 */
package de.telranix.pasw.opcua.ui.desktop.common.actions;

import org.openide.util.NbBundle;

class Bundle {
    static String OpenOpcUaAction_SecurityDesc() {
        return NbBundle.getMessage(Bundle.class, "OpenOpcUaAction.SecurityDesc");
    }
    static String opcua_open() {
        return NbBundle.getMessage(Bundle.class, "opcua.open");
    }
    private Bundle() {}
}
