/*
 * Moves the identity (short name and description) and the load-group names between the device's
 * services and a configuration object. Loading writes the device's values into the configuration
 * items as initial values. Saving hands the identity to IdentitySaver and the load-group names to
 * LoadGroupSerializerForDatabase.
 */
package de.telranix.pasw.device.procont.services.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.procont.configuration.Configuration;

import java.util.function.Consumer;

public class ConfigurationSerializerDB implements IConfigurationSerializer {

    private final IDevice m_Device;

    public ConfigurationSerializerDB(IDevice device) {
        m_Device = device;
    }

    @Override
    public void load(IConfiguration configuration) {
        // The cast requires the procont Configuration class, and any other IConfiguration
        // implementation makes it throw ClassCastException.
        Configuration config = (Configuration) configuration;

        IIdentityService idSrv = m_Device.getService(IIdentityService.class);
        IIdentity identity = config.getConfigurationItem(IIdentity.class);
        // loadIdentity closes idSrv itself, so it is not closed again here.
        loadIdentity(idSrv, identity);

        ILoadGroupConfiguration loadGroupConfiguration = config.getConfigurationItem(ILoadGroupConfiguration.class);
        // LoadGroupSerializerForDatabase gets and closes its own load-group service.
        LoadGroupSerializerForDatabase.loadLoadGroupNames(m_Device, loadGroupConfiguration);
    }

    @Override
    public void save(IConfiguration config, Consumer<Message> sendMessage) {

        IdentitySaver.saveIdentity(m_Device, config.getConfigurationItem(IIdentity.class));

        ILoadGroupConfiguration loadGroupConfiguration = config.getConfigurationItem(ILoadGroupConfiguration.class);
        LoadGroupSerializerForDatabase.saveLoadGroupNames(m_Device, loadGroupConfiguration);
    }

    /**
     * Copies the service's short name and description into the identity's name and description as
     * initial values. With a null service nothing is read and the identity keeps its values. The
     * service is closed in finally, even if a setter throws.
     */
    public void loadIdentity(IIdentityService identityService, IIdentity identity) {
        if (identityService != null) {
            try {
                identity.getName().setInitialValue(identityService.getShortName());
                identity.getDescription().setInitialValue(identityService.getDescription());
            } finally {
                identityService.closeService();
            }
        }
    }
}
