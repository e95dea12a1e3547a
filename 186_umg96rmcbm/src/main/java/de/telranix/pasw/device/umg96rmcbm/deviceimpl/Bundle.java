/*
 * Returns localized strings by key from this package's resource bundle through NbBundle; the
 * private constructor prevents instances.
 */
package de.telranix.pasw.device.umg96rmcbm.deviceimpl;

import org.openide.util.NbBundle;

@SuppressWarnings("ClassNameSameAsAncestorName") // NOI18N
class Bundle {

	static String Device_Name() {
		return NbBundle.getMessage(Bundle.class, "Device.Name");
	}

	static String Devices_TelranixUMG96Series() {
		return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
	}

	private Bundle() {
	}

}
