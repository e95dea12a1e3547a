/*
 * Converts the voltage connection mode between the measurement-circuit configuration item and the
 * byte at block 5000, offset 11, reached through ConfigReader. Both methods do nothing when the
 * configuration has no IMeasCircuitConfig item.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.shared_503_505.configuration.MeasCircuitConfig_503_505;
import de.telranix.pasw.device.umg503.commons.EDeviceOption;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;

public class MeasCircuitConfig extends MeasCircuitConfig_503_505
{
	public static void loadMeasCircuitConfig(IConfiguration config, ConfigReader configreader)
	{
		if (config.hasConfigurationItem(IMeasCircuitConfig.class))
		{
			IMeasCircuitConfig meascircuitConfig = config.getConfigurationItem(IMeasCircuitConfig.class);
			// Any non-zero byte means ThreeWire; only 0 means FourWire.
			Byte bytevalue = configreader.getByte(5000, 11);
			IMeasCircuitConfig.VoltageConnectionMode connectionmode = (bytevalue != 0)
					? IMeasCircuitConfig.VoltageConnectionMode.ThreeWire
					: IMeasCircuitConfig.VoltageConnectionMode.FourWire;
			meascircuitConfig.getVoltageConnectionMode().setInitialValue(connectionmode);
		}
	}

	public static void saveMeasCircuitConfig(IConfiguration config, ConfigReader configreader, DeviceVersionInfo devinfo)
	{
		if (config.hasConfigurationItem(IMeasCircuitConfig.class))
		{
			IMeasCircuitConfig meascircuitConfig = config.getConfigurationItem(IMeasCircuitConfig.class);

			Element<VoltageConnectionMode> ele = meascircuitConfig.getVoltageConnectionMode();
			IMeasCircuitConfig.VoltageConnectionMode connmode = ele.getValue();
			// FourWire writes 0. ThreeWire writes 1 only if the device options contain DREILEITER,
			// and otherwise nothing is written for this byte.
			if (IMeasCircuitConfig.VoltageConnectionMode.FourWire.equals(connmode))
			{
				configreader.putByte(5000, 11, (byte) 0);
			}
			else
			{
				if (IMeasCircuitConfig.VoltageConnectionMode.ThreeWire.equals(connmode)
					&& devinfo.getDeviceOptions().contains(EDeviceOption.DREILEITER))
				{
					configreader.putByte(5000, 11, (byte) 1);
				}
			}
		}
	}
}
