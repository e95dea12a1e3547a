/*
 * Base for this device's configuration services. Each new Configuration is filled by every
 * IConfigItemInjector found in the default Lookup. createEmptyConfiguration returns it as it is,
 * while getConfiguration also passes it through the subclass's updateConfiguration, which decides
 * where the values come from.
 */
package de.telranix.pasw.device.umg96rmpn.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmpn.configuration.Configuration;

import java.util.Collection;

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
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        Configuration config = createConfigurationInternal();
        // Runs after injection, so the subclass can fill in every item that the injectors added.
        updateConfiguration(config);

        return config;
    }

    public Configuration createConfigurationInternal() {
        Configuration result = new Configuration(getDevice());

        // Hier rufen wir jetzt unseren Injector auf
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        // With no registered injectors, the configuration keeps only what the Configuration
        // constructor creates.
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, getDevice());
        }

        return result;
    }

}
