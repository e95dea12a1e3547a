/*
 * Lists the supported temperature sensor types. Both the ID string and the display string are the
 * plain constant name, so no translation takes place.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Typen der Temperatursensoren.
 */
public enum ThermoSensorType implements IElementContentDisplayer {
	PT100,
	PT1000,
	KTY83,
	KTY84,
	PT200,
	PT500,
	NTC10k,
	Test;

	@Override
	public String getIDString() {
		return this.name();
	}

	@Override
	public String getDisplayString() {
		return this.name();
	}

}
