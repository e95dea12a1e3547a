/*
 * Builds a device configuration without talking to the device. Each configuration is created new
 * from createNewConfiguration, and every IConfigItemInjector found in the global Lookup adds its
 * items to it. getConfiguration then resets that configuration to defaults and copies name and
 * description from the device's identity service. Saving stores only the identity item through
 * IdentitySaver and commits. A failure while reading the identity is logged and sent as a warning
 * message rather than thrown, so callers still receive a configuration that holds only defaults.
 */
package de.telranix.pasw.device.emd485shared.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.emd485shared.configuration.Configuration;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * EMD485 configuration service used without a device connection
 */
public class ConfigurationServiceOffline extends BaseService implements IConfigurationService {

    public ConfigurationServiceOffline(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        // Returns the injected items only; unlike getConfiguration, no initWithDefaults or
        // identity step is run here.
        return getConfigurationWithDefaultConfigItems();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        IConfiguration config = getConfigurationWithDefaultConfigItems();
        // The configuration was just created, so this call fills it with defaults and identity
        // values.
        updateConfiguration(config);
        return config;
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        // Only the identity item is written through IdentitySaver before the configuration is
        // committed.
        IdentitySaver.saveIdentity(getDevice(), config.getConfigurationItem(IIdentity.class));
        config.commit();
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        //Rewrite all configitems
        config.initWithDefaults();
        // The service is fetched before the try so the finally block can close it on both the
        // success and the failure path.
        IIdentityService identityService = getDevice().getService(IIdentityService.class);
        try{
            IIdentity identity = config.getConfigurationItem(IIdentity.class);
            // Name and description get initial values taken from the identity service's short name
            // and description.
            identity.getName().setInitialValue(identityService.getShortName());
            identity.getDescription().setInitialValue(identityService.getDescription());
        }
        catch (Exception e){
            // Any exception from the identity step ends up here; the configuration keeps its
            // defaults and the method returns normally.
            Logger.getLogger(ConfigurationServiceOffline.class.getName()).log(Level.SEVERE, "Could not read device configuration", e);
            sendMessage(new Message(MessageType.Warning, Bundle.ConfigurationService_ErrorReadingDeviceConfiguration(), e));
        }
        finally {
            identityService.closeService();
        }
    }

    /**
     * Subclasses can override this to supply another configuration type; by default it is the
     * package's Configuration for the given device.
     */
    protected IConfiguration createNewConfiguration(IDevice device) {
        return new Configuration(device);
    }


    private IConfiguration getConfigurationWithDefaultConfigItems() {
        IConfiguration config = createNewConfiguration(getDevice());
        // Injectors are applied in the order lookupAll returns them, each adding its items to the
        // same configuration.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        injectors.stream().forEach((itemInjector) -> {
            itemInjector.injectConfigItems(config, getDevice());
        });
        return config;
    }

}
