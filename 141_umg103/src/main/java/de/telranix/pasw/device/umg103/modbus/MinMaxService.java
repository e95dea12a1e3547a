/*
 * Reads the device's max, min, average and max-average values over Modbus and keeps the latest
 * reading per kind and value type. load reads each address range from MinMaxValueMap into one
 * buffer and walks it register by register. Addresses with a value specification give a float that
 * is stored in m_Values and m_ValueTypes, which getValue and getValueTypes read back.
 * resetMinMaxOnDevice writes to two registers instead. Each device access closes the Modbus
 * service in a finally block.
 */
package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg103.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.umg103.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.umg103.modbus.valuemaps.ValueSpecification;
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
	//Static Variables

	private static final MinMaxEnum[] MIN_MAX = new MinMaxEnum[]
	{
		MinMaxEnum.Max,
		MinMaxEnum.Min,
		MinMaxEnum.Avg,
		MinMaxEnum.MaxAvg
	};

	//MemberVariables

	private final Set<ValueType> m_ValueTypes = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

	/**
	 * One inner map per MinMaxEnum entry, all created in the constructor, so the outer lookup in
	 * getValue and addValue finds a map for each of the four kinds.
	 */
	private final Map<MinMaxEnum, Map<ValueType, MinMaxValue>> m_Values = new HashMap<MinMaxEnum, Map<ValueType, MinMaxValue>>(2);

	//Constructors

	public MinMaxService(IDevice device)
	{
		super(device);

		for (MinMaxEnum mm : MinMaxService.MIN_MAX)
		{
			this.m_Values.put(mm, new HashMap<ValueType, MinMaxValue>());
		}
	}

	/**
	 * Liest die Min-/Max-Werte vom Gerät. Fehler werden ausgegeben und nicht weitergereicht.
	 * 
	 * @throws java.io.IOException
	 *             im Fehlerfall.
	 */
	@Override
	public void load() throws IOException
	{
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			ByteBuffer buffer = ByteBuffer.allocate(300);
			// Any failure is printed and swallowed, so values read before the error stay cached
			// and the caller sees no exception.
			readMaxima(modbusService, buffer);

		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		finally
		{
			modbusService.closeService();
		}
	}

	/**
	 * Reset der Maxima im Geraet
	 * 
	 * @throws java.io.IOException
	 *             falls was schief laeuft.
	 */
	public void resetMinMaxOnDevice() throws IOException
	{
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			ByteBuffer buffer = ByteBuffer.allocate(20);
			// Ini-Reset-Setzen
			buffer.put((byte) 0);
			buffer.put((byte) 1);
			buffer.flip();
			// flip sets the limit to 2, so exactly the value 1 (high byte 0, low byte 1) goes to
			// register 8, before the value 8 is written to register 800.
			modbusService.sendData((short) 8, buffer, 2000, 1);

			// Reset durchfuehren
			buffer.clear();
			buffer.put((byte) 0);
			buffer.put((byte) 8);
			buffer.flip();
			modbusService.sendData((short) 800, buffer, 2000, 1);
		}
		finally
		{
			modbusService.closeService();
		}
	}

	@Override
	public Set<ValueType> getValueTypes()
	{
		return(Collections.unmodifiableSet(this.m_ValueTypes));
	}

	@Override
	public MinMaxValue getValue(ValueType valueType, MinMaxEnum minMax)
	{
		// Returns null for a value type that no load has read yet.
		return(this.m_Values.get(minMax).get(valueType));
	}

	/**
	 * Private Helper um Werte zu lesen.
	 * 
	 * @throws java.io.IOException
	 *             bei Kommunikationsfehlern.
	 */
	private void readMaxima(IModbusService modbusService, ByteBuffer buffer) throws IOException
	{
		for (AddressRange range : MinMaxValueMap.getAddressRanges())
		{
			// Example: a range from 100 to 109 gives 10 words and 20 bytes. The 300-byte buffer
			// holds at most 150 registers, and a larger limit throws.
			int wordcount = range.getLastAddress() - range.getStartAddress() + 1;
			int bytecount = wordcount * 2;
			buffer.limit(bytecount);
			int address = range.getStartAddress();
			modbusService.readData((short) address, buffer, 3);

			// address moves in step with the bytes consumed: 2 registers per 4-byte float, 1
			// register per skipped 2-byte word.
			while (buffer.remaining() >= 2)
			{
				address += this.addValue(buffer, address) ? 2 : 1;
			}
		}
	}

	/**
	 * Eventuell wird ein Messwert als Max oder Min oder AvgMax eingetragen
	 * 
	 * @param address
	 *            Adresse des Wertes
	 * @param buffer
	 *            Buffer mit dem Wert.
	 * @return true, wenn ein Float-Wert (zwei Register) gelesen wurde, sonst false.
	 */
	private boolean addValue(
			ByteBuffer buffer,
			int address)
	{
		boolean result = false;
		// Messwert in der Map holen.
		ValueSpecification valspec = MinMaxValueMap.getValueSpecification(address);
		boolean valueok = (valspec != null);
		if (valueok)
		{
			MinMaxEnum minMax = valspec.getMinMax();
			ValueType vType = valspec.getValueType();
			// The value is stored with timestamp 0, and it replaces any earlier value of the same
			// kind and type.
			float floatvalue = buffer.getFloat();
			MinMaxValue mmVal = new MinMaxValue(minMax, vType, floatvalue, 0L);
			this.m_Values.get(minMax).put(vType, mmVal);
			if (!this.m_ValueTypes.contains(vType))
			{
				this.m_ValueTypes.add(vType);
			}
			result = true;
		}
		else
		{
			// An unmapped register is read and discarded so the buffer stays aligned with address.
			buffer.getShort();
			result = false;
		}
		return(result);
	}
}
