/*
 * Decodes a 32-bit unsigned timestamp for one min/max entry and stores it in the caller-supplied
 * map, keyed first by min/max type and then by value type. The map is held by reference, so the
 * caller sees each update. If an entry already exists for the same keys, it is replaced by its
 * cloneWithTime copy.
 */
package de.telranix.pasw.device.umg96rmbase.services.impl.minmax;

import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.modbus.base.ModbusRegister;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class TimeStampDecoder implements IValueDecoder {

	private final Set<ValueType> m_ValueTypes;
	private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values;

	public TimeStampDecoder(Map<IMinMaxType, Map<ValueType, MinMaxValue>> values, Set<ValueType> vTypes) {
		m_ValueTypes = vTypes;
		m_Values = values;
	}

	@Override
	public void decodeValue(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr) {
		ValueType vType = valParams.getValueType();
		IMinMaxType minMax = valParams.getValueSubType();
		// Either level of the two-level map may be missing; a missing inner map or entry gives an
		// empty Optional.
		Optional<MinMaxValue> prevValue = Optional.ofNullable(m_Values.get(minMax)).map(map -> map.get(vType));

		MinMaxValue mmValueNew = decodeInternal(valParams, buffer, addr, prevValue);
		Map<ValueType, MinMaxValue> minMaxMap = m_Values.computeIfAbsent(minMax, mm -> new HashMap<>());
		minMaxMap.put(vType, mmValueNew);
	}

	private MinMaxValue decodeInternal(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr, Optional<MinMaxValue> prevValue) {
		ValueType vType = valParams.getValueType();
		IMinMaxType minMax = valParams.getValueSubType();

		// The mask reads the four bytes as unsigned, so 0xFFFFFFFF gives 4294967295, not -1.
		// Multiplied by 10^9, that is about 4.29e18, which still fits in a long.
		long timeStamp = buffer.getInt() & 0xFFFFFFFFL;
		addr.incrAddr(ValueFormat.Int32.getSizeInWords());

		// If there is no earlier entry, a new one is created with a null value and only the scaled
		// time.
		return prevValue.map(mm -> mm.cloneWithTime(timeStamp * 1_000_000_000L)).orElseGet(() -> new MinMaxValue(minMax, vType, null, timeStamp * 1_000_000_000L));
	}
}
