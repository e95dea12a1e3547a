/*
 * Builds configuration objects for a device in two stages: the subclass creates the bare
 * configuration, then every IConfigItemInjector registered in the global Lookup adds items to it
 * for this device. createEmptyConfiguration stops there, while both getConfiguration variants pass
 * the result on to updateConfiguration, one of them limited to the given item classes.
 */
package de.telranix.pasw.device.impl.config.ext.services.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.Collection;
import java.util.Set;

import org.openide.util.Lookup;

public abstract class BaseConfigurationService extends BaseService implements IConfigurationService {

    public BaseConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return createConfigurationInternal();
    }

    @Override
    public IConfiguration getConfiguration() {
        final IConfiguration config = createConfigurationInternal();
        updateConfiguration(config);
        return config;
    }

    @Override
    public IConfiguration getConfiguration(Set<Class<? extends IConfigurationItem>> configItems) {
        final IConfiguration config = createConfigurationInternal();
        updateConfiguration(config, configItems);
        return config;
    }

    /**
     * Called once for each configuration built here; the returned object is then handed to the
     * injectors.
     */
    protected abstract IConfiguration createConfiguration();

    private IConfiguration createConfigurationInternal() {
        final IConfiguration result = createConfiguration();
        // Injectors all run on the same object before any update, so the items they add already
        // exist when updateConfiguration is called.
        final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        injectors.forEach((itemInjector) -> itemInjector.injectConfigItems(result, getDevice()));
        return result;
    }
}
