/*
 * Builds, resets and saves configurations for a single device. Every new configuration starts as a
 * fresh Configuration filled by each IConfigItemInjector found in the global lookup.
 * getConfiguration then resets that configuration to its defaults through updateConfiguration.
 * Saving commits the configuration and afterwards sends an informational message with the
 * localized stored-data text.
 */
package de.telranix.pasw.device.abb.services;

import de.telranix.pasw.device.abb.configuration.Configuration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {

        //create an instance of a device configuration
        Configuration config = createInternalConfiguration();
        // The result comes from injected items reset to defaults; nothing is read back from the
        // device here.
        updateConfiguration(config);
        return config;
    }

    private Configuration createInternalConfiguration() {
        Configuration result = new Configuration();
        // The injectors are looked up again on each call and run in whatever order the lookup
        // returns them.
        final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        injectors.stream().forEach((itemInjector) -> {
            itemInjector.injectConfigItems(result, getDevice());
        });
        return result;
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        config.commit();

        // Sent only after commit returns, so an exception from commit means no message is sent.
        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigDataStored()));

    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
    }

}
