/*
 * Builds localized texts for unknown-device and unknown-project errors by looking up keyed
 * messages through NbBundle with the given argument.
 */
package de.telranix.pasw.webconf.session;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceUnkown(Object device_id) {
        return NbBundle.getMessage(Bundle.class, "DeviceUnkown", device_id);
    }

    static String ProjectUnkown(Object project_name) {
        return NbBundle.getMessage(Bundle.class, "ProjectUnkown", project_name);
    }

    private Bundle() {
    }
}
