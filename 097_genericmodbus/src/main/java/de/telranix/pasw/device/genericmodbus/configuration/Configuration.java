package de.telranix.pasw.device.genericmodbus.configuration;

import de.telranix.pasw.device.configuration.impl.BaseConfiguration;

/**
 * A generic implementation of the device configurations.
 * <p>
 * It delegates the basic behaviour to its parent class.
 * 
 */
public class Configuration extends BaseConfiguration {

	@Override
	protected String getDeviceType() {
		// Fixed label returned for every device of this kind; unlike the other texts here, it is
		// not looked up through ResourceTool.
		return "Generic modbus device";
	}
}
