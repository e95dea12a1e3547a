package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.WrongSerialNumberException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stellt Versionsinformationen vom angeschlossenen Modbus-Device bereit.
 */
public class DeviceVersionInfo
{
	/** Der Serial-Nummern-Divisor. Seriennummer: 123456 wird 0012-3456 ausgegeben ==> /10.000. */
	private static final int SERENUMRADIX = 10000;

	/** Die vom DeviceVersionInfo am Anfang akzeptierten SeriennummernHighBytes. */
	private static final Set<Integer> VALIDSERENUM;

	/** Die am DeviceVersionInfo-Exemplar gespeicherte Serialnummer. */
	private int m_Serenum = -1;

	/** Die  am DeviceVersionInfo-Exemplar gespeicherte Firmware-Version. */
	private int m_FWRelease = -1;

	/** Die am DeviceVersionInfo-Exmplar gespeicherte Hardware-Version. */
	private int m_HWVersion = -1;

	/** das IDevice, zu dessen DeviceVersionInfo das Exemplar gehoert. */
	private final IDevice m_Device;

	// Konstruktor

	/** Instantiiert die Instanz der Klasse DeviceVersionInfo. */
	public DeviceVersionInfo(IDevice device)
	{
		m_Device = device;
	}

	/** Gueltige Seriennummern-Praefixe. */
	static
	{
		// The accepted values of serial / 1,000,000, for example 75123456 gives 75 = 0x4B.
		Set<Integer> set = new HashSet<>(2);
		set.add(0x4B);
		set.add(0x59);
		VALIDSERENUM = Collections.unmodifiableSet(set);
	}

	/**
	 * <p>
	 * Ueber den ModbusService werden folgende Geraete-Informationen gelesen und als Membervariablen gespeichert: -
	 * Seriennummer - Firmware-Release - Hardware-Version
	 * </p>
	 * <p>
	 * Ist die Seriennummer ungueltig und das Geraet nicht im Bootload-Modus, wird eine WrongSerialNumberException
	 * geworfen.
	 * </p>
	 * 
	 * @throws java.io.IOException
	 *             bei Kommunikationsfehlern oder ungueltiger Seriennummer.
	 */
	public void readDeviceInfo() throws IOException
	{
		IModbusService modbusService = this.m_Device.getService(IModbusService.class);
		try
		{
			ByteBuffer bbuffer = ByteBuffer.allocate(200);
			// Eight bytes from register 911: serial int in bytes 0-3, firmware short in 4-5,
			// hardware short in 6-7.
			bbuffer.limit(8);
			modbusService.readData((short) 911, bbuffer, null);
			this.m_Serenum = bbuffer.getInt(0);
			// serial / 10000 / 100 equals serial / 1,000,000; the bootload serial is accepted even
			// when its prefix is not in the set.
			if (!DeviceVersionInfo.VALIDSERENUM.contains(this.m_Serenum / SERENUMRADIX / 100)
					&& !isDeviceInBootload(this.m_Serenum))
			{
				// When this is thrown, firmware and hardware keep -1 while the serial holds the
				// value read.
				throw new WrongSerialNumberException(getSerialNumberString(this.m_Serenum));
			}
			// getShort sign-extends, so register values above 32767 come back negative.
			this.m_FWRelease = bbuffer.getShort(4);
			this.m_HWVersion = bbuffer.getShort(6);
		}
		finally
		{
			// Closed even on failure; callers get the Modbus service again through getService
			// afterwards.
			modbusService.closeService();
		}
	}

	//************************************************************************************
	// Getters
	//************************************************************************************

	/**
	 * Return the Firmware-Release.
	 * 
	 * @return the Firmware-Release.
	 */
	public int getFWRelease()
	{
		return m_FWRelease;
	}

	/**
	 * Return the Hardware-Version.
	 * 
	 * @return the Hardware-Version.
	 */
	public int getHWVersion()
	{
		return m_HWVersion;
	}

	/**
	 * Gibt die Seriennummer des Geraetes zurueck.
	 * 
	 * @return Die Seriennummer.
	 */
	public int getSerenum()
	{
		return m_Serenum;
	}

	/**
	 * Gibt die Seriennummer in 4-4-stelliger Form wieder.
	 * 
	 * @return Die Serialnummer.
	 */
	public String getSerialNumberString()
	{
		return getSerialNumberString(m_Serenum);
	}

	// Statische Hilfstools

	/**
	 * Gibt die Seriennummer in 4-4-stelliger Form wieder.
	 *
	 * @param serenum
	 *            Die zu stringifizierende Seriennummer.
	 **/
	public static String getSerialNumberString(int serenum)
	{
		// For example, 12345678 gives "1234-5678".
		return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
	}

	/**
	 * Prueft, ob sich das Geraet im Bootload-Modus befindet.
	 * 
	 * @param serenum
	 *            Die wahrgenommene Seriennummer.
	 * @return true, wenn das Geraet im Bootmodus ist, sonst false.
	 */
	public static boolean isDeviceInBootload(int serenum)
	{
		// Exact match only; any other serial counts as not in bootload.
		return serenum == 170000000;
	}
}
