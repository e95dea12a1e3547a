/*
 * Supplies localized descriptions for the online-recording permissions from this package's
 * NbBundle resource. Each method fetches one dotted key, such as DeviceOnlineRecording.READ.
 */
package de.telranix.pasw.energy.security.onlinerecording;

import org.openide.util.NbBundle;

class Bundle {
	static String DeviceOnlineRecording_CREATE() {
		return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.CREATE");
	}

	static String DeviceOnlineRecording_DELETE() {
		return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.DELETE");
	}

	static String DeviceOnlineRecording_READ() {
		return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.READ");
	}

	static String DeviceOnlineRecording_UPDATE() {
		return NbBundle.getMessage(Bundle.class, "DeviceOnlineRecording.UPDATE");
	}

	/**
	 * The private constructor keeps this holder of static lookups from being instantiated.
	 */
	private Bundle() {}
}
