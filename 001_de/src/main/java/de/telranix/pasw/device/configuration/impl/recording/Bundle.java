/*
 * Looks up the localized recording display name under the key Device.Recording via NbBundle.
 */
package de.telranix.pasw.device.configuration.impl.recording;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {
    static String Device_Recording() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    private void Bundle() {
    }
}
