/*
 * Four differential-compensation modes whose toString returns a localized label stored under
 * "IDiffMeasConfig.DiffCompMode." plus the constant name.
 */
package de.telranix.pasw.device.configuration.diffmeasconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum DiffCompMode {
	DIFFCOMP_DEACTIVATED,
	DIFFCOMP_STATIC,
	DIFFCOMP_DYNAMIC,
	DIFFCOMP_STEPWISE;
	
	@Override
	public String toString()
	{
		String retI18N = null;
	    String keyI18N = "IDiffMeasConfig.DiffCompMode." + this.name();
			try {
				retI18N = NbBundle.getMessage(DiffCompMode.class, keyI18N);
			} catch(MissingResourceException e) {
			      retI18N = keyI18N;
			      Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N!=null?retI18N:keyI18N;	
	}

}
