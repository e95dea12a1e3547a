/*
 * Tracks which bit-coded values are wanted and decodes them from register data. Adding a value
 * type finds its params in the device's bit value map, groups the value under its Modbus address
 * and indexes it by type. Removing a type drops the address entry once no value is left there.
 * During a read, decodeAddressValues is called for each address with a buffer positioned at that
 * address. It consumes one or two registers, and the amount consumed tells the caller how far to
 * advance the address.
 */
package de.telranix.pasw.device.umg103plus.modbus.online.bitvalues;

import de.telranix.pasw.device.umg103plus.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg103plus.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg103plus.valuemapsbitvalues.BitValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitOnlineValueMap implements IOnlineValueMap
{
	/**
	 * Maps each address to the set of values decoded from that register; each set carries the
	 * register's format.
	 */
	private final Map<Integer, BitOnlineValueSet> m_Addr2Values = new ConcurrentHashMap<>(1);
	private final Map<ValueType, BitOnlineValue> m_VType2Value = new ConcurrentHashMap<>(1);
	
	
	@Override
	public BaseOnlineValue addValueType(final ValueType vType)
	{
		// Only the first params entry is used; a type with none is not added, and null is
		// returned.
		BitValueParams valueparam = BitValueMapUMG103Plus.getInstance().getValueParams(vType).stream().findFirst().orElse(null);
		return valueparam == null ? null : addBitCodedValue(vType, valueparam);
	}
	
	
	private BaseOnlineValue addBitCodedValue(final ValueType vType, final BitValueParams valueparam)
	{
		// The lock keeps the two maps in step when add and remove calls run concurrently.
		synchronized (this)
		{
			int modbusAddress = valueparam.getModbusAddress();
			BitOnlineValueSet onlineValueSet = addModbusAddress(modbusAddress);
			// Adding a type that is already present reuses its existing value object and ignores
			// the new params.
			BitOnlineValue onlValue = m_VType2Value.computeIfAbsent(vType, (vt) -> new BitOnlineValue(vt, valueparam));
			onlineValueSet.addValue(vType, onlValue);
			return onlValue;
		}
	}
	
	
	private BitOnlineValueSet addModbusAddress(final int modbusAddress)
	{
		return m_Addr2Values.computeIfAbsent(modbusAddress, (addr) -> new BitOnlineValueSet(BitValueMapUMG103Plus.getInstance().addr2ValueFormat(addr)));
	}
	
	
	@Override
	public void removeValueType(ValueType vType)
	{
		synchronized (this)
		{
			BitOnlineValue onlValue = m_VType2Value.remove(vType);
			
			if (onlValue != null)
			{
				int modbusAddress = onlValue.getModbusAddress();
				BitOnlineValueSet onlValSet = m_Addr2Values.get(modbusAddress);
				
				if (onlValSet != null)
				{
					onlValSet.removeValue(vType);
					
					if (!onlValSet.containsValues())
						m_Addr2Values.remove(modbusAddress);
				}
			}
		}
	}
	
	
	@Override
	public void decodeAddressValues(final ByteBuffer bbBuffer, final int modbusAddress)
	{
		BitOnlineValueSet onlValSet = m_Addr2Values.get(modbusAddress);
		
		// An address nobody asked for still consumes one register (2 bytes), so the caller
		// advances by one address.
		if (onlValSet != null)
		{
			onlValSet.decodeValues(bbBuffer);
		}
		else
		{
			// throw away the value
			bbBuffer.getShort();
		}
	}
	
	
	private final static class BitOnlineValueSet
	{
		private final ValueFormat m_ValueFormat;
		private final Map<ValueType, BitOnlineValue> m_OnlineValues;
		
		
		private BitOnlineValueSet(final ValueFormat valueFormat)
		{
			m_ValueFormat = valueFormat;
			m_OnlineValues = new HashMap<>();
		}
		
		
		private void addValue(final ValueType vType, final BitOnlineValue onlValue)
		{
			synchronized (m_OnlineValues)
			{
				m_OnlineValues.put(vType, onlValue);
			}
		}
		
		
		private void removeValue(final ValueType vType)
		{
			synchronized (m_OnlineValues)
			{
				m_OnlineValues.remove(vType);
			}
		}
		
		
		private boolean containsValues()
		{
			synchronized (m_OnlineValues)
			{
				return !m_OnlineValues.isEmpty();
			}
		}
		
		
		private void decodeValues(final ByteBuffer bbBuffer)
		{
			if (m_ValueFormat != null)
			{
				switch (m_ValueFormat)
				{
					case UInt32:
						// UInt32 reads 4 bytes, so the caller advances by two registers.
						decodeValueInternal(bbBuffer.getInt());
						break;
					
					case UInt16:
						// Masking keeps the 16 bits unsigned: a raw short 0x8000 becomes 32768
						// instead of -32768.
						decodeValueInternal(0xFFFF & bbBuffer.getShort());
						break;
					
					default:
						// unsupported format, throw away the value
						bbBuffer.getShort();
						break;
				}
			}
			else
			{
				// With no known format, one register is consumed and the values stay unchanged.
				bbBuffer.getShort();
			}
		}
		
		
		private void decodeValueInternal(final int patternmask)
		{
			Collection<BitOnlineValue> onlineValues;
			
			synchronized(m_OnlineValues)
			{
				// The values are copied under the lock so that setValue runs without holding it.
				onlineValues = new ArrayList<>(m_OnlineValues.values());
			}
			
			for (final BitOnlineValue onlValue : onlineValues)
			{
				int bitPattern = onlValue.getBitPattern();
				// Every pattern bit must be set: with mask 0x0005, pattern 0x0004 gives 1 and
				// pattern 0x0006 gives 0.
				boolean status = (patternmask & bitPattern) == bitPattern;
				float value = status ? 1f : 0f;
				onlValue.setValue(value);
			}
		}
	}
}
