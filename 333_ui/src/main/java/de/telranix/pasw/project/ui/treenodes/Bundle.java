/*
 * Returns the localized invalid-license root-node message from this package's NbBundle.
 */
package de.telranix.pasw.project.ui.treenodes;

import org.openide.util.NbBundle;

class Bundle {
	static String InvalidLicenseProjectRootNode() {
		return NbBundle.getMessage(Bundle.class, "InvalidLicenseProjectRootNode");
	}

	private void Bundle() {
	}

}
