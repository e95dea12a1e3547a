/*
 * Lists the sub types a value can carry and renders each as a localized label from the package
 * resource bundle.
 */
package de.telranix.pasw.device;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

/**
 * Defines the Value sub types of {@link ValueType}
 *
 */
@XmlRootElement(name = "valueSubType")
@XmlEnum
public enum ValueSubType
{
	MEASVALUE, MINVALUE, MAXVALUE, AVGVALUE, MAXAVGVALUE, BITMAPSTATUS, IDENTITYVALUE, SPECVALUE, ACTMEASVALUE;

	@Override
	public String toString() {
		String retI18N = null;
		// SPECVALUE always shows as an empty string and skips the bundle lookup.
		if(SPECVALUE.equals(this)) {
			retI18N = "";
		} else {
			// The key joins the simple class name and the constant, e.g. ValueSubType.MAXVALUE.
			final String keyI18N = ValueSubType.class.getSimpleName() + "." + name();

			try {
				retI18N = NbBundle.getMessage(ValueSubType.class, keyI18N);
			} catch(final MissingResourceException e) {
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			if(retI18N == null) {
				retI18N = keyI18N;
			}
		}
		return retI18N;
	}
}
