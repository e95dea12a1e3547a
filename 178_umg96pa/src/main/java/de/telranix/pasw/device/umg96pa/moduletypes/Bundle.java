/*
 * Resolves the localized display names of the two UMG96PA extension modules from this package's
 * resource bundle, one key per module.
 */
package de.telranix.pasw.device.umg96pa.moduletypes;

import org.openide.util.NbBundle;

class Bundle {

	private Bundle() {
	}

    static String DeviceType_UMG96PA_RCM() {
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PA.RCM");
    }

    static String DeviceType_UMG96PA_RCM_EL() {
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PA.RCM_EL");
    }
}
