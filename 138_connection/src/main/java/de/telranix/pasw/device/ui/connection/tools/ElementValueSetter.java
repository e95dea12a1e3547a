/*
 * Sets and reads an element's current value rather than its initial one; null elements are skipped
 * on set and read as null.
 */
package de.telranix.pasw.device.ui.connection.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementSetter;

public class ElementValueSetter implements IElementSetter{

	@Override
	public <V> void setValue(Element<V> ele, V value) {
		if(ele != null){
			ele.setValue(value);
		}
	}
	

	public <V> V getValue(Element<V> ele) {
		return ele == null ? null : ele.getValue();
	}
}
