/*
 * Translates serial-port settings to and from the integer codes that a device register uses. Two
 * bidirectional maps hold the tables: baud rates map to codes 0 to 7, and stop-bit/parity pairs
 * map to codes 0 to 3. Lookups toward the device return empty for a setting that has no code.
 * Lookups from a device code return empty and log at SEVERE level when the code is unknown. The
 * stop-bit and parity readers decode the same combined code, so one register value yields both
 * settings.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.serialport;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;
import com.google.common.collect.HashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.umg103plus.confighelper.SerialPortHelper;

import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SerialPortLoaderHelper
{
	/**
	 * Code for AUTODETECT; it is also the code returned as the baud-rate default.
	 */
	private final static int BAUDRATE_DEFAULT_CODE = 0;
	private final static BiMap<ComPortBaudRate, Integer> BAUDRATE2CODE;
	private final static BiMap<StopBitParity, Integer> STOPBITPARITY2CODE;
	/**
	 * Default pair built from the helper's default stop bits and parity.
	 * getStopBitParityDefaultCode looks this pair up in STOPBITPARITY2CODE, so it must be one of
	 * the four pairs put there.
	 */
	private final static StopBitParity STOPBIT_PARITY_DEFAULT = new StopBitParity(SerialPortHelper
			.getStopBitsDefault(), SerialPortHelper.getParityDefault());
	
	
	static
	{
		// Codes must be unique within each map, because a Guava BiMap throws
		// IllegalArgumentException when a second key is put with an equal value.
		BiMap<ISerialPortConfiguration.ComPortBaudRate, Integer> map = EnumHashBiMap.create(ISerialPortConfiguration.ComPortBaudRate.class);
		map.put(ComPortBaudRate.AUTODETECT, BAUDRATE_DEFAULT_CODE);
		map.put(ComPortBaudRate.BAUD9600, 1);
		map.put(ComPortBaudRate.BAUD19200, 2);
		map.put(ComPortBaudRate.BAUD38400, 3);
		map.put(ComPortBaudRate.BAUD57600, 4);
		map.put(ComPortBaudRate.BAUD115200, 5);
		map.put(ComPortBaudRate.BAUD460800, 6);
		map.put(ComPortBaudRate.BAUD921600, 7);
		BAUDRATE2CODE = map;
		
		// Only four combinations have codes; two stop bits with even parity has none, for example,
		// so getStopBitParityCode returns empty for it.
		BiMap<StopBitParity, Integer> stpb = HashBiMap.create();
		stpb.put(new StopBitParity(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_NONE), 0);
		stpb.put(new StopBitParity(ComPortStopBits.STOPBIT_TWO, ComPortParity.PARITY_NONE), 1); 
		stpb.put(new StopBitParity(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_EVEN), 2);
		stpb.put(new StopBitParity(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_ODD), 3);
		STOPBITPARITY2CODE = stpb;
	}
	
	
	private SerialPortLoaderHelper()
	{
	}
	
	
	public static int getBaudrateDefaultCode()
	{
		return BAUDRATE_DEFAULT_CODE;
	}
	
	
	public static Optional<ComPortBaudRate> getBaudrateSetting(final int baudrateCode)
	{
		// Reverse lookup: code 3 gives BAUD38400, and code 8 gives empty plus a log entry.
		Optional<ComPortBaudRate> result = Optional.ofNullable(BAUDRATE2CODE.inverse().get(baudrateCode));
		
		if (!result.isPresent())
			getLogger().log(Level.SEVERE, String.format("device returned invaldi value for baud rate setting : %d", baudrateCode));
		
		return result;
	}
	
	
	private static Logger getLogger()
	{
		Class<?> clazz = SerialPortLoaderHelper.class;
		return Logger.getLogger(clazz.getName());
	}
	
	
	public static Optional<Integer> getBaudrateCode(final ComPortBaudRate baudrate)
	{
		return Optional.ofNullable(BAUDRATE2CODE.get(baudrate));
	}
	
	
	public static Optional<Integer> getStopBitParityCode(final ComPortStopBits stopBits, final ComPortParity parity)
	{
		return Optional.ofNullable(STOPBITPARITY2CODE.get(new StopBitParity(stopBits, parity)));
	}
	
	
	public static int getStopBitParityDefaultCode()
	{
		// The looked-up code is unboxed, so the default pair must be present in the map.
		return STOPBITPARITY2CODE.get(STOPBIT_PARITY_DEFAULT);
	}
	
	
	public static Optional<ComPortParity> getParitySetting(final int value)
	{
		// Decodes the combined code and keeps only its parity half: code 2 gives PARITY_EVEN,
		// while getStopBitSetting(2) gives STOPBIT_ONE.
		Optional<ComPortParity> result = Optional.ofNullable(STOPBITPARITY2CODE.inverse().get(value)).map((stpb) -> stpb.getParity());
		
		if (!result.isPresent())
			getLogger().log(Level.SEVERE, String.format("device returned invaldi value for parity setting : %d", value));
		
		return result;
	}
	
	
	public static Optional<ComPortStopBits> getStopBitSetting(final int value)
	{
		Optional<ComPortStopBits> result = Optional.ofNullable(STOPBITPARITY2CODE.inverse().get(value)).map((stpb) -> stpb.getStopBits());
		
		if (!result.isPresent())
			getLogger().log(Level.SEVERE, String.format("device returned invaldi value for stop-bit setting : %d", value));
		
		return result;
	}
	
	
	/**
	 * Immutable key pairing stop bits with parity. equals and hashCode compare both fields, so a
	 * freshly built pair finds the entry put in the static block.
	 */
	private static class StopBitParity
	{
		private final ComPortStopBits m_StopBits;
		private final ComPortParity m_Parity;
		
		
		private StopBitParity(final ComPortStopBits stopBits, final ComPortParity parity)
		{
			m_StopBits = stopBits;
			m_Parity = parity;
		}
		
		
		private ComPortStopBits getStopBits()
		{
			return m_StopBits;
		}
		
		
		private ComPortParity getParity()
		{
			return m_Parity;
		}
		
		
		@Override
		public int hashCode()
		{
			return Objects.hash(m_StopBits, m_Parity);
		}
		
		
		@Override
		public boolean equals(final Object obj)
		{
			if (obj == this)
				return true;
			
			if (obj == null || getClass() != obj.getClass())
				return false;
			
			return this.compareContent((StopBitParity)obj);
		}
		
		
		private boolean compareContent(final StopBitParity other)
		{
			// Both fields are enum constants, so identity comparison is equality.
			boolean result = m_StopBits == other.m_StopBits;
			result &= m_Parity == other.m_Parity;
			return result;
		}
	}
}
