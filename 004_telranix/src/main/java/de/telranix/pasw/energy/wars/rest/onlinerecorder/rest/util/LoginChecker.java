/*
 * Static guard called by the online-recorder endpoints before they do any work; it requires the
 * devices read permission through SecurityHelper.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.util;

import de.telranix.pasw.energy.security.devices.DevicesPermission;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;

public class LoginChecker {


	/**
	 * Throwing here means even a reflective call cannot create an instance.
	 */
	private LoginChecker() {
		super();
		// Because utility class
		throw new IllegalAccessError("Utility class");
	}

	public static void checkIfAccess() {
		SecurityHelper.checkPermission(DevicesPermission.READ);
	}


}
