/*
 * Saves a device's configuration over Modbus by supplying the inherited Modbus saver with the two
 * pieces it asks for: a ConfSaverFactory and a Lookup of save parameters built from the device by
 * LoadSaveParameterBuilder.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverModbus;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.ConfSaverFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Configuration Saver for umg96pql on modbus.
 */
public class ConfigSaverModbus extends AbstractConfigSaverModbus {


	/**
	 * The device and the error message list are passed unchanged to the base class; this class
	 * keeps no state of its own.
	 */
	public ConfigSaverModbus(final IDevice _device, final List<String> _errMsgStack) {
		super(_device, _errMsgStack);
	} // ctor.

	
	// **************************
	// * Implementation
	
	@Override
	protected IConfigSaverFactory getConfigSaverFactory() {
		// A new factory is created on every call; nothing is cached.
		return new ConfSaverFactory(); 
	} // getConfigSaverFactory

	
	@Override
	protected Lookup getSaveParameters() throws IOException {
		// May throw IOException because building the parameters reads version information from the
		// device.
		return LoadSaveParameterBuilder.buildSaveParameters(getDevice());
	} // getSaveParameters


} // class
