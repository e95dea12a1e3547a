/*
 * Builds device configurations for this service's device. Each one starts as a new Configuration,
 * is filled with defaults, and then receives extra config items from every IConfigItemInjector
 * registered in the NetBeans default Lookup. createEmptyConfiguration returns that result as it
 * is. getConfiguration also passes it through updateConfiguration before returning it.
 */
package de.telranix.pasw.device.prodata2.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.prodata2.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public abstract class BaseConfigurationService extends BaseService implements IConfigurationService {

    public BaseConfigurationService(IDevice _device) {
        super(_device);
    }

    public IConfiguration createEmptyConfiguration() {
        return createConfigurationInternal();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {

        Configuration config = createConfigurationInternal();

        updateConfiguration(config);

        return config;
    }

    public Configuration createConfigurationInternal() {

        Configuration result = new Configuration(getDevice());

        result.initWithDefaults();

        // Injectors are looked up again on every call and run in the order the Lookup returns
        // them. If none are registered, the configuration keeps only its defaults.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);

        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, this.getDevice());
        }
        return result;
    }
}
