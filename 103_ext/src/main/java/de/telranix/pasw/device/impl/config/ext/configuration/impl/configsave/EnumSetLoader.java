package de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads elements with a set of values of one enum of an Interface.
 *
 * This means an enum E implements an Interface I, is saved in an array and loaded to an array again.
 */
public class EnumSetLoader<MyInterface, MyImplEnum extends Enum<MyImplEnum>> {

	/**
	 * Loads the element
	 * @param reader A reader object
	 * @param saveID The save id of the item
	 * @param ele The element to be loaded
	 * @param interfaceClass The interface class
	 * @param enumclass The enum class
	 */
	public void loadElement(IConfigReader reader, String saveID, Element<Set<MyInterface>> ele, Class<MyInterface> interfaceClass, Class<MyImplEnum> enumclass) {
		// If the enum does not implement the interface, the method returns silently and the
		// element keeps its value.
		if (ele == null || !interfaceClass.isAssignableFrom(enumclass)) {
			return;
		}
		String valuestring = reader.loadString(saveID, ele.getName(), null);

		Set<MyInterface> result;
		// A missing or blank entry loads as an immutable empty set, never null.
		if (valuestring == null || valuestring.trim().isEmpty()) {
			result = Collections.emptySet();
		} else {
			// String.split reads the separator as a regular expression.
			String[] values = valuestring.split(reader.getStringArraySeparator());
			result = new HashSet<>(values.length);
			for (int i = 0; i < values.length; i++) {
				// An unknown or untrimmed name throws IllegalArgumentException, so the element is
				// left unchanged. Duplicate names collapse into one entry.
				MyImplEnum myenum = Enum.valueOf(enumclass, values[i]);
				result.add(interfaceClass.cast(myenum));
			}
		}
		ele.setValue(result);
	}

}
