package de.telranix.pasw.device.counteremseries.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Ein Online Daten-Paket
 * 
 */
public class OnlineDataPacket
{
	/**
	 * Keeps insertion order, and a pair added twice is stored once.
	 */
	private final Set<ValueType> m_Values = new LinkedHashSet<>(50);
	private final IDevice m_Device;
	/**
	 * Starts empty, so the first getValues call allocates a buffer of the right size.
	 */
	private ByteBuffer m_bbData = ByteBuffer.allocate(0);
	private int m_StartRegister;
	private int m_LastRegister;
	private boolean m_ReadPacket = false;

	/**
	 * Konstruktor
	 * 
	 * @param pDeviceIn Referenz auf Telranix EM 3 Series Meter
	 */
	public OnlineDataPacket(final IDevice pDeviceIn)
	{
		m_Device = pDeviceIn;
	}

	/**
	 * Setzt die Modbus-Startadresse des Datenpakets
	 * 
	 * @param pStartRegister Modbus-Startadresse
	 */
	public void setStartRegister(final int pStartRegister)
	{
		m_StartRegister = pStartRegister;
	}

	/**
	 * Liefert die Modbus-Startadresse des Datenpakets
	 * 
	 * @return Modbus-Startadresse des Datenpakets
	 */
	public int getStartRegister()
	{
		return m_StartRegister;
	}

	/**
	 * Setzt die letzte Datenregister-Adresse
	 * 
	 * @param pLast Letzte Modbus-Registeradresse
	 */
	public void setLastRegister(final int pLast)
	{
		m_LastRegister = pLast;
	}

	/**
	 * Liefert die Anzahl Bytes im Datenpaket
	 * 
	 * @return Anzahl Bytes im Datenpaket
	 */
	public int getByteCount()
	{
		// Both registers are inclusive, and each register is 2 bytes. For example, start 100 and
		// last 119 give 20 registers, so 40 bytes.
		return (m_LastRegister + 1 - m_StartRegister) * 2;
	}

	/**
	 * Fügt einen Messwert (Values und Types) zum Datenpaket hinzu
	 * 
	 * @param pValues Values
	 * @param pType Types
	 */
	public void addValueType(Values pValues, Types pType)
	{
		m_Values.add(ValueType.valueOf(pValues, pType));
	}

	/**
	 * Liefert das Set mit allen Values-Types-Paaren des Online-Daten-Pakets
	 * 
	 * @return Set mit allen Values-Types-Paaren des Online-Daten-Pakets
	 */
	public Set<ValueType> getValueTypes()
	{
		// Returns a copy in insertion order, so callers cannot change the packet's set.
		Iterator<ValueType> oValueTypeIterator = null;
		Set<ValueType> oRc = null;

		if(m_Values != null)
		{
			oValueTypeIterator = m_Values.iterator();
			oRc = new LinkedHashSet<>(m_Values.size());

			while(oValueTypeIterator.hasNext() == true)
			{
				oRc.add(oValueTypeIterator.next());
			}
		}
		else
		{
			oRc = new LinkedHashSet<>(0);
		}

		return oRc;
	}

	/**
	 * Liest die Daten vom Meter und stellt diese im Puffer m_bbData zur Verfügung
	 * 
	 * @return Buffer mit den aktuellen Daten des Datenpakets
	 * @throws IOException Bei I/O-Fehlern
	 */
	public ByteBuffer getValues()
	    throws IOException
	{
		IModbusService oModbusService = null;

		if(m_bbData != null)
		{
			// After clear, remaining equals capacity. The buffer is reused only if the byte count
			// is unchanged, keeping its little-endian order.
			m_bbData.clear();
		}
		if((m_bbData == null) || (m_bbData.remaining() != getByteCount()))
		{
			m_bbData = ByteBuffer.allocate(getByteCount());
			m_bbData.order(ByteOrder.LITTLE_ENDIAN);
		}

		// The service is closed after every read, even when the read throws.
		oModbusService = m_Device.getService(IModbusService.class);
		try
		{
			oModbusService.readData((short)m_StartRegister, m_bbData, null);
		}
		finally
		{
			oModbusService.closeService();
		}

		return m_bbData;
	}

	/**
	 * Liefert, ob das Datenpaket als gelesen markiert ist
	 * 
	 * @return Wahr wenn als gelesen markiert, andernfalls Falsch
	 */
	public boolean getReadPacket()
	{
		return m_ReadPacket;
	}

	/**
	 * Setzt das Flag ob das Datenpaket aktuelle Daten beinhaltet
	 * 
	 * @param pRead True wenn aktuelle Daten enthalten, andernfalls False
	 */
	public void setReadPacket(final boolean pRead)
	{
		// Only stores the flag. getValues does not look at it.
		m_ReadPacket = pRead;
	}
}
