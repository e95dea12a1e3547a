package de.telranix.pasw.device.umg96pa.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pa.services.BaseConfigurationService;

import java.util.Optional;

/**
 * The UMG96PA configuration service implementation when no connection exists.
 */
public class ConfigurationService extends BaseConfigurationService {

	public ConfigurationService(IDevice device) {
		super(device);
	}

	public void saveConfiguration(IConfiguration config) {
		// Settings are only persisted and committed locally. The warning tells the user that no
		// device is connected to receive them.
		ConfigurationSerializerDB.persistSettings(getDevice(), config);
		config.commit();
		sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
	}

	/**
	 * Finds the software variant from the connected device. In case of none connection there is no software variant.
	 *
	 * @return an empty optional, because there is no connection to the device
	 */
	@Override
	protected Optional<SoftwareVariant> getSoftwareVariant() {
		return Optional.empty();
	}

	/**
	 * Finds the firmware from the connected device. In case of none connection there is no connected device to get the
	 * firmware version from.
	 *
	 * @return an empty optional, because there is no connection to the device
	 */
	@Override
	protected Optional<Float> getFirmwareRelease() {
		return Optional.empty();
	}

	@Override
	public void updateConfiguration(IConfiguration config) {
		Optional<IDeviceModule> moduleSelectedInConnType = getPreselectedModule();
		// No device data exists, so null is passed and only the module chosen in the connection
		// type drives injection. If no injector is found, nothing is injected.
		Optional<IConfigItemInjector> configInjector = getConfigInjector(null, moduleSelectedInConnType);
		// realize the injection of configuration items into the device configuration
		configInjector.ifPresent((injector) -> injector.injectConfigItems(config, getDevice()));

		// initialize the configuration items with their defaults
		config.initWithDefaults();
		// propagate the injected settings to the adapted view of the items (dependent items etc.)
		config.validate(config);
	}

}
