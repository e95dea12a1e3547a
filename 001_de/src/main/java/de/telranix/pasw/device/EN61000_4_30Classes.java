/*
 * Lists the EN61000-4-30 classes a device can report, and toString turns each into text looked up
 * under "EN61000_4_30." plus the constant name.
 */
package de.telranix.pasw.device;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum EN61000_4_30Classes
{
	ClassA,
	ClassB,
	ClassAB,
	NotSupported,
	ClassS;

	@Override
	public String toString()
	{
		String keyI18N, retI18N;
		keyI18N = "EN61000_4_30." + this.name();
		try
		{
			retI18N = NbBundle.getMessage(EN61000_4_30Classes.class, keyI18N);
		}
		catch (final MissingResourceException e)
		{
			// A missing key logs a warning and shows the raw key, e.g. "EN61000_4_30.ClassS".
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return retI18N != null ? retI18N : keyI18N;
	}
}
