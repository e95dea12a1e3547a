/*
 * Collects the set of types each measured value is stored for; the two grouped helpers add the
 * three phase types or the three line-to-line types in one call.
 */
package de.telranix.pasw.device.umg96s.valuestools;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Map;

public class ValueMapHelper {
	/**
	 * Being a set multimap, it keeps a single entry when the same value and type are put twice.
	 */
	private final SetMultimap<Values, Types> m_ValueMap = HashMultimap.create();
	
	public void putValue3(Values value) {
		putValue(value, Types.L1);
		putValue(value, Types.L2);
		putValue(value, Types.L3);
	}
	
	public void putValueLL(Values value) {
		putValue(value, Types.L2L1);
		putValue(value, Types.L3L2);
		putValue(value, Types.L1L3);
	}
	
	public void putValue(Values value, Types type) {
		m_ValueMap.put(value, type);
	}
	
	public Map<Values, Collection<Types>> getValueMap() {
		return m_ValueMap.asMap();
	}
}
