package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
@SuppressWarnings({ "all", "unchecked", "unused", "cast" })
class Bundle {

	/**
	 * Error message shown when saving a recording fails.
	 * 
	 * @return the value
	 */
	static String Device_Recording_Error_On_Save() {
		// The text is read from the Bundle resource beside this class through NbBundle. A missing
		// key causes an exception.
		return NbBundle.getMessage(Bundle.class, "Device.Recording.Error.On.Save");
	}

	// The private constructor means only the static accessors are used.
	private Bundle() {
	}
}
// CHECKSTYLE:ON
