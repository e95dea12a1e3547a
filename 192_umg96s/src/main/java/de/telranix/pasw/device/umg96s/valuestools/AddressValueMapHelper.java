/*
 * Records the types each measured value is stored for and, when an address is given, links each
 * value-and-type pair to an integer address in both directions. Every put fills the inherited
 * value map first, then both address maps, which callers read through read-only views that still
 * show later puts.
 */
package de.telranix.pasw.device.umg96s.valuestools;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AddressValueMapHelper extends ValueMapHelper {
	private final Map<ValueType, Integer> m_Vtype2Address = new HashMap<>();
	private final Map<Integer, ValueType> m_Address2Vtype = new HashMap<>();
	
	/**
	 * Uses three consecutive addresses, starting with L1 at the given one; the address must not be
	 * null, because adding to it unboxes it.
	 */
	public void putValue3(Values value, Integer address) {
		putValue(value, Types.L1, address);
		putValue(value, Types.L2, address + 1);
		putValue(value, Types.L3, address + 2);
	}
	
	public void putValueLL(Values value, Integer address) {
		putValue(value, Types.L2L1, address);
		putValue(value, Types.L3L2, address + 1);
		putValue(value, Types.L1L3, address + 2);
	}
	
	public void putValue(Values value, Types type, Integer address) {
		// put into value map
		super.putValue(value, type);
		// put into address map
		if (address != null) {
			ValueType valueType = ValueType.valueOf(value, type);
			// A later put for the same pair or the same address replaces the earlier entry in that
			// map.
			m_Vtype2Address.put(valueType, address);
			m_Address2Vtype.put(address, valueType);
		}
	}
	
	public Map<ValueType, Integer> getVtype2Address() {
		return Collections.unmodifiableMap(m_Vtype2Address);
	}
	
	public Map<Integer, ValueType> getAddress2Vtype() {
		return Collections.unmodifiableMap(m_Address2Vtype);
	}
}
