/*
 * Holds five fixed configuration blocks of the device, each a ConfigBuffer keyed by its start
 * address, and moves them over Modbus. readConfig and readConfigForTransmission fill every buffer
 * from the device, and sendConfig writes back only the buffers that report a change. Each loop
 * advances the task's work counter by one per buffer. The typed get and put methods find a value
 * by block address plus offset inside that block, and the address must be one of the five keys.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigReader
{
	/**
	 * LinkedHashMap keeps insertion order, so reads and sends visit the blocks in the order the
	 * constructor adds them.
	 */
	private final Map<Integer, ConfigBuffer> m_Address2Buffer = new LinkedHashMap<Integer, ConfigBuffer>();

	public ConfigReader()
	{
		// The map key and the first constructor argument must match, because lookups use the key
		// while each buffer is built with its own address.
		m_Address2Buffer.put(3519, new ConfigBuffer(3519, 60));
		m_Address2Buffer.put(6264, new ConfigBuffer(6264, 50));
		m_Address2Buffer.put(6426, new ConfigBuffer(6426, 48));
		m_Address2Buffer.put(7170, new ConfigBuffer(7170, 34));
		m_Address2Buffer.put(11104, new ConfigBuffer(11104, 120));
	}

	public int getSize()
	{
		return m_Address2Buffer.size();
	}

	/**
	 * Adds exactly getSize(), which is 5, to the task's work done, so a caller can use that count
	 * as the total for this step.
	 */
	public void readConfig(IModbusService modbusService, Task task) throws IOException
	{
		String tTitle = Bundle.DeviceConfiguration_LoadingConfigdata();
		task.setAction(tTitle);

		for (Integer address : m_Address2Buffer.keySet())
		{
			ConfigBuffer buffer = m_Address2Buffer.get(address);
			buffer.readData(modbusService);

			task.setWorkDone(task.getWorkDone() + 1);
		}
	}

	public void readConfigForTransmission(IModbusService modbusService, Task task) throws IOException
	{
		String tTitle = Bundle.DeviceConfiguration_LoadingConfigdata();
		task.setAction(tTitle);

		for (Integer address : m_Address2Buffer.keySet())
		{
			ConfigBuffer buffer = m_Address2Buffer.get(address);
			buffer.readData(modbusService);

			task.setWorkDone(task.getWorkDone() + 1);
		}
	}

	/**
	 * Unchanged buffers are not sent but still count one step, so progress still grows by 5
	 * however many blocks changed.
	 */
	public void sendConfig(IModbusService modbusService, Task task) throws IOException, InterruptedException
	{
		String tTitle = Bundle.DeviceConfiguration_TransmitConfigdata();
		task.setAction(tTitle);

		for (Integer address : m_Address2Buffer.keySet())
		{
			ConfigBuffer buffer = m_Address2Buffer.get(address);
			if (buffer.isChanged())
			{
				buffer.sendData(modbusService);
			}
			task.setWorkDone(task.getWorkDone() + 1);
		}
	}

	public ConfigBuffer getBuffer(int address)
	{
		return m_Address2Buffer.get(address);
	}

	/**
	 * An address that is not a key is silently ignored, as in every other put method here.
	 */
	public void putFloat(int address, int offset, float floatvalue)
	{
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			buffer.putFloat(offset, floatvalue);
		}
	}

	/**
	 * Returns null when the address is not a key; getShort and getInteger behave the same way.
	 */
	public Float getFloat(int address, int offset)
	{
		Float result = null;
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			result = buffer.getFloat(offset);
		}

		return result;
	}

	public void putShort(int address, int offset, short value)
	{
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			buffer.putShort(offset, value);
		}
	}

	public Short getShort(int address, int offset)
	{
		Short result = null;
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			result = buffer.getShort(offset);
		}

		return result;
	}

	public void putByte(int address, int offset, byte value)
	{
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			buffer.putByte(offset, value);
		}
	}

	/**
	 * Unlike the other getters, an unknown address yields 0, which cannot be told apart from a
	 * stored zero byte.
	 */
	public byte getByte(int address, int offset)
	{
		byte result = 0;
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			result = buffer.getByte(offset);
		}

		return result;
	}

	public void putInteger(int address, int offset, int intvalue)
	{
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			buffer.putInteger(offset, intvalue);
		}
	}

	public Integer getInteger(int address, int offset)
	{
		Integer result = null;
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			result = buffer.getInteger(offset);
		}

		return result;
	}

	/**
	 * Passes the block address on together with the caller's ByteBuffer; an unknown address does
	 * nothing.
	 */
	public void putBuffer(int address, ByteBuffer outbuffer)
	{
		ConfigBuffer buffer = m_Address2Buffer.get(address);
		if (buffer != null)
		{
			buffer.putBuffer(address, outbuffer);
		}
	}
}
