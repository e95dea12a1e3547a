/*
 * Serves device configurations while no connection exists, so nothing is read from or written to
 * the device. Each request builds a new Configuration from the device and its device information,
 * and then lets every IConfigItemInjector registered in the default Lookup add its items.
 * getConfiguration then resets that object to defaults and sets up the field bus profiles through
 * updateConfiguration. saveConfiguration only commits and posts a warning.
 */
package de.telranix.pasw.device.umg104.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.FieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.umg104.configuration.Configuration;

import java.util.Collection;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {

    /**
     * @param device the device this service belongs to
     */
    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    private Configuration createInternalConfiguration() {
        IDevice device = getDevice();
        // The cast requires a device whose information is an IJasicDeviceInformation; any other
        // type fails with ClassCastException.
        IJasicDeviceInformation devInfo = (IJasicDeviceInformation) device.getDeviceInformation();
        final Configuration result = new Configuration(getDevice(), devInfo);

        // Injectors are applied in Lookup order; with none registered the configuration holds only
        // the items that Configuration creates itself.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, getDevice());
        }
        return result;
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        // the configuration in non-connection-mode is only an empty template
        // with default values
        Configuration config = createInternalConfiguration();
        updateConfiguration(config);
        return config;
    }

    /**
     * For saving the configuration the device must be connected! Without a
     * connection the configuration is only committed and a warning is sent.
     *
     * @param config
     */
    @Override
    public void saveConfiguration(IConfiguration config) {
        config.commit();
        // The warning is sent after commit, so the caller's changes are accepted in memory
        // although nothing in this method sends them to the device.
        sendMessage(new Message(MessageType.Warning,
                Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
        // Profile setup runs after initWithDefaults, so whatever it sets is not reset by the
        // defaults.
        FieldBusDetailedProfileConfiguration.initProfilesConfiguration(config);
    }
}
