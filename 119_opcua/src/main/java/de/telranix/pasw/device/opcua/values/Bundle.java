/*
 * Looks up localized messages for this package by key through NbBundle, keyed on this class.
 */
package de.telranix.pasw.device.opcua.values;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_OPC_ConnectionError() {
        return NbBundle.getMessage(Bundle.class, "Device.OPC.ConnectionError");
    }

    static String Device_OPC_WrongUriSyntax() {
        return NbBundle.getMessage(Bundle.class, "Device.OPC.WrongUriSyntax");
    }

    private Bundle() {
    }
}
