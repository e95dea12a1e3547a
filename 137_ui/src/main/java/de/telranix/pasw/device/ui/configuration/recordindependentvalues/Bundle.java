/*
 * Supplies the localized title of the recording configuration dialog from this package's resource
 * bundle.
 */
package de.telranix.pasw.device.ui.configuration.recordindependentvalues;

import org.openide.util.NbBundle;

class Bundle {

	/**
	 * Title for the dialog 
	 */
	static String RecordingConfigPanel_Title() {
		return NbBundle.getMessage(Bundle.class, "RecordingConfigPanel.Title");
	}

	private Bundle() {
	}
}
