/*
 * Handles configuration for a device that has no live connection. Saving writes the settings to
 * the database, commits the configuration and then posts a warning that the device is not
 * connected. Updating adds the items of the preselected module, then applies defaults and
 * validates. Both methods work on the configuration passed in, together with the device held by
 * the base service.
 */
package de.telranix.pasw.device.umg96pamid.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg96pamid.configuration.Configuration;
import de.telranix.pasw.device.umg96pamid.moduleconfigsupport.ModuleConfigSupport;

import java.util.Optional;

/**
 * Configuration service for a device without connection.
 */
public class ConfigurationService
    extends BaseConfigurationService
{

    /**
     * Constructor.
     *
     * @param _device Device, the service belongs to.
     */
    public ConfigurationService(final IDevice _device) {
        super(_device);
    }

    public void saveConfiguration(final IConfiguration configuration) {

        // Persisting runs before commit, so if persistSettings throws, the configuration is not
        // committed and no warning is sent.
        ConfigurationSerializerDB.persistSettings(getDevice(), configuration);
        configuration.commit();

        // The warning is sent even though the save succeeded, so the user learns the values were
        // stored locally and not written to a device.
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    public void updateConfiguration(final IConfiguration configuration) {

        final ModuleConfigSupport configSupport = new ModuleConfigSupport();
        // An empty Optional means nothing is injected, and only the defaults and validation below
        // run.
        final Optional<IConfigItemInjector> inejctor = configSupport.getConfigItemInjectorForPreselectedModule(getDevice());

        inejctor.ifPresent( x -> x.injectConfigItems(configuration, getDevice()));

        // These run after injection, so both steps act on the configuration including any injected
        // module items.
        configuration.initWithDefaults();
        configuration.validate(configuration);
    }

    protected IConfiguration createConfiguration() {
        return new Configuration(getDevice());
    }

}
