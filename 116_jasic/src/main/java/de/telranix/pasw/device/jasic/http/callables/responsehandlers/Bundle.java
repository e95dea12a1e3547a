/*
 * Supplies localized message texts by key through NetBeans NbBundle, which looks them up in the
 * Bundle properties of this package.
 */
package de.telranix.pasw.device.jasic.http.callables.responsehandlers;

import org.openide.util.NbBundle;

class Bundle {

    static String HTTPConnection_Message_ConnectionNotSupported() {
        return NbBundle.getMessage(Bundle.class, "HTTPConnection.Message.ConnectionNotSupported");
    }

    static String HTTPConnection_Message_InvalidResponse() {
        return NbBundle.getMessage(Bundle.class, "HTTPConnection.Message.InvalidResponse");
    }

    private Bundle() {
    }
}
