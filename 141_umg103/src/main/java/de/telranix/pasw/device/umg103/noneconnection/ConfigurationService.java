/*
 * Builds device configurations locally and never reads them from the device. Each new
 * configuration is filled by every IConfigItemInjector registered in the default Lookup. Saving
 * commits the configuration and then sends a warning that the device is not connected. Requests
 * for the last configuration or a dated one throw UnsupportedOperationException.
 */
package de.telranix.pasw.device.umg103.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg103.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        // Injection runs first and initWithDefaults second. The injected items therefore end up
        // holding their default values, unlike the raw result of createEmptyConfiguration.
        Configuration config = createInternalConfiguration();
        updateConfiguration(config);
        return config;
    }

    private Configuration createInternalConfiguration() {
        Configuration result = new Configuration();

        // lookupAll returns every registered injector. If none are found, the loop does nothing
        // and an empty Configuration is returned.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, getDevice());
        }
        
        return result;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void saveConfiguration(IConfiguration config) {
        // The commit happens before the warning is sent, so the configuration is committed even
        // though the device is reported as not connected.
        config.commit();
        sendMessage(new Message(MessageType.Warning, ResourceTool.getResource("DeviceConfiguration.DeviceNotConnected")));
    }

    /**
     * This only resets the given configuration to its defaults. getConfiguration calls it right
     * after the injectors have run.
     */
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
    }


}
