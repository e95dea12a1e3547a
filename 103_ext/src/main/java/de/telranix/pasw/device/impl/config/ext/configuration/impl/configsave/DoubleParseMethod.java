package de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave;

import com.google.common.base.Function;

/**
 * A generic function to load Double values from a config file
 */
public class DoubleParseMethod implements Function<String, Double> {

	@Override
	public Double apply(String valueString) {
		// Throws NumberFormatException when the text is not a valid double.
		return Double.parseDouble(valueString);
	}

}
