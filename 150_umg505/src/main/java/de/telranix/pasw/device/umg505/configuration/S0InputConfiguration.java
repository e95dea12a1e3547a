/*
 * Keeps the S0Wertigkeit of the only S0 input of the UMG 505, DigitalIn4, and moves it between the
 * configuration and the float at register 1380, index 0. Load stores the register value as the
 * element's initial value, and save writes the current value back. validate accepts every item
 * without checks.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseS0InputConfiguration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Konfiguration für den S0 Eingang (DigitalIn4) des UMG 505.
 *
 */
public class S0InputConfiguration extends BaseS0InputConfiguration {

	/**
	 * getInputs returns this one-element set, so S0Wertigkeit is queried for DigitalIn4 only.
	 */
	private final static Set<Types> INPUTTYPES;
	static {
		INPUTTYPES = Collections.unmodifiableSet(EnumSet.of(Types.DigitalIn4));
	}
	
	

	/** {@inheritDoc} */
	@Override
	public boolean validate(IConfigurationItem toCheck) {
		/* Currently no validation performed */
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Set<Types> getInputs() {
		return INPUTTYPES;
	}	
	
	/**
	 * <p>loadS0InputConfiguration.</p>
	 *
	 * @param cfg a {@link de.telranix.pasw.device.configuration.IConfiguration} object.
	 * @param readerConfig a ConfigReader object.
	 */
	public static void loadS0InputConfiguration(IConfiguration cfg, ConfigReader readerConfig) {

		if(cfg.hasConfigurationItem(IS0InputConfiguration.class)) {
			IS0InputConfiguration cfgItem = (IS0InputConfiguration) cfg.getConfigurationItem(IS0InputConfiguration.class);
			
			Types types = Types.DigitalIn4;
			// The float is widened to double here and narrowed back to float on save, so only
			// float precision survives a round trip.
			double value = readerConfig.getFloat(1380, 0 /*index*/).floatValue();
	
			cfgItem.getS0Wertigkeit(types).setInitialValue(value);			
		}
	}
	
	/**
	 * <p>saveS0InputConfiguration.</p>
	 *
	 * @param cfg a {@link de.telranix.pasw.device.configuration.IConfiguration} object.
	 * @param config a ConfigReader object.
	 */
	public static void saveS0InputConfiguration(IConfiguration cfg, ConfigReader config) {

		if (cfg.hasConfigurationItem(IS0InputConfiguration.class)) {
			IS0InputConfiguration cfgItem = (IS0InputConfiguration) cfg.getConfigurationItem(IS0InputConfiguration.class);

			final Types types = Types.DigitalIn4;
			final Double wert = (Double) cfgItem.getS0Wertigkeit(types).getValue();
			// With no value set, register 1380 is left unchanged.
			if (wert != null) {
				config.putFloat(1380, 0 /*index*/, wert.floatValue());
			}
		}
	}
}
