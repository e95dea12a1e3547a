package de.telranix.pasw.device.umg96pamidplus.noneconnection.services;

import org.openide.util.NbBundle;

/**
 * Bundle Keys abstraction class allowing code refactor capabilities instead of crappy NB strings.
 * <p>
 * By using this Bundle merge conflicts between branches are reduced and no needless Redundancy occurs
 *
 */
class Bundle {

    /**
     * @return the localized message for the key <i>DeviceConfiguration.DeviceNotConnected</i>
     */
    static String DeviceConfiguration_DeviceNotConnected() {
        // NbBundle resolves this key from the Bundle properties of this class's package; a key
        // missing there makes the lookup throw instead of returning a fallback text.
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }


    /**
     * Only static accessors are offered, so no instance is ever needed.
     */
    private Bundle() {
    }
}
