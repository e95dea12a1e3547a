/*
 * Kinds of medium an S0 input can count; toString shows a localized label instead of the constant
 * name.
 */
package de.telranix.pasw.device.configuration.s0invaluemediumconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum InputValueMedium {

	ELECTRICITY,
	GAS,
	WATER,
	COMPRESSEDAIR,
	HEATQUANTITY,
	USERDEFINED,
	OILCONSUMPTION,
	CO2PRODUCTION,
	RADIOACTIVEWASTE;

	@Override
	public String toString() {
		// The key is built from name(), so GAS gives S0Input.ValueType.GAS. A missing entry logs a
		// warning and returns that raw key, so the label is never null.
		String keyI18N = "S0Input.ValueType." + this.name();
		String retI18N = null;

		try {
			retI18N = NbBundle.getMessage(InputValueMedium.class, keyI18N);
		}
		catch (MissingResourceException e) {
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return retI18N != null ? retI18N : keyI18N;
	}



}
