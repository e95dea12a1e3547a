/*
 * Looks up localized messages from this package's NetBeans resource bundle, filling a failed
 * request's error state into the message text.
 */
package de.telranix.pasw.device.restclient.onlinevalues;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @param error_state
     * @return the localized message
     */
    static String RestClient_Device_RequestFailsWithErrState(Object error_state) {
        return NbBundle.getMessage(Bundle.class, "RestClient.Device.RequestFailsWithErrState", error_state);
    }

    private Bundle() {
    }

}
