/*
 * Builds UMG 804 configurations by creating a Configuration and letting every IConfigItemInjector
 * in the global lookup add its items for this device. An empty configuration stops at that point,
 * while getConfiguration also resets all items to their defaults, so no values are read from the
 * device. Saving commits the configuration and then sends an informational "stored" message
 * through sendMessage.
 */
package de.telranix.pasw.device.umg804.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg804.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Configuration service of the UMG 804.
 *
 * Configurations are only initialised with their default values.
 *
 */
public class ConfigurationService extends BaseService implements IConfigurationService {

    /**
     * @param device the {@link IDevice} with the current configuration
     */
    public ConfigurationService(IDevice device) {
        super(device);
    }

    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        Configuration config = createInternalConfiguration();
        updateConfiguration(config);
        return config;

    }

    /**
     * Creates a new configuration with the config items of all registered
     * injectors.
     *
     * @return the created configuration object.
     */
    private Configuration createInternalConfiguration() {
        Configuration result = new Configuration();
        // Injectors come from Lookup.getDefault rather than the device's lookup, so the items
        // depend on what is registered globally; with no injectors, the configuration stays empty.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        injectors.forEach((itemInjector) -> itemInjector.injectConfigItems(result, getDevice()));
        return result;
    }

    public void saveConfiguration(IConfiguration config) {
        config.commit();
        // The message is sent only after commit returns, so it is not sent if commit throws.
        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigDataStored()));
    }

    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
    }

}
