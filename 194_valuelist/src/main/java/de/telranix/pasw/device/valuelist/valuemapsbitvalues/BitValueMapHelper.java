/*
 * Collects bit-flag values for a bit-value map. Each putValue builds a BitValueParams tagged
 * MEASVALUE, records the value's type in a per-value index, and hands the params to the base
 * helper. The base helper stores them and tags the address range that covers the address.
 * addTotalMask ORs together the bit patterns already registered at one address into Total entries,
 * so it must run after the single entries are put.
 */
package de.telranix.pasw.device.valuelist.valuemapsbitvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.DecodeOption;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class BitValueMapHelper extends BaseValueMapsHelper<BitValueParams> {
	/**
	 * EnumMap keyed by Values, each entry an EnumSet of the Types put for that value; getValueMap
	 * exposes a read-only view of it.
	 */
	private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);

	public Map<Values, Set<Types>> getValueMap()
	{
		return Collections.unmodifiableMap(m_ValueMap);
	}

	public void putValue(Values value, Types type, int modbusAddress, Integer bitPattern)
	{
		// Uses bit-pattern decoding when the caller gives no option.
		putValue(value, type, modbusAddress, bitPattern, DecodeOption.DECODE_ACCORDING_TO_BITPATTERN);
	}

	public void putValue(Values value, Types type, int modbusAddress, Integer bitPattern, DecodeOption decodeOption)
	{
		final ValueType vtype = ValueType.valueOf(value, type);
		putValueToMap(value, type);
		final BitValueParams bitValueParams = new BitValueParams(modbusAddress, bitPattern, vtype, ValueSubType.MEASVALUE, decodeOption);
		putValue(value, type, bitValueParams, modbusAddress);
	}

	private void putValueToMap(Values value, Types type)
	{
		// Creates the type set the first time a value is seen; putting the same type twice leaves
		// the set unchanged.
		Set<Types> types = m_ValueMap.get(value);
		if (types == null) {
			types = EnumSet.noneOf(Types.class);
			m_ValueMap.put(value, types);
		}
		types.add(type);
	}

	public void addTotalMask(int modbusAddress)
	{
		// Both masks start at zero, so an address with no violation entries still gets Total
		// entries with pattern 0.
		int currmask = 0;
		int voltmask = 0;
		for (BitValueParams valueParams : getValueParams()) {
			// Only params at the given address count, and params without a value type are skipped.
			if (valueParams.getModbusAddress() == modbusAddress && valueParams.getValueType() != null) {
				switch (valueParams.getValueType().getValue()) {
					case I_Violation:
					case I_ViolationTrans:
						// Example: I_Violation patterns 0x1 and 0x2 at one address give a current
						// mask of 0x3.
						currmask |= valueParams.getBitPattern();
						break;
					case U_Violation:
					case U_ViolationTrans:
						voltmask |= valueParams.getBitPattern();
						break;
					default:
						break;
				}
			}
		}
		// The Total entries go to the same address as the patterns they combine.
		putValue(Values.I_Violation, Types.Total, modbusAddress, currmask);
		putValue(Values.U_Violation, Types.Total, modbusAddress, voltmask);
	}
}
