/*
 * Reads the time zone settings from the device into the configuration when the configuration holds
 * a time zone item. The actual Modbus reading is left to the shared time zone load tools, and the
 * nested factory registers this loader for that item class.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.timezone.TimeZoneLoadTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderTimezone implements IConfigDeviceLoaderModbus
{
	private LoaderTimezone()
	{
	}

	public static IItemLoaderFactory<TimeZoneConfigProxy> getFactory()
	{
		return new LoaderFactory();
	}

	@Override
	public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages)
	    throws IOException
	{
		if(config.hasConfigurationItem(TimeZoneConfigProxy.class))
		{
			TimeZoneConfigProxy timeZone = config.getConfigurationItem(TimeZoneConfigProxy.class);
			TimeZoneLoadTools.loadDeviceConfig(timeZone, modbusService, inBuffer);
		}
	}

	private static class LoaderFactory implements IItemLoaderFactory<TimeZoneConfigProxy>
	{
		@Override
		public Class<TimeZoneConfigProxy> getItemClass()
		{
			return TimeZoneConfigProxy.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
			return new LoaderTimezone();
		}
	}
}
