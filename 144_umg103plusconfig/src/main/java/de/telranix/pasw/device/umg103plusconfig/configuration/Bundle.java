/*
 * Looks up localized message text for this package through NetBeans resource bundles.
 */
package de.telranix.pasw.device.umg103plusconfig.configuration;

import org.openide.util.NbBundle;

class Bundle {

    static String UMG103Plus_SerialPortConfig_StopBitsParityHint() {
        // Resolves the hint attached to elements when stop bits and parity conflict.
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.SerialPortConfig.StopBitsParityHint");
    }

    private Bundle() {}

}
