/*
 * Reads the localized invalid-value message from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.onlinevalues;

import org.openide.util.NbBundle;

class Bundle {

    static String OnlineValueWidget_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "OnlineValueWidget.InvalidValue");
    }


    private Bundle() {
    }
}
