package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPSecure;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configbase.BaseConfigService;
import de.telranix.pasw.device.jasic.configuration.Configuration;

import java.util.Collection;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Implementation of the configuration service. This implementation uses the
 * basic Class which handles most of the stuff.
 * 
 */
public class ConfigurationService extends BaseConfigService {

    private static final Logger LOG = Logger.getLogger(ConfigurationService.class.getName());
    /**
     * the workload SaveConfig, we expect when this job is running.
     */
    private static final int MAXLOAD_CONFIGSAVE = 34;
    /**
     * the workload GetConfig, we expect when this job is running.
     */
    private static final int MAXLOAD_CONFIGLOAD = 12;
    
    /**
     * creates the service for the supplied device.
     *
     * @param device the device
     */
    public ConfigurationService(IDevice device) {
        super(device);
    }

    /**
     * Returns the logger for the derived class.
     *
     * @return the logger
     */
    @Override
    protected Logger getLogger() {
        return LOG;
    }

    /**
     * Creates a new internal configuration.
     * 
     * @return resulting Configuration.
     */
    @Override
    protected Configuration createInternalConfiguration() {
        IDevice myDevice = getDevice();

        IJasicDeviceInformation devInfo = (IJasicDeviceInformation) myDevice.getDeviceInformation();
        Configuration result = new Configuration(myDevice, devInfo);
        // Passwort Config only for secure connections!
        if (isConnectSecure(myDevice.getConnectionType())) {
            // Added only when isEncrypted() reports true. Unencrypted connections get no password
            // item.
            result.addPasswordConfig();
        }
        // add BacnetConfig
        result.addBacnetConfig(myDevice);

        // Every registered IConfigItemInjector runs after the password and BACnet items are added,
        // so those items are already in result when injectors are called.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, myDevice);
        }

        return result;
    }

    /**
     * Any other connection type, including null, counts as not secure, because instanceof is false
     * for null.
     */
    private boolean isConnectSecure(IConnectionType conType) {
        boolean result;
        if (conType instanceof IConnectionTypeTCPHostSecure) {
            IConnectionTypeTCPHostSecure ctSecure = (IConnectionTypeTCPHostSecure) conType;
            // use internal encrypted Flag not the property of the connectionType
            result = ctSecure.isEncrypted();
        } else if (conType instanceof IConnectionTypeHTTPSecure) {
            IConnectionTypeHTTPSecure ctSecure = (IConnectionTypeHTTPSecure) conType;
            result = ctSecure.isEncrypted();
        } else {
            result = false;
        }
        return result;
    }

    /**@return  The workload, which is expected for this job. 
     */
    @Override
    protected int getWorkLoadSaveConfig() {
        // Expected workload handed to the base class for a save. A fetch uses 12.
        return MAXLOAD_CONFIGSAVE;
    }

    /**@return The workload, which is expected for this job. 
     */
    @Override
    protected int getWorkLoadFetchConfig() {
        // Expected workload handed to the base class for a fetch. A save uses 34.
        return  MAXLOAD_CONFIGLOAD;
    }
}
