/*
 * Builds configurations for the device. Each new configuration is created for the device and then
 * filled by every IConfigItemInjector registered in the global lookup. getConfiguration then also
 * runs updateConfiguration, which subclasses override.
 */
package de.telranix.pasw.device.umg96rmel.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmel.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Service for reading and storing a configuration.
 */
public abstract class BaseConfigurationService extends BaseService implements IConfigurationService {

    public BaseConfigurationService(final IDevice device) {
        
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {

        // An empty configuration still receives the injected items; only updateConfiguration is
        // skipped.
        return createConfigurationInternal();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {

        Configuration config = createConfigurationInternal();
        // Dispatched dynamically, so a subclass's updateConfiguration decides the contents; the
        // base version only applies defaults.
        updateConfiguration(config);
        return config;
    }

    public Configuration createConfigurationInternal() {
        Configuration result = createConfiguration();
        // Injectors are looked up on every call and run in the order the lookup returns them; with
        // none registered, the configuration stays as createConfiguration built it.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, getDevice());
        }
        return result;
    }

    /**
     * Overridable factory; createConfigurationInternal injects items into whatever this returns.
     */
    protected Configuration createConfiguration() {
        
        return new Configuration(getDevice());
    }

    @Override
    public void updateConfiguration(final IConfiguration config) {
        
        // only default init from config
        config.initWithDefaults();
    }
}
