/*
 * Handles configuration for a device that has no live connection. Saving writes the settings to
 * the database store, commits the configuration and then sends a warning that the device is not
 * connected. Updating first injects the config items of the preselected module, if there is one,
 * then fills in defaults and validates. createConfiguration supplies the configuration object this
 * base service works with.
 */
package de.telranix.pasw.device.umg96pamidplus.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg96pamid.configuration.Configuration;
import de.telranix.pasw.device.umg96pamidplus.moduleconfigsupport.ModuleConfigSupport;

import java.util.Optional;

/**
 * Not connected configuration handling service.
 */
public class ConfigurationService extends BaseConfigurationService {


    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public void saveConfiguration(IConfiguration p_config) {
        ConfigurationSerializerDB.persistSettings(getDevice(), p_config);
        p_config.commit();
        // The warning is sent after every save, once the settings have been persisted and
        // committed.
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration p_config) {

        // Inject the config items of the preselected module
        Optional<IConfigItemInjector> configInjector = new ModuleConfigSupport().getConfigItemInjectorForPreselectedModule(getDevice());
        // When no injector exists for the preselected module, nothing is injected, and only the
        // items already present get defaults and validation.
        configInjector.ifPresent(injector -> injector.injectConfigItems(p_config, getDevice()));

        // Defaults are filled after injection, so injected items are present when defaults are
        // applied.
        p_config.initWithDefaults();
        p_config.validate(p_config);
    }

    @Override
    protected IConfiguration createConfiguration() {
        return new Configuration(getDevice());
    }
}
