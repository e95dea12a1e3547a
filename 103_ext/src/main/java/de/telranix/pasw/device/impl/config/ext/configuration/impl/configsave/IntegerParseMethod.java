package de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave;

import com.google.common.base.Function;

/**
 * A generic function to load Integer values from a config file
 */
public class IntegerParseMethod implements Function<String, Integer> {

	@Override
	public Integer apply(String valueString) {
		// Accepts decimal only. Fractions, blanks and values beyond the int range throw
		// NumberFormatException.
		return Integer.parseInt(valueString);
	}

}
