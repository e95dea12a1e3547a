/*
 * Configuration service for devices with no connection, built on the shared UMG 801 configuration
 * service and backed by a database serializer by default. When the offline-config toggle is on and
 * the connection type is not connectable, save and update skip the base implementation. The
 * configuration is then still committed, initialized with defaults and validated.
 */
package de.telranix.pasw.device.umg801.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.services.AbstractConfigurationService;
import de.telranix.pasw.device.umg801.services.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg801.services.IConfigurationSerializer;

public class ConfigurationService extends
		AbstractConfigurationService implements IConfigurationService
{


	/**
	 * Uses the database-backed serializer unless a caller supplies its own through the second
	 * constructor.
	 */
	public ConfigurationService(IDevice dev) {
		super(dev, new ConfigurationSerializerDB(dev));
	}

	

	public ConfigurationService(IDevice dev, IConfigurationSerializer serializer) {
		super(dev, serializer);
	}

	public static boolean isOfflineConfigToogleEnabled() {
		return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-offline-config", "false"));
	}

	@Override
	protected IConfiguration createConfiguration() {
		return new Configuration(this.getDevice());
	}
	

	@Override
	public void saveConfiguration(IConfiguration c) {
		// With the toggle off the base save always runs; with it on, it runs only if the
		// connection type reports itself connectable.
		if (!isOfflineConfigToogleEnabled() || getDevice().getConnectionType().isConnectable()) {
			super.saveConfiguration(c);
		}
		// Commit and the warning message run whether or not the base save ran.
		c.commit();
		sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
	}

	
	/**
	 * Updates the configuration to have all values initialized with defaults
	 * 
	 * @param c the configuration to update
	 */
	@Override
	public void updateConfiguration(IConfiguration c) {

		// Defaults go in before the base update, so the configuration holds initialized values
		// even when that update is skipped.
		c.initWithDefaults();
		if (!isOfflineConfigToogleEnabled() || getDevice().getConnectionType().isConnectable()) {
			super.updateConfiguration(c);
		}
		// Validation runs on both paths, after any values the base update loaded.
		c.validate(c);
	}
}
