/*
 * Lists the kinds of logic source, and toString gives each one a localized label looked up under
 * the key LogicSource. followed by the constant name.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum LogicSourceType {

	NOTASSIGNED, FALSE, TRUE, DIGITALINPUT, UNDERVOLTAGE,
	OVERVOLTAGE, OVERCURRENT, SCHALTUHR, VERGLEICHER, DIGITALEMAX,
	PROFIBUS, USERDEFINED;

	@Override
	public String toString() {
		String keyI18N = "LogicSource." + name();
		String retI18N;
		try {
			retI18N = NbBundle.getMessage(LogicSourceType.class, keyI18N);
		} catch (MissingResourceException e) {
			// A missing bundle entry is logged and the raw key is shown instead, e.g.
			// LogicSource.PROFIBUS.
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		// A null lookup result also falls back to the key.
		return retI18N != null ? retI18N : keyI18N;
	}
	
}
