/*
 * Reads the NTP server name from the device over Modbus and puts it, together with an NTP mode
 * derived from it, into the configuration's NTP item as initial values. Loaders are only built
 * through the nested factory because the constructor is private. loadDeviceConfig leaves the
 * configuration untouched when it has no NTP item.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pa.modbus.tools.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderNTPConfig implements IConfigDeviceLoaderModbus
{


	/**
	 * Start register of the NTP server name that loadDeviceConfig reads; the public getter exposes
	 * it.
	 */
	private static final short  MODBUS_REG_NTP_SERVERS = 0xa0;
	/**
	 * Length limit handed to ReaderTools.readStringFromDevice when the server name is read.
	 */
	private static final int MAX_LENGTH_NTP_SERVER_NAME = 64;

	public static short getModbusRegNtpServers()
	{
		return MODBUS_REG_NTP_SERVERS;
	}


	public static int getMaxLengthNtpServerName()
	{
		return  MAX_LENGTH_NTP_SERVER_NAME;
	}

	private LoaderNTPConfig()
	{
		super();
	}

	public static IItemLoaderFactory<INTP> getFactory()
	{
		return new LoaderFactory();
	}

	@Override
	public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException
	{
		if (config.hasConfigurationItem(INTP.class))
		{
			INTP ntpConfig = config.getConfigurationItem(INTP.class);
			//read ntp server
			final String servers = ReaderTools.readStringFromDevice(modbusService, inBuffer, MODBUS_REG_NTP_SERVERS, MAX_LENGTH_NTP_SERVER_NAME);

			// An empty server string yields Off, and any other text yields Active, so the mode is
			// never read from a register of its own.
			final NTPMode ntpMode =  (servers.isEmpty()) ? NTPMode.Off : NTPMode.Active;
			ntpConfig.getNTPMode().setInitialValue(ntpMode);
			ntpConfig.getNTPServer().setInitialValue(servers);
		}
	}

	private static class LoaderFactory implements IItemLoaderFactory<INTP>
	{

		@Override
		public Class<INTP> getItemClass()
		{
			return INTP.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
			// The loader has no instance fields, so the device and load parameters are not used
			// here.
			return new LoaderNTPConfig();
		}
	}


}
