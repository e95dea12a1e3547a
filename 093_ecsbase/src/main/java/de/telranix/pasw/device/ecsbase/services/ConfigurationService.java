/*
 * Builds device configurations by creating a new Configuration and letting every
 * IConfigItemInjector registered in the default Lookup add its items for this service's device.
 * createEmptyConfiguration returns that result unchanged. getConfiguration also passes it through
 * updateConfiguration, which fills it with defaults. Saving commits the configuration and then
 * sends an informational message through sendMessage.
 */
package de.telranix.pasw.device.ecsbase.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.ecsbase.configuration.Configuration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * You can derive this class to write a custom IConfiguration service quickly.
 * It manages the config item injectors for you. Override the methods where you
 * need custom behaviour.
 *
 */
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
        Configuration config = createInternalConfiguration();
        // Each call builds a fresh configuration, so changes made to one returned earlier are not
        // seen here. A subclass that overrides updateConfiguration changes what this method
        // returns.
        updateConfiguration(config);
        return config;
    }

    private Configuration createInternalConfiguration() {
        Configuration result = new Configuration();
        Collection<? extends IConfigItemInjector> injectors
                = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, getDevice());
        }
        return result;
    }

    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        // The message is sent only after commit returns, so if commit throws, no message is sent.
        config.commit();
        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
    }
}
