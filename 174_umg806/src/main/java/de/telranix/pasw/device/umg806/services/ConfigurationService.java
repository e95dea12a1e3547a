/*
 * Configuration service for this device. Each request builds a new Configuration object for the
 * device and lets every config item injector registered in the global lookup add its items.
 * Reading a configuration goes through the same build step and then sets it to its defaults.
 * Saving commits the configuration and then sends an informational message to report it.
 */
package de.telranix.pasw.device.umg806.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.configuration.Configuration;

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
        
        // A new instance is built on every call; nothing is cached between calls.
        final Configuration config = createInternalConfiguration();
        
        // Fills the freshly built configuration with defaults before returning it;
        // createEmptyConfiguration skips this step.
        this.updateConfiguration(config);
        
        return config;
    }
    
    private Configuration createInternalConfiguration(){
        
        final Configuration result = new Configuration(getDevice(), false, false);
        // Every injector registered in the default lookup is applied; if none are registered, the
        // configuration keeps only what its constructor sets up.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        injectors.stream().forEach((IConfigItemInjector itemInjector)
                -> itemInjector.injectConfigItems(result, getDevice()
        ));
        
        return result;
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        
        // The commit comes first, so the stored message is sent only if commit returns without
        // throwing.
        config.commit();
        
        this.sendMessage(
            new Message(MessageType.Informational,
                Bundle.DeviceConfiguration_ConfigDataStored()
        ));
    }

    
    @Override
    public void updateConfiguration(IConfiguration config) {
        // Updating here only resets the given configuration to its defaults.
        config.initWithDefaults();
    }
}
