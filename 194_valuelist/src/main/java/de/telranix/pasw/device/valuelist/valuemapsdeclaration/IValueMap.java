package de.telranix.pasw.device.valuelist.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Set;

/**
 * Wir brauchen eine Value-Representation, die effektiv nutzbar ist.<br>
 * - eine TypeSafe API für die Values.<br>
 *
 */
public interface IValueMap<T> {

	Collection<T> getValueParams();

	Collection<T> getValueParams(ValueType valueType);

	/**
	 * Address ranges registered for this map, each with the value types put inside it.
	 */
	Set<AddressRange> getAddressRangeContents();
}
