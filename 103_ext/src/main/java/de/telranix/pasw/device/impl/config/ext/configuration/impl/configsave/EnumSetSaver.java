package de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;

import java.util.Set;

/**
 * Saves elements with a set of values of one enum of an Interface.
 *
 * This means an enum E implements an Interface I, is saved in an array and loaded to an array again.
 */
public class EnumSetSaver<MyInterface, MyImplEnum extends Enum<MyImplEnum>> {

	/**
	 * Save an element.
	 */
	public void saveElement(IConfigWriter writer, String saveID, Element<Set<MyInterface>> ele, Class<MyImplEnum> enumclass) {
		if (ele == null) {
			return;
		}
		StringBuilder sbuild = new StringBuilder();
		Set<MyInterface> valueset = ele.getValue();
		if (valueset != null && !valueset.isEmpty()) {
			boolean first = true;
			for (MyInterface value : valueset) {
				// Interface values that belong to other enums are dropped, so they are missing
				// after a reload.
				if (enumclass.isInstance(value)) {
					if (!first) {
						sbuild.append(writer.getStringArraySeparator());
					}
					first = false;
					sbuild.append(enumclass.cast(value).name());
				}
			}
		}
		// A null or empty set is written as an empty string, which the loader reads back as an
		// empty set.
		writer.saveString(saveID, ele.getName(), sbuild.toString());
	}

}
