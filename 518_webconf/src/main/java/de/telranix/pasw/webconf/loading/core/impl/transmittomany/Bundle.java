/*
 * Gives typed static accessors for the transmit-to-many status messages, each looking up its key
 * in this package's resource bundle through NbBundle and filling in the passed arguments.
 */
package de.telranix.pasw.webconf.loading.core.impl.transmittomany;

import org.openide.util.NbBundle;

/**
 * This class is auto generated. Modifications will be lost.
 */
@SuppressWarnings("All")
class Bundle {

	static String Deco_TransmitToMany_transmission_failure(Object arg0) {
		return NbBundle.getMessage(Bundle.class, "Deco.TransmitToMany.transmission.failure", arg0);
	}
	/**
	 * NbBundle substitutes the two arguments into the message pattern in order.
	 */
	static String Deco_TransmitToMany_transmission_progress(Object arg0, Object arg1) {
		return NbBundle.getMessage(Bundle.class, "Deco.TransmitToMany.transmission.progress", arg0, arg1);
	}
	static String Deco_TransmitToMany_transmission_success(Object arg0) {
		return NbBundle.getMessage(Bundle.class, "Deco.TransmitToMany.transmission.success", arg0);
	}
	static String Deco_TransmitToMany_transmission_technicalerror() {
		return NbBundle.getMessage(Bundle.class, "Deco.TransmitToMany.transmission.technicalerror");
	}

	/**
	 * The private constructor keeps this holder from being instantiated.
	 */
	private Bundle() {
	}
}
