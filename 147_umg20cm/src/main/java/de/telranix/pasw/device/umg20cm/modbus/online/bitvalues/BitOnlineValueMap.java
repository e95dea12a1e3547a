/*
 * Tracks bit-coded online values, each a single flag read from a Modbus register word. Values are
 * added by value type through the bit value map's parameters and grouped into one set per register
 * address. A data packet's read loop then calls decodeAddressValues once per address, and the
 * number of bytes consumed there decides how far the loop advances. Adding and removing
 * synchronise on the map itself, so both lookup tables change together.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.bitvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitOnlineValueMap implements IOnlineValueMap{
	
	
	/**
	 * One set per register address; a set is removed once its last value goes, so only addresses
	 * with live values decode anything.
	 */
	private final Map<Integer, BitOnlineValueSet> m_Addr2Values = new ConcurrentHashMap<>(1);
	private final Map<ValueType, BitOnlineValue> m_VType2Value  = new ConcurrentHashMap<>(1);
	private final BaseBitValueMapUMG20CM m_BitValueMap;

	public BitOnlineValueMap(BaseBitValueMapUMG20CM bitValueMap) {
		m_BitValueMap = bitValueMap;
	}	
	
	@Override
	public BaseImplOnlineValue addValueType(ValueType vType) {
		BitValueParams valueparam = m_BitValueMap.getValueParams(vType);
		return (valueparam == null) ? null : addBitCodedValue(vType, valueparam);
	}


	private BaseImplOnlineValue addBitCodedValue(ValueType vType, BitValueParams valueparam) {
		synchronized (this) {
			final int modbusAddress = valueparam.getModbusAddress();
			final BitOnlineValueSet onlineValueSet = addModbusAddress(modbusAddress);
			// A value type added twice reuses its existing object, so callers holding the earlier
			// instance keep receiving updates.
			BitOnlineValue onlValue = m_VType2Value.get(vType);
			if(onlValue == null) {
				onlValue = new BitOnlineValue(vType, valueparam);
				m_VType2Value.put(vType, onlValue);
			}
			onlineValueSet.addValue(vType, onlValue);
			return onlValue;
		}
	}


	private BitOnlineValueSet addModbusAddress(final int modbusAddress) {
		BitOnlineValueSet onlineValueSet = m_Addr2Values.get(modbusAddress);
		if(onlineValueSet == null){
			// The register's word format comes from the bit value map when the set is created and
			// stays fixed for the set's life.
			onlineValueSet= new BitOnlineValueSet(m_BitValueMap.addr2ValueFormat(modbusAddress));
			m_Addr2Values.put(modbusAddress, onlineValueSet);	
		}
		return onlineValueSet;
	}
	

	@Override
	public void removeValueType(ValueType vType) {
		synchronized (this) {
			final BitOnlineValue onlValue = m_VType2Value.remove(vType);
			if(onlValue != null) {
				Integer modbusAddress = onlValue.getModbusAddress();
				if(modbusAddress != null) {
					final BitOnlineValueSet onlValSet = m_Addr2Values.get(modbusAddress);
					if(onlValSet != null){
						onlValSet.removeValue(vType);
						if(onlValSet.containsValues() == false) {
							m_Addr2Values.remove(modbusAddress);
						}
					}
				}
			}
		}
	}
	
	
	@Override
	public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress) {
		BitOnlineValueSet onlValSet = m_Addr2Values.get(modbusAddress);
		if(onlValSet != null) {
			onlValSet.decodeValues(bbBuffer);
		}else {
			// Unknown addresses consume one 16-bit register so the packet loop moves on to the
			// next address.
			bbBuffer.getShort();
		}
	}
	
	
	
	private static final class BitOnlineValueSet {
		
		private final ValueFormat m_ValueFormat;
		private final Map<ValueType, BitOnlineValue> m_OnlineValues;

		private BitOnlineValueSet(ValueFormat valueFormat){
			m_ValueFormat = valueFormat;
			m_OnlineValues = new HashMap<>(); 
		}
		
		private void addValue(ValueType vType, BitOnlineValue onlValue){
			synchronized (m_OnlineValues) {
				m_OnlineValues.put(vType, onlValue);
			}
		}
		
		private void removeValue(ValueType vType){
			synchronized (m_OnlineValues) {
				m_OnlineValues.remove(vType);
			}
		}

		private boolean containsValues() {
			return(m_OnlineValues.isEmpty() == false);
		}
		
		private void decodeValues(ByteBuffer bbBuffer) {
			if(m_ValueFormat != null) {
				switch (m_ValueFormat) {
				case UInt32:
					// A 32-bit word takes four bytes, so the packet loop advances two registers.
					decodeValueInternal(bbBuffer.getInt());
					break;
				case UInt16:
					decodeValueInternal(bbBuffer.getShort() & 0xffff);
					break;
				default:
					bbBuffer.getShort();
					break;
				}
			}else {
				bbBuffer.getShort();				
			}
		}

		private void decodeValueInternal(int patternmask) {
			final Collection<BitOnlineValue> onlineValues;
			synchronized (m_OnlineValues) {
				// Copies the values under the lock so setValue runs without holding it while
				// values are added or removed.
				onlineValues = new ArrayList<>(m_OnlineValues.values());
			}
			for (BitOnlineValue onlValue : onlineValues) {
				// Any overlapping bit sets the flag: pattern 0x0004 against word 0x0006 gives 4,
				// so the value becomes 1.0; against 0x0003 it gives 0, so 0.0.
				boolean status = ((patternmask & onlValue.getBitPattern()) != 0);
				float value = (status == true) ? 1.0f : 0.0f;
				onlValue.setValue(value);
			}
		}
		
	}
	


}
