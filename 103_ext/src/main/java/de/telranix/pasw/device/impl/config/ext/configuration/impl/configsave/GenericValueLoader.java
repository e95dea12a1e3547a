package de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;

/**
 * Load a value of type T from the input. For this objective the object
 * must be convertible by 2 methods:
 *  - {@link Function<String, T> stringToItemFunction}
 *  - {@link Function<T, String> itemToStringFunction}
 *
 * @param <T> The type of your entity. Must be able to be identified by its toString()
 */
public class GenericValueLoader<T> {
	/**
	 * Must equal the marker written by GenericValueSaver.
	 */
	private static final String SAVESTRING_NULLVALUE = "<null>";

	public void loadElement(IConfigReader reader, String saveID, Element<T> ele, T defaultValue, Function<String, T> stringToItemFunction) {
		if (ele == null) {
			return;
		}
		String loadString = reader.loadString(saveID, ele.getName(), null);
		T loadValue;
		// A missing entry gives the default, while an explicit marker gives null.
		if (loadString == null) {
			loadValue = defaultValue;
		} else {
			if (SAVESTRING_NULLVALUE.equals(loadString.trim())) {
				loadValue = null;
			} else {
				// Parse errors from the function propagate and leave the element unchanged.
				loadValue = stringToItemFunction.apply(loadString.trim());
			}
		}
		ele.setValue(loadValue);
	}
}
