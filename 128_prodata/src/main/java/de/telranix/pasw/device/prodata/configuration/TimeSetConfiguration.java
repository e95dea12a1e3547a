package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITimeSetService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holds whether a time set is requested and the device-minus-PC time difference in seconds for
 * this device.
 */
public class TimeSetConfiguration extends BaseTimeSetConfiguration
{
	private boolean m_TimeSetEnabled;
	private final Element<Long> m_TimeDiffVsUTC;
	
	/**
	 * Constructor to set the default values.
	 * It is only allowed to change the values, after creation.
	 */
	public TimeSetConfiguration()
	{
		super();
		m_TimeSetEnabled = false;
		// The element is created on the shared property change support, so changes to it reach the
		// same listeners as the enable flag.
		m_TimeDiffVsUTC = new Element<>("TIMEDIFFVSPCUTC",  this.getPropertyChangeSupport());
		putElement(m_TimeDiffVsUTC.getName(), m_TimeDiffVsUTC);
		m_TimeDiffVsUTC.setDefaultValue(0L);
		// A fresh configuration reports a difference of 0 until readTime stores a measured value.
		m_TimeDiffVsUTC.setInitialValue(m_TimeDiffVsUTC.getDefaultValue());
	}
	
	@Override
	public boolean validate(IConfigurationItem confItem)
	{
		// Only the type is checked; any ITimeSetConfiguration passes, any other item throws
		// instead of returning false.
		Boolean result = true;
		if (!(confItem instanceof ITimeSetConfiguration))
		{
			throw new IllegalArgumentException("Must be of Type 'ITimeSetConfiguration'");
		}
		return result;
	}
	
	@Override
	public boolean getTimeSetEnabled()
	{
		return m_TimeSetEnabled;
	}	
	
	@Override
	public void setTimeSetEnabled(boolean enabled)
	{
		this.m_TimeSetEnabled = enabled;
		// The old value is given as the negation of the new one, so listeners are notified on
		// every call, even when the flag is set to the value it already had.
		this.getPropertyChangeSupport().firePropertyChange("TIMESETENABLED", !enabled, enabled);
	}
	
	@Override
	public Element<Long> getTimeDiffVsUTC()
	{
		return this.m_TimeDiffVsUTC;
	}
	
	@Override
	public Element<Long> getLocalTimeDiffVsPCLocalTime()
	{
		// This configuration offers no local-time difference; callers get null.
		return null;
	}
	
	@Override
	public String getTimeDiffUnit() 
	{
		return Bundle.TimeSetConfig_UMG96S_TimeDiffUnits();
	}
	
	/**
	 * Resets the flag without firing a change event and sets only the default of the time
	 * difference.
	 */
	void setDefaults()
	{
		m_TimeSetEnabled = false;
		m_TimeDiffVsUTC.setDefaultValue(0L);
	}
	
	@Override
	public String getSpecialHint()
	{
		return null;
	}
	
	/**
	 * Loads the time set configuration from the device
	 * @param config the configuration to load to
	 * @param modbusService the modbusService to load with
	 * @param inbuffer the buffer for the modbus download
	 * @throws IOException if any modbus exception is detected
	 */
	public static void loadTimeSetConfiguration(final IConfiguration config, final IModbusService modbusService, ByteBuffer inbuffer) throws IOException
	{
		if(config.hasConfigurationItem(ITimeSetConfiguration.class))
		{
			ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
			readTime(timesetconfig, modbusService, inbuffer);
			// Loading always clears the flag, so a time set is only made when it is enabled again
			// before saving.
			timesetconfig.setTimeSetEnabled(false);
		}
	}
	
	/**
	 * Checks wether a time set could be made or not
	 * @param config the configuration to check for the time set
	 * @return true, if a time set could be made
	 */
	public static boolean isTimeSetAllowed(final IConfiguration config)
	{
		boolean result = false;
		// Without a time set item the answer is false.
		if(config.hasConfigurationItem(ITimeSetConfiguration.class))
		{
			ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
			result = timesetconfig.getTimeSetEnabled();
		}
		return result;
	}

	/**
	 * Saves the time set configuration to the device
	 * @param config the configuration to save to
	 * @param modbusService the modbusService to save to
	 * @param outbuffer the buffer for the modbus upload
	 * @param timesetservice the timeset service to use
	 * @throws IOException if any modbus exception is detected
	 */
	public static void saveTimeSetConfiguration(final IConfiguration config, final IModbusService modbusService, ByteBuffer outbuffer, ITimeSetService timesetservice) throws IOException
	{
		if(config.hasConfigurationItem(ITimeSetConfiguration.class))
		{
			ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
			// A null service skips the time set without error.
			if(timesetconfig.getTimeSetEnabled() && timesetservice != null)
			{
				timesetservice.setTimeToPCTime(0L);
				// After setting the device to PC time the difference is read back into a fresh
				// buffer, so the shown value reflects the new device time.
				ByteBuffer inbuffer = ByteBuffer.allocate(20);
				readTime(timesetconfig, modbusService, inbuffer);
			}
		}
	}
	
	/**
	 * Read the timing information from the device
	 * @param timesetconfig the timeset configuration
	 * @param modbusService the modbus interface
	 * @param inbuffer the buffer to read with
	 * @throws IOException if any modbus error occurs
	 */
	private static void readTime(ITimeSetConfiguration timesetconfig, final IModbusService modbusService, ByteBuffer inbuffer) throws IOException
	{
		// Clearing resets the position and the limit restricts the read to 4 bytes; the buffer
		// needs a capacity of at least 4.
		inbuffer.clear();
		inbuffer.limit(4);
		modbusService.readData((short) -251, inbuffer, null);
		// The first 4 bytes are read as a signed int in the buffer's byte order, independent of
		// its position.
		long devicetime = inbuffer.getInt(0);
		// Integer division drops milliseconds. Example: device 1000 s, PC 990 s gives a difference
		// of 10, meaning the device is 10 s ahead.
		long pctime = System.currentTimeMillis() / 1000;
		
		timesetconfig.getTimeDiffVsUTC().setInitialValue(devicetime - pctime);
	}
}
