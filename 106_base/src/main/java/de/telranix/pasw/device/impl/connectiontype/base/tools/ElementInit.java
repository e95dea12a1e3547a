/*
 * Reads and writes an element's initial value rather than its current one, and ignores null
 * elements: setValue then does nothing and getValue returns null.
 */
package de.telranix.pasw.device.impl.connectiontype.base.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;

public class ElementInit implements IElementAccessor {

	@Override
	public <V> void setValue(Element<V> _Element, V _Value) {
		if (_Element != null) {
			_Element.setInitialValue(_Value);
		}
	}

	public <V> V getValue(Element<V> _Element) {
		return _Element == null ? null : _Element.getInitialValue();
	}

}
