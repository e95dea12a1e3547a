/*
 * Writes the configured aligned-interval averaging time to the device as one Modbus register. The
 * factory builds a saver that takes firmware and hardware info from the save parameters.
 * saveDeviceConfig converts the averaging time to a device code, divides the code by a factor
 * computed from that info by LoaderAlignedIntervalAveragingConfig, and sends the result as a
 * single short to register 0x7b10. Nothing is written when the configuration has no averaging
 * item.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAlignedIntervalAveragingTimesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.averaging.alignedinterval.TimeBaseDecode;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverAlignedIntervalAveragingConfig implements IConfigDeviceSaverModbus
{

	/**
	 * Fabric
	 */
	private static class SaverFactory implements IItemSaverFactory<IAlignedIntervalAveragingTimesConfig>
	{
		@Override
		public Class<IAlignedIntervalAveragingTimesConfig> getItemClass()
		{
			return IAlignedIntervalAveragingTimesConfig.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{
			// Device info comes from the save parameters, not from the device argument.
			return new SaverAlignedIntervalAveragingConfig(saveParameters);
		}
	}

	/**
	 * Filled with help of the Fabric.
	 */
	private final IDeviceFWAndHWInfo m_DeviceInfo;

	/**
	 * Private C'tor, to be used by the Fabric ONLY.
	 */
	private SaverAlignedIntervalAveragingConfig(Lookup saveParameters)
	{
		// Lookup returns null when no IDeviceFWAndHWInfo was registered in the save parameters.
		m_DeviceInfo = saveParameters.lookup(IDeviceFWAndHWInfo.class);
	}

	/**
	 * Get the Fabric.
	 */
	public static IItemSaverFactory<IAlignedIntervalAveragingTimesConfig> getFactory()
	{
		return new SaverFactory();
	}

	@Override
	public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
			throws IOException
	{
		if (config.hasConfigurationItem(IAlignedIntervalAveragingTimesConfig.class))
		{
			IAlignedIntervalAveragingTimesConfig avgTimeConfig = config.getConfigurationItem(IAlignedIntervalAveragingTimesConfig.class);

			// Maps the configured averaging time to the integer code the device uses.
			int code = TimeBaseDecode.decodeToDevice(avgTimeConfig.getAveragingTime().getValue());

			// device-specific scaling of the averaging time code
			int factor = LoaderAlignedIntervalAveragingConfig.calcFactorForAvgTime(m_DeviceInfo);

			outBuffer.clear();
			// Integer division truncates: code 900 with factor 60 gives 15, and code 7 with factor
			// 2 gives 3. The cast to short keeps only the low 16 bits.
			outBuffer.putShort((short)(code / factor));
			// flip sets the limit to 2 and the position to 0, so exactly the one short is sent.
			outBuffer.flip();
			modbusService.sendData((short)0x7b10, outBuffer, null);
		}
	}
}
