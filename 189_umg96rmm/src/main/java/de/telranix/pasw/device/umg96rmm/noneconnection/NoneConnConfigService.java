/*
 * Supplies configurations for a device without a connection, so nothing is read from hardware.
 * Each configuration is built fresh for the device and filled by every IConfigItemInjector
 * registered in the default Lookup. getConfiguration also resets it to defaults. Saving stores the
 * device identity, commits the configuration and posts a warning that the device is not connected.
 */
package de.telranix.pasw.device.umg96rmm.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96rmm.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public class NoneConnConfigService extends BaseService implements IConfigurationService {

    public NoneConnConfigService(IDevice device) {
        super(device);
    }
    
    @Override
    public IConfiguration createEmptyConfiguration() {
        return createConfigurationInternal();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        final Configuration config = createConfigurationInternal();
        // Defaults come from updateConfiguration, so this and explicit update calls share one
        // reset path.
        updateConfiguration(config);
        return config;
    }

    /**
     * Returns a new Configuration on each call. Injectors run in lookup order; with none
     * registered, the configuration holds only what its constructor sets up.
     */
    public Configuration createConfigurationInternal() {
        Configuration config = new Configuration(getDevice());
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(config, getDevice());
        }
        return config;
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        IdentitySaver.saveDeviceIdentity(getDevice(), config);
        config.commit();
        // The warning is sent only after identity saving and commit have returned without
        // throwing.
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
    }
}
