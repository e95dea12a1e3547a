/*
 * Resolves the three localized unit labels for the S0 output pulse weight through NetBeans
 * NbBundle, each getter reading one fixed key from this package's resource bundle.
 */
package de.telranix.pasw.device.umg96rm.configuration.s0outconfig;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.FieldNamingConventions")
class Bundle {

	static String Device_S0Out_VAhImp() {
		return NbBundle.getMessage(Bundle.class, "Device.S0Out.VAhImp");
	}

	static String Device_S0Out_VarhImp() {
		return NbBundle.getMessage(Bundle.class, "Device.S0Out.VarhImp");
	}

	static String Device_S0Out_WhImp() {
		return NbBundle.getMessage(Bundle.class, "Device.S0Out.WhImp");
	}

	/** Creates a new instance of Bundle */
	private Bundle() {
	}

}
