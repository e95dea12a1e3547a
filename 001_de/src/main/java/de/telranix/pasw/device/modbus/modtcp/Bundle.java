/*
 * Looks up the localized Modbus TCP error texts by key from this package's NetBeans resource
 * bundle.
 */
package de.telranix.pasw.device.modbus.modtcp;

import org.openide.util.NbBundle;

class Bundle {

	static String ModTCP_HeaderLengthZero() {
		return NbBundle.getMessage(Bundle.class, "ModTCP.HeaderLengthZero");
	}

	static String ModTCP_WrongTransActIDReturned() {
		return NbBundle.getMessage(Bundle.class, "ModTCP.WrongTransActIDReturned");
	}

	private void Bundle() {}
}
