/*
 * Builds device configurations by running every IConfigItemInjector registered in the default
 * Lookup over a new Configuration. updateConfiguration does nothing, so getConfiguration returns
 * the same kind of result as createEmptyConfiguration: only what the injectors add. Saving commits
 * the configuration, then sends an informational message through the base service.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.config.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService
{

    public ConfigurationService(IDevice device)
    {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration()
    {
        return createInternalConfiguration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException
    {
        Configuration config = createInternalConfiguration();
        updateConfiguration(config);
        return config;
    }
    
    private Configuration createInternalConfiguration()
    {
        Configuration config = new Configuration();
        // Injectors are looked up on every call, so any registered since the last call are
        // included. With none registered, the configuration stays as its constructor leaves it.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors)
        {
            itemInjector.injectConfigItems(config, getDevice());
        }
        return config;
    }

    @Override
    public void updateConfiguration(IConfiguration config)
    {
         // Nothing to do
    }

    @Override
    public void saveConfiguration(IConfiguration config)
    {
        // Commit runs first, so the saved message is sent only after commit returns without
        // throwing.
        config.commit();
        sendMessage(new Message(MessageType.Informational, Bundle.Mi_saved()));
    }
}
