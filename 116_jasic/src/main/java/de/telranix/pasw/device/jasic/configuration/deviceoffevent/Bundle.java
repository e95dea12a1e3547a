package de.telranix.pasw.device.jasic.configuration.deviceoffevent;

import org.openide.util.NbBundle;

/**
 * NbBundle resolves these keys from the Bundle resource of this package.
 */
class Bundle {

    /**
     * Message for deactivated event recording
     *
     * @return the localized message
     */
    static String DeviceOffEvent_EvtRecordDeactivated() {
        // The key must exist in the package bundle or NbBundle throws MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "DeviceOffEvent.EvtRecordDeactivated");
    }

    /**
     * Message for event recording monitoring a line
     *
     * @return the localized format message
     */
    static String DeviceOffEvent_EvtRecordMonitorLine() {
        // This returns a format pattern that getDisplayString fills with one line name.
        return NbBundle.getMessage(Bundle.class, "DeviceOffEvent.EvtRecordMonitorLine");
    }

    /**
     * This class only holds static lookups and is not instantiated.
     */
    private Bundle() {
    }
}
