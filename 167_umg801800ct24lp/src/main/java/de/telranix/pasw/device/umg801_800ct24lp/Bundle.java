package de.telranix.pasw.device.umg801_800ct24lp;

import org.openide.util.NbBundle;

/**
 * Lokalisierte Nachrichten
 *
 */
class Bundle {


	/**
	 * Beschreibung des Moduls
	 *
	 * @return Nachricht
	 */
	static String Device_Default_Module_Device_Description() {
		// NbBundle looks up this key in the Bundle properties next to this class; a missing key
		// throws MissingResourceException.
		return NbBundle.getMessage(Bundle.class, "Device.Default.Module.Device.Description"); //$NON-NLS-1$
	}


	/**
	 * Beschriftung im Baum
	 *
	 * @param arg0 Parameter der Nachricht
	 * @return Nachricht
	 */
	static String Device_Tree_Node_Caption(final Object arg0) {
		// arg0 fills the message placeholder; SubDeviceDescriptor.generateName passes the module
		// id here.
		return NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption", arg0); //$NON-NLS-1$
	}


	/**
	 * Erzeugt eine neue Instanz.
	 *
	 */
	private Bundle() {
		super();
	}

}
