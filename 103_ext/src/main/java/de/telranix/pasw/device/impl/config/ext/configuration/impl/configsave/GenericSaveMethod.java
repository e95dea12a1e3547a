package de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave;

import com.google.common.base.Function;

/**
 * A generic function to save elements to a config file
 */
public class GenericSaveMethod<T> implements Function<T, String> {

	@Override
	public String apply(T value) {
		// A null value throws NullPointerException. GenericValueSaver handles null before calling
		// this.
		return value.toString();
	}

}
