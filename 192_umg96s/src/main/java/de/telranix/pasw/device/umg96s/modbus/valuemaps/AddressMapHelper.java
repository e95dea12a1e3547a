/*
 * Keeps two lookups for one MinMaxEnum kind: register address to ValueSpecification, and ValueType
 * back to address. Every put method ends in putValue, which writes both maps. The LN3, LL3 and FFT
 * helpers only compute consecutive addresses.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressMapHelper {

	private static final Types[] TYPES_LN = { Types.L1, Types.L2, Types.L3 };
	private static final Types[] TYPES_LL = { Types.L2L1, Types.L3L2, Types.L1L3 };

	private final Map<Integer, ValueSpecification> m_Address2ValSpec = new HashMap<>();
	private final Map<ValueType, Integer> m_VType2Address = new HashMap<>();
	private final MinMaxEnum m_MinMaxEnum;

	public AddressMapHelper(final MinMaxEnum minMaxEnum) {
		m_MinMaxEnum = minMaxEnum;
	}

	public void putValueLN3(final Integer firstModbusAddress, final Values value, final ScalingType scalingType, final float scalingFix, final Boolean valueIsSigned) {
		putTypesArray(firstModbusAddress, value, TYPES_LN, scalingType, scalingFix, valueIsSigned);
	}

	public void putValueLL3(final Integer firstModbusAddress, final Values value, final ScalingType scalingType, final float scalingFix, final Boolean valueIsSigned) {
		putTypesArray(firstModbusAddress, value, TYPES_LL, scalingType, scalingFix, valueIsSigned);
	}

	/**
	 * Assigns consecutive registers in array order. For example, first address 282 with TYPES_LN
	 * gives L1 282, L2 283 and L3 284. A null first address fails on unboxing.
	 */
	private void putTypesArray(final Integer firstModbusAddress, final Values value, final Types[] types, final ScalingType scalingType, final float scalingFix, final Boolean valueisSigned) {
		for (int i = 0; i < types.length; i++) {
			putValue(firstModbusAddress + i, value, types[i], scalingType, scalingFix, valueisSigned);
		}
	}

	/**
	 * Each phase advances by a fixed stride of 8 regardless of list size. Starting at 332 gives L1
	 * 332-339, L2 340-347 and L3 348-355. With a list longer than 8, the phases overlap and later
	 * phases replace earlier ones at the shared addresses. FFT entries are always stored unsigned.
	 */
	public void addFftValues(final List<Values> fftValues, int startAddr, final ScalingType scalingType, float scalingFix) {
		for (final Types type : TYPES_LN) {
			int baseAddr = startAddr;
			for (int i = 0; i < fftValues.size(); i++) {
				final Values value = fftValues.get(i);
				putValue(baseAddr + i, value, type, scalingType, scalingFix, false);
			}
			startAddr += 8;
		}
	}

	public void putValue(final Integer modbusAddress, final Values value, final Types type, final ScalingType scalingType, final float scalingFix, final Boolean valueIsSigned) {
		ValueType vtype = ValueType.valueOf(value, type);
		ValueSpecification valspec = new ValueSpecification(modbusAddress, vtype, m_MinMaxEnum, scalingType, scalingFix, valueIsSigned);
		// A repeated address replaces its earlier specification, but the earlier ValueType still
		// maps to that address in the reverse map.
		m_Address2ValSpec.put(modbusAddress, valspec);
		m_VType2Address.put(vtype, modbusAddress);
	}

	public Iterable<ValueSpecification> getValueSpecifications() {
		// Live view of the HashMap values, iterated in no defined address order.
		return m_Address2ValSpec.values();
	}

	public ValueType getValueType(final Integer address) {
		ValueSpecification valspec = m_Address2ValSpec.get(address);
		// An unknown address gives null rather than an exception.
		return valspec == null ? null : valspec.getValueType();
	}

	public Integer getModbusAddress(final ValueType vtype) {
		return m_VType2Address.get(vtype);
	}
}
