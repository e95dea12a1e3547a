/*
 * Four measurement modes whose toString returns a localized label from NbBundle, falling back to
 * the raw key when the entry is missing.
 */
package de.telranix.pasw.device.configuration.diffmeasconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum MeasMode {
    MODE_AC,			///< Eingangssignal ist Wechselspannung
    MODE_ACDC,			///< Eingangssignal ist gemischte Spannung
    MODE_DC,			///< Eingangssignal ist Gleichspannung
    MODE_TEMPMEAS;       ///< Wechsel in den Temperaturmessmodus
	
	@Override
	public String toString()
	{
		String retI18N = null;
	    // For example, MODE_DC yields key "IDiffMeasConfig.MeasMode.MODE_DC", the key
	    // Bundle.IDiffMeasConfig_MeasMode_MODE_DC also reads.
	    String keyI18N = "IDiffMeasConfig.MeasMode." + this.name();
			try {
				retI18N = NbBundle.getMessage(MeasMode.class, keyI18N);
			} catch(MissingResourceException e) {
			      // Falling back to the key keeps a label visible and logs a warning instead of
			      // throwing.
			      retI18N = keyI18N;
			      Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N!=null?retI18N:keyI18N;	
	}
}
