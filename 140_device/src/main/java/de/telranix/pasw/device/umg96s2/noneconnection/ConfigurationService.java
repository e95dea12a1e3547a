/*
 * Handles configuration for a UMG96S2 when no connection exists. Saving stores the device identity
 * and commits the configuration locally, then sends a warning that no device is connected.
 * Updating resets the configuration to defaults and validates it, with no device read.
 */
package de.telranix.pasw.device.umg96s2.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96s2.configuration.Configuration;

/**
 * NoneConnectionType-specific implementation of
 * {@link de.telranix.pasw.device.core.config.api.services.IConfigurationService}.
 * <p>
 * Creates a {@link Configuration}; saving only stores the device identity and warns that no device is connected.
 */
public class ConfigurationService extends BaseConfigurationService {


	public ConfigurationService(IDevice device) {
		super(device);
	}

	@Override
	public void saveConfiguration(IConfiguration config) {
		// The identity is stored, then the configuration is committed, then the warning is sent,
		// and nothing is sent to a device.
		IdentitySaver.saveDeviceIdentity(getDevice(), config);
		config.commit();
		sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
	}

	@Override
	protected IConfiguration createConfiguration() {
		return new Configuration(getDevice());
	}

	@Override
	public void updateConfiguration(IConfiguration config) {
		// Defaults are set first so that validate then checks a fully filled configuration, which
		// is validated against itself.
		config.initWithDefaults();
		config.validate(config);
	}
}
