package de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;

/**
 * Save a value of type T to an output file. For this objective the object
 * must be convertible by 2 methods:
 *  - {@link Function<String, T> stringToItemFunction}
 *  - {@link Function<T, String> itemToStringFunction}
 *
 * @param <T> The type of your entity. Must be able to be identified by its toString()
 */
public class GenericValueSaver<T> {

	/**
	 * Must equal GenericValueLoader's marker, which reloads as null rather than the default.
	 */
	private static final String SAVESTRING_NULLVALUE = "<null>";

	public void saveElement(IConfigWriter writer, String saveID, Element<T> ele, Function<T, String> itemToStringFunction) {
		if (ele == null) {
			return;
		}
		T value = ele.getValue();
		String saveString;
		// A value whose text equals the marker would also reload as null.
		if (value != null) {
			saveString = itemToStringFunction.apply(value);
		} else {
			saveString = SAVESTRING_NULLVALUE;
		}
		writer.saveString(saveID, ele.getName(), saveString);
	}

}
