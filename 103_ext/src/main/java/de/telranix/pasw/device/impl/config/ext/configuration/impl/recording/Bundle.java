/*
 * Static accessors that fetch this package's localized texts by key through NbBundle; the private
 * constructor blocks instantiation.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recording;

import org.openide.util.NbBundle;

class Bundle {

	static String Device_Recording() {
		return NbBundle.getMessage(Bundle.class, "Device.Recording");
	}

	static String IEEE519Report_Title() {
		return NbBundle.getMessage(Bundle.class, "IEEE519Report.Title");
	}

	private Bundle() {
	}
}
