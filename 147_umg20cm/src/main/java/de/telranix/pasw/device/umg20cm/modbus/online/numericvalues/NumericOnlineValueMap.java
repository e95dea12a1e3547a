/*
 * Maps numeric online values both by value type and by register address, so a packet's read loop
 * can decode each address into the value bound to it. Parameters come from the device value map,
 * falling back to the analysis value map.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.numericvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class NumericOnlineValueMap implements IOnlineValueMap{

	private final Map<Integer, NumericOnlineValue> m_Addr2Value  = new ConcurrentHashMap<>(1);
	private final Map<ValueType, NumericOnlineValue> m_VType2Value  = new ConcurrentHashMap<>(1);
	private final BaseValueMapUMG20CM m_ValueMap;
	
	
	public NumericOnlineValueMap(BaseValueMapUMG20CM valueMap) {
		m_ValueMap = valueMap;
	}
	
	@Override
	public BaseImplOnlineValue addValueType(ValueType vType) {
		ValueParams valueparam = m_ValueMap.getValueParams(vType);
		if(valueparam == null) {
			valueparam = AnalysisValueMap.getValueParams(vType);
		}
		return (valueparam == null) ? null : addNumericCodedValue(vType, valueparam);
	}

	private BaseImplOnlineValue addNumericCodedValue(ValueType vType, ValueParams valueparam) {
		synchronized (this) {
			final int modbusAddress = valueparam.getModbusAddress();
			final NumericOnlineValue onlineValue = m_VType2Value.computeIfAbsent(vType, valType -> new NumericOnlineValue(valType, valueparam));
			// Only one value is bound per address; adding another type with the same address
			// replaces the earlier binding, while the earlier type stays in the type table.
			m_Addr2Value.put(modbusAddress, onlineValue);
			return onlineValue;
		}
	}


	@Override
	public void removeValueType(ValueType vType) {
		synchronized (this) {
			final NumericOnlineValue onlValue = m_VType2Value.remove(vType);
			Optional.ofNullable(onlValue)
			        .map(NumericOnlineValue::getModbusAddress)
			        .ifPresent(addr -> m_Addr2Value.remove(addr, onlValue));
		}
	}
	
	
	@Override
	public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress) {
			final NumericOnlineValue onlValue = m_Addr2Value.get(modbusAddress);
			// An unbound address gives null, which the decoder reads as Int16: two bytes are
			// skipped and nothing is set.
			ValueDecoder.decodeValue(bbBuffer, onlValue);
	}

}
