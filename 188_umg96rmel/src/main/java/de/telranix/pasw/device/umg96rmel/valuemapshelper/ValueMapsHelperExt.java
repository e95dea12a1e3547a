/*
 * Registers measured values with the MEASVALUE subtype and also records, for each channel, which
 * types have been registered. Every putValue call first updates that channel-to-types map and then
 * delegates to the base class, which stores the ValueParams and adds the type to the address range
 * that contains the address. The three-phase helpers place consecutive registers two addresses
 * apart.
 */
package de.telranix.pasw.device.umg96rmel.valuemapshelper;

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

	public ValueMapsHelperExt() {
		super(ValueSubType.MEASVALUE);
		this.m_ValueMap = new EnumMap<>(Values.class);
	}

	/**
	 * Like {@link #putValue(Values, Types, Integer, ValueFormat)} with default {@link ValueFormat#Float}
	 *
	 * @param value the PASW channel
	 * @param type the PASW type
	 */
	public void putValue(Values value, Types type, Integer modbusaddress) {
		putValue(value, type, modbusaddress, ValueFormat.Float);
	}

	@Override
	public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat) {
		putValueMap(value, type);
		super.putValue(value, type, modbusaddress, valueformat);
	}

	/**
	 * For a base address of 1000, L1, L2 and L3 go to 1000, 1002 and 1004.
	 */
	public void putValue3(Values value, Integer basemodbusaddress) {
		putValue(value, Types.L1, basemodbusaddress);
		putValue(value, Types.L2, basemodbusaddress + 2);
		putValue(value, Types.L3, basemodbusaddress + 4);
	}

	/**
	 * Registers the line-to-line types at the same two-address spacing: L2L1 at base, L3L2 at
	 * base+2 and L1L3 at base+4.
	 */
	public void putValue3LL(Values value, Integer basemodbusaddress) {
		putValue(value, Types.L2L1, basemodbusaddress);
		putValue(value, Types.L3L2, basemodbusaddress + 2);
		putValue(value, Types.L1L3, basemodbusaddress + 4);
	}

	/**
	 * Creates the EnumSet the first time a channel is seen. Because it is a set, registering the
	 * same type twice leaves a single entry.
	 */
	private void putValueMap(Values value, Types type) {
		Set<Types> types = m_ValueMap.get(value);
		if (types == null) {
			types = EnumSet.noneOf(Types.class);
			m_ValueMap.put(value, types);
		}
		types.add(type);
	}

	/**
	 * The returned map view is read-only, but the inner type sets are the live mutable sets.
	 */
	public Map<Values, Set<Types>> getValueMap() {
		return Collections.unmodifiableMap(m_ValueMap);
	}
}
