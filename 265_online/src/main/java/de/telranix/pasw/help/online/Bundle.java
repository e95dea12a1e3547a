/*
 * Looks up localized online-help texts by key in this package's NetBeans resource bundle, one
 * static accessor per key.
 */
package de.telranix.pasw.help.online;

import org.openide.util.NbBundle;

/**
 * Internationalization for online help
 */
class Bundle {
	static String CTL_OnlineHelp() {
		return NbBundle.getMessage(Bundle.class, "CTL_OnlineHelp");
	}

	/**
	 * OnlineHelp passes this text to new URL, so it must be a well-formed URL.
	 */
	static String OnlineHelpUrl() {
		return NbBundle.getMessage(Bundle.class, "OnlineHelpUrl");
	}

	static String CTL_HelpDisplayerTopComponent() {
		return NbBundle.getMessage(Bundle.class, "CTL_HelpDisplayerTopComponent");
	}

	private void Bundle() {
	}
}
