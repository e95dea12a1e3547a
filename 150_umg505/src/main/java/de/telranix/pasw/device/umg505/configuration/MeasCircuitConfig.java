/*
 * Loads and saves the voltage connection mode of the measurement circuit as one byte in the binary
 * configuration image. The byte lies at offset 11 from base address 5000. Zero means four-wire and
 * any other value means three-wire. Saving three-wire requires the DREILEITER device option.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.shared_503_505.configuration.MeasCircuitConfig_503_505;
import de.telranix.pasw.device.umg505.modbus.DeviceVersionInfo;

/**
 * Measurement circuit configuration.
 */
public class MeasCircuitConfig extends MeasCircuitConfig_503_505 {

	/** Loading the connection mode */
	public static void loadMeasCircuitConfig(IConfiguration configuration, ConfigReader configReader) {
		if (configuration.hasConfigurationItem(IMeasCircuitConfig.class)) {
			IMeasCircuitConfig newVoltageConnectionMode = configuration.getConfigurationItem(IMeasCircuitConfig.class);
			int offsetvoltageconnectionMode = 5000;
			
			int offsetvoltageconnectionMode2 = 11; // 1 byte
			// One byte is read at offset 11 from base 5000.
			Byte connectionMode = configReader.getByte(offsetvoltageconnectionMode, offsetvoltageconnectionMode2);
			VoltageConnectionMode voltageconnectionMode;
			// Only 0 maps to FourWire, so for example both 1 and 2 load as ThreeWire.
			if(connectionMode != 0)
				voltageconnectionMode = VoltageConnectionMode.ThreeWire;
			else
				voltageconnectionMode = VoltageConnectionMode.FourWire;
			
			newVoltageConnectionMode.getVoltageConnectionMode().setInitialValue(voltageconnectionMode);
		}
	}

	/** Saving the connection mode */
	public static void saveMeasCircuitConfig(IConfiguration configuration, ConfigReader configReader, DeviceVersionInfo version) {
		if (configuration.hasConfigurationItem(IMeasCircuitConfig.class)) {
			IMeasCircuitConfig newVoltageConnectionMode = configuration.getConfigurationItem(IMeasCircuitConfig.class);
			VoltageConnectionMode voltConnectionMode = newVoltageConnectionMode.getVoltageConnectionMode().getValue();
			
			int offsetvoltageconnectionMode 	= 5000;
			int offsetvoltageconnectionMode2 	= 11;

			// FourWire is always written as 0. ThreeWire is written as 1 only when the device
			// lists DREILEITER; otherwise, or for any other mode, the byte in the image is not
			// written.
			if (VoltageConnectionMode.FourWire.equals(voltConnectionMode)) {
				configReader.putByte(offsetvoltageconnectionMode, offsetvoltageconnectionMode2, (byte) 0);
			} else if (VoltageConnectionMode.ThreeWire.equals(voltConnectionMode)
					&& version.getDeviceOptions().contains(DeviceVersionInfo.DeviceOption.DREILEITER)) {
				configReader.putByte(offsetvoltageconnectionMode, offsetvoltageconnectionMode2, (byte) 1);
			}
		}
	}
	
	
}
