/*
 * Six temperature-measurement modes whose toString returns a localized label from NbBundle,
 * showing the raw key when the entry is missing.
 */
package de.telranix.pasw.device.configuration.diffmeasconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum TempMeasMode {
	TEMPMEAS_PT100,
	TEMPMEAS_PT1000,
	TEMPMEAS_KTY83,
	TEMPMEAS_KTY84,
	TEMPMEAS_RESISTANCE,
	TEMPMEAS_VOLTAGE;
	
	@Override
	public String toString()
	{
		String retI18N = null;
	    // For example, TEMPMEAS_PT100 yields key "IDiffMeasConfig.TempMeasMode.TEMPMEAS_PT100".
	    String keyI18N = "IDiffMeasConfig.TempMeasMode." + this.name();
			try {
				retI18N = NbBundle.getMessage(TempMeasMode.class, keyI18N);
			} catch(MissingResourceException e) {
			      retI18N = keyI18N;
			      Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N!=null?retI18N:keyI18N;	
	}

}
