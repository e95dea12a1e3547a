/*
 * Creates, loads and saves the configuration of a virtual device. Every configuration starts as a
 * Configuration filled with items that modules found in the default Lookup inject;
 * getConfiguration then loads the program text from the device database into it. Saving hands the
 * program text to ProgramService for compiling, turns a compile failure into a warning message,
 * announces that the data was sent and then has the device description rebuilt.
 */
package de.telranix.pasw.extdevice.virtual.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtual.config.Configuration;
import de.telranix.pasw.extdevice.virtual.config.VirtualValuesConfigItem;
import de.telranix.pasw.extdevice.virtual.exceptions.CompileFailed;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    /**
     * Returns a configuration without any device data loaded, unlike getConfiguration.
     */
    @Override
    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        final Configuration config = createInternalConfiguration();
        updateConfiguration(config);
        return config;
    }

    /**
     * Creates the configuration and fill it with the config items of this device.
     * @return a configuration object without any data of the device.
     */
    private Configuration createInternalConfiguration() {
        final Configuration config = new Configuration();

        // Inject all config items other modules want to have injected.
        final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        // Each injector found in the global Lookup may add its own items to the same configuration
        // for this device.
        for (final IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(config, getDevice());
        }

        return config;
    }

    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * A compile failure does not stop the rest of the method, so the informational message is
     * still sent and the description is still rebuilt after a warning.
     */
    @Override
    public void saveConfiguration(IConfiguration config) {
        try {
            VirtualValuesConfigItem.save(config, getDevice());
        }
        catch (CompileFailed e) {
            sendMessage(new Message(MessageType.Warning, Bundle.VirtualCompileWarning(), e));
        }

        // notify that the configuration data was sent
        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
        // The description is invalidated before it is requested again, so the request reflects the
        // code that was just passed to ProgramService during save.
        final ProgramService service = getDevice().getService(ProgramService.class);

        // invalidate old device description
        service.invalidate();

        // update device description
        service.getDeviceDescription();
    }

    /**
     * Fills the item from the database, converting old device API class names to cluster API
     * names.
     */
    @Override
    public void updateConfiguration(IConfiguration config) {
        VirtualValuesConfigItem.load(config, getDevice());
    }
}
