package de.telranix.pasw.device.ui.configuration.predefinedtransformer;

import org.openide.util.NbBundle;

/**
 * Accessors for this package's localized strings. Each key is resolved through NbBundle relative
 * to this class, so it must exist in this package's bundle.
 */
class Bundle {

	/**
	 * The applySettingsToAllInputs request quest after the user has clicked the
	 * button for that action
	 */
	static String PredefTransfPanel_applyToAll_confirmation() {
		return NbBundle.getMessage(Bundle.class, "PredefTransfPanel.applyToAll.confirmation");
	}

	/**
	 * Message if an error occurs while copying the settings to all inputs.
	 */
	static String PredefTransfPanel_applyToAll_error() {
		return NbBundle.getMessage(Bundle.class, "PredefTransfPanel.applyToAll.error");
	}

	/**
	 * Message if the settings and every related configurations could be copied to all
	 * inputs without any errors
	 */
	static String PredefTransfPanel_applyToAll_success() {
		return NbBundle.getMessage(Bundle.class, "PredefTransfPanel.applyToAll.success");
	}

	/**
	 * Holds only static accessors and is never instantiated.
	 */
	private Bundle() {
	}
}
