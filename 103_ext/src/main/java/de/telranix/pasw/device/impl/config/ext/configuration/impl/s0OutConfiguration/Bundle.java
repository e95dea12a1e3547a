/*
 * Looks up the S0 output settings display name in this package's NetBeans message bundle.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.s0OutConfiguration;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_S0OutSettings_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "Device.S0OutSettings.DisplayName");
    }

    private Bundle() {
    }
}
