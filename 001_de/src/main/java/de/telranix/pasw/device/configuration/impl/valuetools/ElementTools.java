/*
 * Static helper that builds a new Element with the same name, passing the source's default,
 * initial and current values through a caller-supplied function; a null source gives null.
 */
package de.telranix.pasw.device.configuration.impl.valuetools;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;

public final class ElementTools {

	private ElementTools() {
	}

	public static <T> Element<T> createCopyElement(Element<T> ele, Function<T, T> copyFunction) {
		Element<T> copyEle;
		if (ele != null) {
			copyEle = new Element<T>(ele.getName());
			// copyFunction receives each of the three values as is, so it must accept null
			// whenever the source may hold nulls, as both scalers here do.
			copyEle.setDefaultValue(copyFunction.apply(ele.getDefaultValue()));
			copyEle.setInitialValue(copyFunction.apply(ele.getInitialValue()));
			copyEle.setValue(copyFunction.apply(ele.getValue()));
		} else {
			copyEle = null;
		}
		return copyEle;
	}

}
