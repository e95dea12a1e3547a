/*
 * Three field-bus profile types whose toString returns a localized label from NbBundle, or the raw
 * key with a logged warning when missing.
 */
package de.telranix.pasw.device.configuration.fieldbusprofiles;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum FieldBusProfileType {
	ModbusProfiles,
	ProfibusProfiles,
	ModbusProfibusProfiles;
	
	@Override
	public String toString()
	{
		String retI18N = null;
	    // For example, ModbusProfiles yields "FieldBusProfileConfig.ModbusProfiles", the key
	    // Bundle.FieldBusProfileConfig_ModbusProfiles also reads.
	    String keyI18N = "FieldBusProfileConfig." + this.name();
			try {
				retI18N = NbBundle.getMessage(FieldBusProfileType.class, keyI18N);
			} catch(MissingResourceException e) {
			      retI18N = keyI18N;
			      Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N!=null?retI18N:keyI18N;
	}
}
