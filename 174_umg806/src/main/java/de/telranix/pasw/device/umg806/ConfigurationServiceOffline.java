package de.telranix.pasw.device.umg806;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg806.configuration.Configuration;

import org.openide.util.Lookup;

/**
 * UMG806 configuration service used without a device connection: the configuration holds the
 * defaults and is stored in the project only.
 */
public class ConfigurationServiceOffline extends BaseService implements IConfigurationService {

    public ConfigurationServiceOffline(final IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return getConfigurationWithDefaultConfigItems();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        final IConfiguration config = getConfigurationWithDefaultConfigItems();
        updateConfiguration(config);
        return config;
    }

    @Override
    public void saveConfiguration(final IConfiguration config) {
        // The identity is stored with the device in the project, then the items take over the values.
        IdentitySaver.saveIdentity(getDevice(), config.getConfigurationItem(IIdentity.class));
        config.commit();
        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigDataStored()));
    }

    @Override
    public void updateConfiguration(final IConfiguration config) {
        // Nothing can be read from a device, so all items get their defaults.
        config.initWithDefaults();
    }

    /**
     * Creates the configuration of this device type. Without a connection the modules cannot be
     * asked, so the items of the EI1 and ED1 modules are offered.
     *
     * @return the configuration
     */
    protected Configuration createConfiguration() {
        return new Configuration(getDevice(), true, true);
    }

    private IConfiguration getConfigurationWithDefaultConfigItems() {
        final Configuration config = createConfiguration();
        Lookup.getDefault().lookupAll(IConfigItemInjector.class)
                .forEach(itemInjector -> itemInjector.injectConfigItems(config, getDevice()));
        return config;
    }

}
