/*
 * Static accessors that read localized security-mode labels from this package's NetBeans message
 * bundle, with one method per key.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ipcommon;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceConfig_SecurityMode_DISABLED() {
        return NbBundle.getMessage(Bundle.class,
            "DeviceConfig.SecurityMode.DISABLED");
    }

    static String DeviceConfig_SecurityMode_TLS() {
        return NbBundle.getMessage(Bundle.class,
            "DeviceConfig.SecurityMode.TLS");
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private Bundle() {
    }
}
