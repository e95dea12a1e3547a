/*
 * Looks up the localized connect-failure message in this package's resource bundle by its key.
 */
package de.telranix.pasw.device.restclient.restconn.storage.readerbase;

import org.openide.util.NbBundle;

class Bundle {

    static String RestClient_ConnectFailure() {
        return NbBundle.getMessage(Bundle.class, "RestClient.ConnectFailure");
    }

    private Bundle() {
    }
}
