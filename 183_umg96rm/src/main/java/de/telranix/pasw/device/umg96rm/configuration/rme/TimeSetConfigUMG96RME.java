/*
 * Time-set configuration for the RME module. Loading reads the device's offset from UTC through
 * TimeReaderUMG96RME and leaves time setting switched off. Saving sets the device clock to PC time
 * through ITimeSetService only when the user switched time setting on, then re-reads the offset.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.umg96rm.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg96rm.modbus.umg96rme.TimeReaderUMG96RME;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeSetConfigUMG96RME extends TimeSetConfiguration implements IConfigUMG96RM
{
	public String getSpecialHint()
	{
		return Bundle.Configuration_UMG604_TimeSetConfigurationHint();
	}

	@Override
	public void loadConfig(final IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar)
			throws IOException
	{
		// read config values for controls
		this.readTime(modbusService);
		this.setTimeSetEnabled(false);
		taskBar.progress();
	}

	@Override
	public void saveConfig(final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer,
			final Task taskBar) throws IOException
	{
		// Unless the user enabled time setting after loading, saving leaves the device clock
		// alone.
		if (this.getTimeSetEnabled())
		{
			final ITimeSetService timesetsrvc = device.getService(ITimeSetService.class);
			// Without a time-set service nothing is written and no error is raised.
			if (timesetsrvc != null)
			{
				try
				{
					// sync device time with PC
					timesetsrvc.setTimeToPCTime(0L);
					// Re-reading shows the offset after the clock was set, and it switches time
					// setting off again.
					this.readTime(modbusService);
				}
				finally
				{
					// The service is closed even when setting or reading the time throws.
					timesetsrvc.closeService();
				}
			}
		}

	}

	private void readTime(final IModbusService modbusService) throws IOException
	{
		final long timeDiffDeviceVsUTC = TimeReaderUMG96RME.readTimeDiff(modbusService);
		// Stored as the initial value, so it reflects the device state rather than a user edit.
		this.getTimeDiffVsUTC().setInitialValue(Long.valueOf(timeDiffDeviceVsUTC));
		// Each read switches time setting off, so a later save sets the clock only if the user
		// enables it again.
		this.setTimeSetEnabled(false);
	}

}
