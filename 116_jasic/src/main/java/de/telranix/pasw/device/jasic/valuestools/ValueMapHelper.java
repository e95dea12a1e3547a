/*
 * Records which Types exist for each Values. When a name is given, it also links the combined
 * ValueType and an upper-case name in both directions. Each put method fills all three maps in one
 * step. The getters hand out views of the maps, so later puts still show up in them.
 */
package de.telranix.pasw.device.jasic.valuestools;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ValueMapHelper {

	private final SetMultimap<Values, Types> m_ValueMap = HashMultimap.create();
	private final Map<ValueType, String> m_Vtype2Name = new HashMap<>();
	private final Map<String, ValueType> m_Name2Vtype = new HashMap<>();
	
	public void putValueLL(Values value, String name) {
		// Line-to-line pairs take indices 0 to 2, so a name "u" ends up as U[0] for L2L1.
		putArrayvalue(value, Types.L2L1, name, 0);
		putArrayvalue(value, Types.L3L2, name, 1);
		putArrayvalue(value, Types.L1L3, name, 2);
	}
	
	public void putValue4(Values value, String name) {
		putArrayvalue(value, Types.L1, name, 0);
		putArrayvalue(value, Types.L2, name, 1);
		putArrayvalue(value, Types.L3, name, 2);
		putArrayvalue(value, Types.L4, name, 3);
	}

	public void putValue6(Values value, String name) {
		// Indices 4 and 5 follow the four phases, which use indices 0 to 3.
		putValue4(value, name);
		putArrayvalue(value, Types.SUM13, name, 4);
		putArrayvalue(value, Types.SUM14, name, 5);
	}

	public void putArrayvalue(Values value, Types type, String baseName, int index) {
		if (baseName == null) {
			putValue(value, type, null);
		} else {
			putValue(value, type, String.format("%s[%d]", baseName, index));
		}
	}
	public void putValue(Values value, Types type, String name) {
		// The multimap keeps each pair only once. A name reused for another ValueType overwrites
		// the name-to-type entry, while both types keep that name.
		m_ValueMap.put(value, type);
		if (name != null) {
			String uName = name.toUpperCase(Locale.UK);
			ValueType valueType = ValueType.valueOf(value, type);
			m_Vtype2Name.put(valueType, uName);
			m_Name2Vtype.put(uName, valueType);
		}
	}
	
	public Map<Values, Collection<Types>> getValueMap() {
		return m_ValueMap.asMap();
	}

	public Map<ValueType, String> getVtype2Name() {
		return Collections.unmodifiableMap(m_Vtype2Name);
	}

	public Map<String,ValueType> getName2Vtype() {
		return Collections.unmodifiableMap(m_Name2Vtype);
	}
	
}
