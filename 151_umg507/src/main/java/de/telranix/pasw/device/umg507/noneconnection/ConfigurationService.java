/*
 * Builds UMG507 configuration objects without ever contacting a device. Each new object is filled
 * with config items by every IConfigItemInjector registered in the global Lookup, and then reset
 * to defaults. createEmptyConfiguration applies the defaults directly, while getConfiguration does
 * it through updateConfiguration, so both return an equivalent object. Saving only commits the
 * object locally and posts a warning that the device is not connected. Lookups by date or of the
 * last configuration throw UnsupportedOperationException.
 */
package de.telranix.pasw.device.umg507.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.umg507.configuration.Configuration;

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
        Configuration config = createInternalConfiguration();
        
        config.initWithDefaults();
        
        return config;
    }
    
    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException
    {
        Configuration config = createInternalConfiguration();
        // updateConfiguration only applies defaults here, so no NoConfigurationFoundException is
        // raised on this path.
        updateConfiguration(config);
        return config;
    }
    
    private Configuration createInternalConfiguration()
    {
        Configuration result = new Configuration(false);

        // Injectors run in Lookup order; with none registered, the configuration keeps only what
        // its constructor sets up.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors)
        {
            // Each injector gets this service's device, so the items it adds can depend on that
            // device.
            itemInjector.injectConfigItems(result, getDevice());
        }
        
        return result;
    }
    
    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveConfiguration(IConfiguration config)
    {
        // Commit runs before the warning, so local changes are kept even though nothing reaches a
        // device.
        config.commit();
        
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config)
    {
        config.initWithDefaults();  
    }

}
