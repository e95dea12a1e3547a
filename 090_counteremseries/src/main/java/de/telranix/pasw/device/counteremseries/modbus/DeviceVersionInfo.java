package de.telranix.pasw.device.counteremseries.modbus;

import de.telranix.pasw.device.counteremseries.Device;
import de.telranix.pasw.device.counteremseries.DeviceSubType;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Die Klasse bietet eine Möglichkeit beim Initialisieren des EM 3-5 Series Geräts optional eines der folgenden Daten zu lesen:
 * a) Der PID
 * b) Die Firmware Release
 * c) Den Typen des Geräts (CounterEM)
 * 
 */
public class DeviceVersionInfo
{
	private String m_PID;
	private int m_FWRelease;
	private DeviceSubType m_DevType;

	/**
	 * Liest den PID, die Firmware Release und den Typen des Geräts mittels Modbus-Kommandos ein
	 * 
	 * @param pModbusService Modbus-Service des angeschlossenen Geräts
	 * @throws IOException Kommunikation mit dem Gerät fehlgeschlagen
	 */
	public void readDeviceInfo(IModbusService pModbusService)
	    throws IOException
	{
		readDeviceInfo(pModbusService, ByteBuffer.allocate(50));
	}

	/**
	 * Liest den PID, die Firmware Release und den Typen des Geräts mittels Modbus-Kommandos ein
	 * 
	 * @param pModbusService Modbus-Service des angeschlossenen Geräts
	 * @param pReadBuffer Buffer in welchen der PID, die Firmware Release und der Typ eingelesen werden
	 * @throws IOException Kommunikation mit dem Gerät fehlgeschlagen
	 */
	public void readDeviceInfo(IModbusService pModbusService, final ByteBuffer pReadBuffer)
	    throws IOException
	{
		// Reads 24 bytes (12 registers) from 0x1003. Bytes 0-1 hold the sub type, 2-3 the firmware
		// release, and 10-23 the PID.
		pReadBuffer.clear();
		pReadBuffer.limit(24);

		pModbusService.readData((short)0x1003, pReadBuffer, null);
		// The caller's byte order is restored at the end. Absolute reads below stay within the
		// limit of 24.
		ByteOrder oOrderBackup = pReadBuffer.order();
		pReadBuffer.order(ByteOrder.LITTLE_ENDIAN);

		int iIndex = (pReadBuffer.getShort(0) & 0x0000ffff);
		// Codes above 4 fall back to index 0, UNKNOWN. Unsigned reading keeps the index from going
		// negative.
		if(iIndex > 4)
		{
			iIndex = 0;
		}
		m_DevType = DeviceSubType.values()[iIndex];
		// Read unsigned, so 0xFFFF gives 65535 instead of -1.
		m_FWRelease = (pReadBuffer.getShort(2) & 0x0000ffff);
		ByteBuffer bbPID = ByteBuffer.allocate(14);
		bbPID.limit(14);
		// The PID is at most 14 bytes and ends at the first zero byte. For example, 'A','B',0 sets
		// the limit to 2 and gives "AB". With no zero, all 14 bytes are used.
		for(int i = 0; i < 14; i++)
		{
			bbPID.put(i, pReadBuffer.get(10 + i));
			if(pReadBuffer.get(10 + i) == 0x00)
			{
				bbPID.limit(i);
				break;
			}
		}
		// ISO-8859-1 maps each byte to one character. Surrounding spaces are trimmed.
		m_PID = Device.DEVICE_CHARSET.decode(bbPID).toString().trim();

		pReadBuffer.order(oOrderBackup);
	}

	/**
	 * Liefert den ermittelten PID des angeschlossenen Geräts zurück, kann null sein, falls vorher nicht readDeviceInfo() aufgerufen wurde
	 * 
	 * @return PID als String
	 */
	public String getPID()
	{
		return m_PID;
	}

	/**
	 * Liefert die ermittelte Firmware Release des angeschlossenen Geräts zurück
	 */
	public int getFWRelease()
	{
		return m_FWRelease;
	}

	/**
	 * Liefert den ermittelten Gerätetypen des angeschlossenen Geräts zurück
	 */
	public DeviceSubType getDeviceType()
	{
		return m_DevType;
	}
}
