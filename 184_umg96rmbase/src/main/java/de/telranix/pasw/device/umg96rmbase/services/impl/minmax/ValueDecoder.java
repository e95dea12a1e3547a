/*
 * Decodes one min/max measurement from a Modbus response buffer according to its declared format
 * and scales it. The result is stored in a caller-supplied two-level map, keyed first by min/max
 * type and then by value type. Each decoded value type is also added to the shared set. The buffer
 * position and the register address advance together by the size of the format consumed, so
 * consecutive calls walk a contiguous register block in order.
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

public class ValueDecoder implements IValueDecoder {
	
	private final Set<ValueType> m_ValueTypes;
	private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values;

	public ValueDecoder(Map<IMinMaxType, Map<ValueType, MinMaxValue>> values, Set<ValueType> vTypes) {
		m_ValueTypes = vTypes;
		m_Values = values;
	}

	@Override
	public void decodeValue(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr) {
		ValueType vType = valParams.getValueType();
		IMinMaxType minMax = valParams.getValueSubType();
		// Both map levels are looked up null-safely; a missing type or entry means a fresh entry
		// is built below.
		Optional<MinMaxValue> prevValue = Optional.ofNullable(m_Values.get(minMax)).map(map -> map.get(vType));

		MinMaxValue mmValueNew = decodeInternal(valParams, buffer, addr, prevValue);
		Map<ValueType, MinMaxValue> minMaxMap = m_Values.computeIfAbsent(minMax, mm -> new HashMap<>());
		minMaxMap.put(vType, mmValueNew);
		if (!m_ValueTypes.contains(vType)) {
			m_ValueTypes.add(vType);
		}
	}

	private MinMaxValue decodeInternal(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr, Optional<MinMaxValue> prevValue) {
		ValueType vType = valParams.getValueType();
		IMinMaxType minMax = valParams.getValueSubType();
		
		ValueFormat valueFormat = valParams.getValueFormat();
		float scaleFactor = valParams.getScaleFactor();

		float floatvalue;
		switch (valueFormat) {
			case Float:
				floatvalue = buffer.getFloat() * scaleFactor;
				addr.incrAddr(ValueFormat.Float.getSizeInWords());
				break;
			case UInt16:
				// The mask keeps the register unsigned, so 0xFFFF becomes 65535 rather than -1
				// before scaling.
				int intvalue = buffer.getShort() & 0xFFFF;
				floatvalue = intvalue * scaleFactor;
				addr.incrAddr(ValueFormat.UInt16.getSizeInWords());
				break;
			case Int16:
				floatvalue = buffer.getShort() * scaleFactor;
				addr.incrAddr(ValueFormat.Int16.getSizeInWords());
				break;
			case UInt32:
				floatvalue = (buffer.getInt() & 0xFFFFFFFFL) * scaleFactor;
				addr.incrAddr(ValueFormat.UInt32.getSizeInWords());
				break;
			case Int32:
				floatvalue = buffer.getInt() * scaleFactor;
				addr.incrAddr(ValueFormat.Int32.getSizeInWords());
				break;
			case Double:
				// Scaling happens in double precision, and only the product is narrowed to float.
				floatvalue = (float) (buffer.getDouble() * scaleFactor);
				addr.incrAddr(ValueFormat.Double.getSizeInWords());
				break;
			case Int64:
				floatvalue = buffer.getLong() * scaleFactor;
				addr.incrAddr(ValueFormat.Int64.getSizeInWords());
				break;
			// Unlisted formats still consume one 16-bit register so that later reads stay aligned,
			// and the entry gets NaN.
			default:
				readDummy(buffer, addr);
				floatvalue = Float.NaN;
				break;
		}

		// An existing entry for these keys is replaced by its cloneWithValue copy; otherwise a new
		// entry is created with a null time.
		return prevValue.map(mm -> mm.cloneWithValue(floatvalue)).orElseGet(() -> new MinMaxValue(minMax, vType, floatvalue, null));
	}

	private void readDummy(ByteBuffer buffer, ModbusRegister address) {
		buffer.getShort();
		address.incrAddr(ValueFormat.Int16.getSizeInWords());
	}
}
