/*
 * Loads a device's configuration over Modbus by supplying the inherited Modbus loader with the two
 * pieces it asks for: a ConfLoaderFactory and a Lookup of load parameters built from the device by
 * LoadSaveParameterBuilder.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.ConfLoaderFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Configuration Reader for umg96pql on Modbus.
 */
public class ConfigReaderModbus extends AbstractConfigLoaderModbus {


	/**
	 * The device and the error message list are passed unchanged to the base class; this class
	 * keeps no state of its own.
	 */
	public ConfigReaderModbus(final IDevice _device, final List<String> _errMsgStack) {
		super(_device, _errMsgStack);
	} // ctor.


	// **************************
	// * Implementation

	@Override
	protected IConfigLoaderFactory getConfigLoaderFactory() {
		// A new factory is created on every call; nothing is cached.
		return new ConfLoaderFactory(); 
	} // getConfigLoaderFactory

	
	@Override
	protected Lookup getLoadParameters() throws IOException {
		// May throw IOException because building the parameters reads version information from the
		// device.
		return LoadSaveParameterBuilder.buildLoadParameters(getDevice());
	} // getLoadParameters

} // class
