/*
 * Reads this package's two localized texts from its resource bundle by key; the private
 * constructor stops instantiation.
 */
package de.telranix.pasw.configurationitems.ui.devices.check;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceChecksDataNode_InOfflineMode() {
        return NbBundle.getMessage(Bundle.class, "DeviceChecksDataNode.InOfflineMode");
    }

    static String Outline_CheckPerDevice_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "Outline.CheckPerDevice.ColumnName");
    }

    private Bundle() {
    }
}
