/*
 * Writes the configuration's time zone settings to the device when a time zone item is present.
 * The Modbus writing is left to the shared time zone save tools, and the nested factory registers
 * this saver for that item class.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.timezone.TimeZoneSaveTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverTimezone implements IConfigDeviceSaverModbus
{
	private SaverTimezone()
	{
	}

	public static IItemSaverFactory<TimeZoneConfigProxy> getFactory()
	{
		return new SaverFactory();
	}

	@Override
	public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
	    throws IOException
	{
		if(config.hasConfigurationItem(TimeZoneConfigProxy.class))
		{
			TimeZoneConfigProxy timeZone = config.getConfigurationItem(TimeZoneConfigProxy.class);
			TimeZoneSaveTools.saveDeviceConfig(timeZone, modbusService, outBuffer);
		}
	}

	private static class SaverFactory implements IItemSaverFactory<TimeZoneConfigProxy>
	{
		@Override
		public Class<TimeZoneConfigProxy> getItemClass()
		{
			return TimeZoneConfigProxy.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{
			return new SaverTimezone();
		}
	}
}
