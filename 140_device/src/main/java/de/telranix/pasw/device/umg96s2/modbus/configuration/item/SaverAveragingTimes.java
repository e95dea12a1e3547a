/*
 * Writes the averaging times of the current, power and voltage groups to the device in a single
 * Modbus write, if the configuration holds an IAverageTimesConfiguration. Each configured time
 * base is mapped to the device's index code, and an unmapped value falls back to the default
 * index. The three codes go into the buffer as consecutive shorts. The register address comes from
 * LoaderAveragingTimes, so loading and saving use the same address.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96s2.configuration.averagingtimes.AveragingTimesHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverAveragingTimes implements IConfigDeviceSaverModbus {

	private SaverAveragingTimes() {
	}

	public static IItemSaverFactory<IAverageTimesConfiguration> getFactory() {
		return new SaverFactory();
	}

	@Override
	public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
			throws IOException {
		if (config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
			IAverageTimesConfiguration	avgTimesConfig = config.getConfigurationItem(IAverageTimesConfiguration.class);
			
			// The buffer is cleared, filled with three shorts in the order current, power,
			// voltage, and flipped so that sendData sees exactly those 6 bytes.
			outBuffer.clear();
			outBuffer.putShort((short) saveTimeBase(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.CURRENT));
			outBuffer.putShort((short) saveTimeBase(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.POWER));
			outBuffer.putShort((short) saveTimeBase(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.VOLTAGE));
			outBuffer.flip();
			// data to device
			modbusService.sendData((short) LoaderAveragingTimes.getModbusRegAvgTimes(),outBuffer, null);
			
		}
	}

	/**
	 * Returns the device index for one value group's configured time base.
	 */
	private int saveTimeBase(IAverageTimesConfiguration avgTimesConfig, IAverageTimesConfiguration.ValueGroup valGroup) {
		Element<TimeBaseValues> tbValueEle  = avgTimesConfig.getAverageTime(valGroup);
		return avgTime2AvgTimeIndex(tbValueEle.getValue());
	}

	/**
	 * An empty result from convertFromConfigToDevice becomes getDefaultIndex, so a time base
	 * without a device code is still written as a valid index.
	 */
	private static int avgTime2AvgTimeIndex(TimeBaseValues avgtime) {
		
		return AveragingTimesHelper.convertFromConfigToDevice(avgtime)
				 .orElseGet(AveragingTimesHelper::getDefaultIndex);
	}
	
	private static class SaverFactory implements IItemSaverFactory<IAverageTimesConfiguration> {

		@Override
		public Class<IAverageTimesConfiguration> getItemClass() {
			return IAverageTimesConfiguration.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
			return new SaverAveragingTimes();
		}
	}
}
