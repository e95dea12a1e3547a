/*
 * Looks up the localized label for the extension module firmware through NbBundle; the class
 * cannot be instantiated.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_UMG96RMPN_FWReleaseExtensionModule() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.FWReleaseExtensionModule");
    }

	private Bundle() {
	}
}
