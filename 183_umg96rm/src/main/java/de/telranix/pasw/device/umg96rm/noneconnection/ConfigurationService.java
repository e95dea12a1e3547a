/*
 * Builds, saves and resets device configurations without any device connection. A new
 * configuration is filled first by the injector of the device's module type, then by every
 * IConfigItemInjector registered in the global Lookup. Saving stores the device identity, commits
 * the configuration and sends a warning that the device is not connected. Updating only restores
 * the default values.
 */
package de.telranix.pasw.device.umg96rm.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.Configuration;
import de.telranix.pasw.device.umg96rm.configuration.declaration.IConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.services.BaseConfigurationService;

import java.util.Collection;
import java.util.Optional;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseConfigurationService {

    public ConfigurationService(final IDevice device) {
        super(device);
    }

    @Override
    protected Configuration createConfigurationInternal() {

        final Configuration config = new Configuration(getDevice());
        final IConfigUMG96RMInjector injector = getDeviceType().getModuleHelper().createCfgInjector();

        injector.injectConfigItems(config, getDevice());

        final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        // These run after the module injector, so they can add to or overwrite the items it set.
        injectors.stream().forEach(t -> t.injectConfigItems(config, getDevice()));

        return config;
    }

    private Modules getDeviceType() {
        // A device with no Modules entry in its lookup is treated as MODULE_BASE.
        return Optional.ofNullable(getDevice().getLookup().lookup(Modules.class)).orElse(Modules.MODULE_BASE);
    }

    public void saveConfiguration(final IConfiguration config) {

        IdentitySaver.saveDeviceIdentity(getDevice(), config);

        config.commit();

        // The warning is sent only after the commit, so it reports a save that has already been
        // done.
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(final IConfiguration config) {
        config.initWithDefaults();
    }

}
