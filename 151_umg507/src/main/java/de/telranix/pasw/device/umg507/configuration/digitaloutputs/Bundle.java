/*
 * Static accessors for this package's localized digital-output messages; each one returns the text
 * that NbBundle.getMessage finds under its key in the package's Bundle resource.
 */
package de.telranix.pasw.device.umg507.configuration.digitaloutputs;

import org.openide.util.NbBundle;

class Bundle {
	
	/**
	 * This text starts each message entry that names an overwritten output function action
	 * configuration.
	 */
	static String UMG507_DigOutMsg_OutputConfig() {
		return NbBundle.getMessage(Bundle.class, "UMG507.DigOutMsg.OutputConfig");
	}

	static String UMG507_DigOutMsg_OutputConfigConfigNr() {
		return NbBundle.getMessage(Bundle.class, "UMG507.DigOutMsg.OutputConfigConfigNr");
	}

	static String UMG507_DigOutMsg_OverwriteFormerAssignment() {
		return NbBundle.getMessage(Bundle.class, "UMG507.DigOutMsg.OverwriteFormerAssignment");
	}

	static String UMG507_DigOutMsg_S0Output() {
		return NbBundle.getMessage(Bundle.class, "UMG507.DigOutMsg.S0Output");
	}

	static String UMG507_DigOutMsg_ShortTermInterruption() {
		return NbBundle.getMessage(Bundle.class, "UMG507.DigOutMsg.ShortTermInterruption");
	}

	private void Bundle() {
	}
	
}
