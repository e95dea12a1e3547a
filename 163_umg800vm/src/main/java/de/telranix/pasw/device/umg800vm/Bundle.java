package de.telranix.pasw.device.umg800vm;

import org.openide.util.NbBundle;

/**
 * I18N-String-Helper zum Holen der String-Werte aus der jeweiligen Properties-Datei.
 * 
 * @see NbBundle
 */
class Bundle
{

	/**
	 * Holt den String-Wert vom Key {@code Device.Default.Module.VM.Description}
	 * 
	 * @return der String-Wert vom Key {@code Device.Default.Module.VM.Description}
	 */
	static String Device_Default_Module_VM_Description()
	{
		// NbBundle looks the key up in this package's Bundle properties and throws
		// MissingResourceException if it is missing.
		return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Default.Module.VM.Description");
	}

	/**
	 * Holt den String-Wert vom Key {@code Device.Tree.Node.Caption}
	 * 
	 * @return der String-Wert vom Key {@code Device.Tree.Node.Caption}
	 */
	static String Device_Tree_Node_Caption()
	{
		// The same key rule applies here; the caption text is the same for every instance.
		return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption");
	}

	/**
	 * Private Constructor fuer Bundle
	 */
	private Bundle()
	{
		// Kein Code notwendig
	}
}
