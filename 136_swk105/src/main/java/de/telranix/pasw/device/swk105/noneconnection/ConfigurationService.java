/*
 * Supplies device configurations without a live device link. Each configuration is built fresh and
 * filled by every config item injector registered in the global lookup. When it is requested as
 * the current configuration, it is also reset to defaults. Saving only commits the object locally
 * and reports a warning.
 */
package de.telranix.pasw.device.swk105.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.swk105.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    private Configuration createInternalConfiguration() {
        Configuration result = new Configuration(getDevice());
        // Every injector found gets the same new configuration and device, so items from separate
        // modules add up in one object.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        injectors.stream().forEach(itemInjector -> itemInjector.injectConfigItems(result, getDevice()));
        return result;
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        // Nothing is read from a device here: the current configuration is just the injected items
        // set to their defaults by updateConfiguration.
        Configuration config = createInternalConfiguration();
        updateConfiguration(config);
        return config;
    }

    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        // Commits the changes on the configuration object, then sends a warning that the device is
        // not connected, because nothing is transmitted.
        config.commit();
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
    }

}
