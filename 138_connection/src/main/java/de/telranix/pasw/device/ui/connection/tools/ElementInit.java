package de.telranix.pasw.device.ui.connection.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementSetter;

// Setter that sets only the initial value of elements
public class ElementInit implements IElementSetter{

	@Override
	public <V> void setValue(Element<V> ele, V value) {
		// only initializing a value here
		if(ele != null){
			// Only the initial value changes; a null element is ignored.
			ele.setInitialValue(value);
		}
	}
	

	@SuppressWarnings("unchecked")
	public <V> V getValue(Element<V> ele) {
		// Reads the initial value back, or null when the element is null.
		return ele == null ? null : ele.getInitialValue();
	}
}
