/*
 * Reads minimum, maximum and average values and their time stamps from device registers over
 * Modbus and keeps them by MinMaxEnum and ValueType. load reads every value address range first,
 * then every time range. Avg values are stored at once with time 0. The other kinds wait in a
 * per-call map until addTime pairs them with their time stamp. getValueTypes and getValue serve
 * what load stored; entries from earlier loads are overwritten but never cleared.
 */
package de.telranix.pasw.device.umg507.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MinMaxTimeMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MinMaxService extends BaseService implements IMinMaxService
{
	/**
	 * Kinds that get a temporary value map in readMaxima; addTime looks up its value in the map
	 * for the kind the time address maps to.
	 */
	private final static MinMaxEnum[] MIN_MAX =
	{
		MinMaxEnum.Max, MinMaxEnum.Min, MinMaxEnum.Avg, MinMaxEnum.MaxAvg
	};
	/**
	 * Value types seen in any load, ordered by register number through the given comparator.
	 */
	private final Set<ValueType> m_ValueTypes = new TreeSet<>(new ValueType.RegisterNumberComparator());
	/**
	 * Filled in the constructor with an empty map for every MinMaxEnum value, so getValue's first
	 * lookup finds a map for any enum value.
	 */
	private final Map<MinMaxEnum, Map<ValueType, MinMaxValue>> m_Values = new HashMap<>(2);

	public MinMaxService(IDevice device)
	{
		super(device);

		for(MinMaxEnum mm : MinMaxEnum.values())
			m_Values.put(mm, new HashMap<ValueType, MinMaxValue>());
	}

	@Override
	public void load() throws IOException
	{
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			// One 300-byte buffer serves every range, so a range may span at most 150 registers.
			ByteBuffer buffer = ByteBuffer.allocate(300);
				readMaxima(modbusService, buffer);
		}
		finally
		{
			modbusService.closeService();
		}
	}

	@Override
	public void resetMinMaxOnDevice() throws IOException
	{
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			ByteBuffer buffer = ByteBuffer.allocate(20);

			//min/max reset
			buffer.put((byte) 0);
			// The buffer uses big-endian order by default, so the bytes 0 and 1 form the 16-bit
			// value 1; the two flags go to two consecutive registers starting at 3557.
			buffer.put((byte) 1);
			//min/max time reset
			buffer.put((byte) 0);
			buffer.put((byte) 1);

			// flip sets the limit to the 4 bytes written and the position to 0 so sendData sees
			// exactly those bytes.
			buffer.flip();
			modbusService.sendData((short) 3557, buffer, Integer.valueOf(3));
		}
		finally
		{
			modbusService.closeService();
		}
	}

	@Override
	public Set<ValueType> getValueTypes()
	{
		// A read-only view, so it reflects types added by later loads.
		return Collections.unmodifiableSet(m_ValueTypes);
	}

	@Override
	public MinMaxValue getValue(ValueType valueType, MinMaxEnum minMax)
	{
		// Returns null for a value type that no load has stored under that kind.
		return m_Values.get(minMax).get(valueType);
	}

	private void readMaxima(IModbusService modbusService, ByteBuffer buffer) throws IOException
	{
		Map<MinMaxEnum, Map<ValueType, Float>> valuemaptemp = new HashMap<>();

		for(MinMaxEnum minMax : MIN_MAX)
		{
			Map<ValueType, Float> mymap = new HashMap<>();
			valuemaptemp.put(minMax, mymap);
		}

		for(AddressRange range : MinMaxValueMap.getAddressRanges())
		{
			// A range from 100 to 119 gives 20 words, 40 bytes and a limit of 40.
			int wordcount = range.getLastAddress() - range.getStartAddress() + 1;
			int bytecount = wordcount * 2;
			buffer.limit(bytecount);
			int address = range.getStartAddress();

			modbusService.readData((short)address, buffer, 3);

			//Read all available data
			while(buffer.remaining() >= 4)
			{
				// Each float takes 4 bytes, or two registers: 40 bytes give 10 values at addresses
				// 100, 102, …, 118, and a trailing 2 bytes are left unread.
				addValue(buffer, address, valuemaptemp);
				//4 Bytes have been readed, but the address increases only 2
				address += 2;
			}
		}

		// Times are read after all values, so each non-Avg value is already in valuemaptemp when
		// its time stamp arrives.
		for(AddressRange range : MinMaxTimeMap.getAddressRanges())
		{
			int wordcount = range.getLastAddress() - range.getStartAddress() + 1;
			int bytecount = wordcount * 2;
			buffer.limit(bytecount);
			int address = range.getStartAddress();

			modbusService.readData((short)address, buffer, 3);

			//Read all available data
			while(buffer.remaining() >= 4)
			{
				addTime(buffer, address, valuemaptemp);
				//4 Bytes have been readed, but the address increases only 2
				address += 2;
			}
		}
	}

	private void addValue(ByteBuffer buffer, int address, Map<MinMaxEnum, Map<ValueType, Float>> valuemaptemp)
	{
		float value = buffer.getFloat();
		ValueType valuetype = MinMaxValueMap.getValueType(address);
		// Addresses with no mapped type or kind are skipped, though their 4 bytes have still been
		// consumed.
		MinMaxEnum minMax = MinMaxValueMap.getMinMax(address);
		if(minMax != null && valuetype != null)
		{
			//Der Avg-Wert ist schon ok!
			if(MinMaxEnum.Avg.equals(minMax))
			{
				MinMaxValue mmValue = new MinMaxValue(minMax, valuetype, value, 0L);
				m_Values.get(minMax).put(valuetype, mmValue);
			}
			else
				valuemaptemp.get(minMax).put(valuetype, value);

			if(!m_ValueTypes.contains(valuetype))
				m_ValueTypes.add(valuetype);
		}
	}

	private void addTime(ByteBuffer buffer, int address, Map<MinMaxEnum, Map<ValueType, Float>> valuemaptemp)
	{
		// The mask reads the 32 bits as unsigned, so 0xFFFFFFFF becomes 4294967295, not -1;
		// multiplied by 1000000000 that is about 4.29e18, still below Long.MAX_VALUE.
		long timePoint = buffer.getInt() & 0xFFFFFFFFL;
		ValueType valuetype = MinMaxTimeMap.getValueType(address);
		MinMaxEnum minMax = MinMaxTimeMap.getMinMax(address);
		if(minMax != null && valuetype != null)
		{
			if(!m_ValueTypes.contains(valuetype))
				m_ValueTypes.add(valuetype);

			// Pairs the value stored earlier by addValue with this time; if no value was read for
			// the pair, value is null.
			Float value = valuemaptemp.get(minMax).get(valuetype);
			MinMaxValue mmValue = new MinMaxValue(minMax, valuetype, value, timePoint*1000000000L);
			m_Values.get(minMax).put(valuetype, mmValue);
		}
	}

}
