/*
 * Adds an index from each measured value to the phase types recorded for it, on top of the
 * inherited address-range bookkeeping. Each putValue overload ends in the four-argument one, which
 * records the pair in that index and then calls the inherited putValue with the MEASVALUE subtype.
 * The three-phase helpers space phases two registers apart: base 100 gives L1 at 100, L2 at 102
 * and L3 at 104.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class ValueMapsHelperExt extends ValueMapsHelper {

	private final Map<Values, Set<Types>> m_ValueMap;

	/**
	 * Creates a new instance of <code>ValueMapsHelperExt</code>.
	 */
	public ValueMapsHelperExt() {
		m_ValueMap = new EnumMap<Values, Set<Types>>(Values.class);
	}
	
	public void putValue(Values value, Types type, Integer modbusaddress) {
		// Float is the format used when none is given.
		this.putValue(value, type, modbusaddress, ValueFormat.Float);
	}
	
	public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat) {
		putValueMap(value, type);
		this.putValue(value, type, ValueSubType.MEASVALUE, modbusaddress, valueformat);
	}
	public void putValue3(Values value, Integer basemodbusaddress) {
		this.putValue(value, Types.L1, basemodbusaddress);
		this.putValue(value, Types.L2, basemodbusaddress + 2);
		this.putValue(value, Types.L3, basemodbusaddress + 4);
	}
	
	public void putValue3LL(Values value, Integer basemodbusaddress) {
		this.putValue(value, Types.L2L1, basemodbusaddress);
		this.putValue(value, Types.L3L2, basemodbusaddress + 2);
		this.putValue(value, Types.L1L3, basemodbusaddress + 4);
	}
	
	/**
	 * Records the type under the given value.
	 */
	private void putValueMap(Values value, Types type) {
		Set<Types> types = m_ValueMap.get(value);
		if (types == null) {
			// EnumSet keeps types in declaration order; putting the same type again adds nothing.
			types = EnumSet.noneOf(Types.class);
			m_ValueMap.put(value, types);
		}
		types.add(type);
	}
	
	/**
	 * Getter for valuemap
	 * @return the value map
	 */
	public Map<Values, Set<Types>> getValueMap(){
		// The outer map is read-only, but the inner sets are the live EnumSets and can still be
		// changed through it.
		return Collections.unmodifiableMap(m_ValueMap);
	}

}
