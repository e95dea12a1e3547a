/*
 * Looks up the localized warning shown when a configuration is saved without a device connection.
 */
package de.telranix.pasw.device.umg96pa.noneconnection.services;

import org.openide.util.NbBundle;

class Bundle {

	private Bundle() {
	}

    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }
}
