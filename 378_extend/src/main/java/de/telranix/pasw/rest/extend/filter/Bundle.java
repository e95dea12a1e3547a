package de.telranix.pasw.rest.extend.filter;

import org.openide.util.NbBundle;

/**
 * Each key must exist in this package's Bundle properties. NbBundle.getMessage throws
 * MissingResourceException for a missing key.
 */
class Bundle {

	private Bundle() {
	}

	/**
	 * @return the message NotAllowed
	 */
	static String NotAllowed () {
		return NbBundle.getMessage(Bundle.class, "NotAllowed" );
	}
	/**
	 * @return the message UnknownUsername
	 */
	static String UnknownUsername () {
		return NbBundle.getMessage(Bundle.class, "UnknownUsername" );
	}
	/**
	 * @return the message WrongPassword
	 */
	static String WrongPassword () {
		return NbBundle.getMessage(Bundle.class, "WrongPassword" );
	}

}
