/*
 * Reuses the umg801 database configuration serializer for this device package, exposing it under
 * the same simple class name and the IConfigurationSerializer interface.
 */
package de.telranix.pasw.device.umg800.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg801.services.IConfigurationSerializer;

import java.util.function.Consumer;
import java.util.logging.Logger;

/**
 * The superclass is written fully qualified because it shares this class's simple name.
 */
public class ConfigurationSerializerDB extends de.telranix.pasw.device.umg801.services.ConfigurationSerializerDB
		implements IConfigurationSerializer {

	private static final Logger LOGGER = Logger.getLogger(ConfigurationSerializerDB.class.getName());

	/**
	 * Holds no state of its own; the device goes straight to the superclass.
	 */
	public ConfigurationSerializerDB(IDevice device) {
		super(device);
	}

	/**
	 * Load and save run the inherited intern methods.
	 */
	public void load(IConfiguration config) {
		loadIntern(config);
	}

	public void save(IConfiguration config, Consumer<Message> processMessage) {
		super.saveIntern(config);
	}
}
