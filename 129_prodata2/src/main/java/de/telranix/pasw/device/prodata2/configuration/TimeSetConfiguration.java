/*
 * Exposes the difference between the device clock and UTC as an element, and lets a save set the
 * device clock to PC time. loadConfig reads the difference and clears the time-set flag. When the
 * flag is set, saveConfig asks the device's ITimeSetService to set the clock and then rereads the
 * difference, so the element reflects the new clock.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.prodata2.modbus.timesetting.TimeReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeSetConfiguration extends BaseTimeSetConfiguration implements IConfigModbus, IConfigProData2
{
	private final Element<Long> m_TimeDiffVsUTC;

	private final IDevice m_Device;

	public TimeSetConfiguration(IDevice device)
	{
		super();

		m_Device = device;

		m_TimeDiffVsUTC = new Element<Long>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
		putElement( m_TimeDiffVsUTC );
	}



	/**
	 * Calls the base defaults first so its elements keep their defaults, then adds a zero
	 * difference.
	 */
	@Override
	public void setDefaults()
	{
		super.setDefaults();
		m_TimeDiffVsUTC.setDefaultValue(0L);
	}




	@Override
	public boolean validate()
	{
		return true;
	}



	public Element<Long> getTimeDiffVsUTC()
	{
		return m_TimeDiffVsUTC;
	}

	/**
	 * Returns null because this configuration keeps no element for that difference.
	 */
	public Element<Long> getLocalTimeDiffVsPCLocalTime()
	{
		return null;
	}



	public String getSpecialHint()
	{
		return Bundle.Configuration_UMG604_TimeSetConfigurationHint();
	}




	/**
	 * Clearing the flag after a load means a later save sets the clock only if the flag is set
	 * again.
	 */
	@Override
	public void loadConfig(IModbusService modbusService,
						   ByteBuffer inbuffer,
						   Task taskBar) throws IOException
	{
		long diffDeviceTimeVsUTC = TimeReader.readTimeDiff(modbusService);
		this.getTimeDiffVsUTC().setInitialValue(diffDeviceTimeVsUTC);
		this.setTimeSetEnabled(false);
		taskBar.progress();
	}




	@Override
	public void saveConfig(IModbusService modbusService,
						   ByteBuffer outbuffer,
						   Task taskBar) throws IOException
	{
		if(getTimeSetEnabled())
		{
			IDevice device = m_Device;
			ITimeSetService timesetsrvc = device.getService(ITimeSetService.class);
			// Without the service nothing is written and the flag stays set.
			if(timesetsrvc != null)
			{
				try
				{
					timesetsrvc.setTimeToPCTime(0L);
					this.readTime(modbusService);
				}
				finally
				{
					// Runs in finally, so the service is closed even if setting the clock or
					// rereading the time throws.
					timesetsrvc.closeService();
				}
			}
		}
	}



	/**
	 * Repeats the load sequence without progress reporting: it refreshes the difference after the
	 * clock was set and clears the flag.
	 */
	private void readTime(IModbusService modbusService) throws IOException
	{
		long diffDeviceTimeVsUTC = TimeReader.readTimeDiff(modbusService);
		this.getTimeDiffVsUTC().setInitialValue(diffDeviceTimeVsUTC);
		this.setTimeSetEnabled(false);
	}

}
