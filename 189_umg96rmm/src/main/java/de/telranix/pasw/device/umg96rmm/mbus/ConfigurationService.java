/*
 * Builds, loads and saves the device configuration for this connection type, and reports progress
 * through Task objects and user-visible Messages inherited from BaseService. A configuration
 * starts empty and is filled by every IConfigItemInjector found in the default Lookup.
 * getConfiguration then runs updateConfiguration, which here only advances a task and posts debug
 * messages without reading anything from the device. saveConfiguration stores the device identity
 * and commits the configuration. It turns any exception into a severe log entry and an error
 * message instead of throwing.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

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
import de.telranix.pasw.tasks.Task;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {

    private final static Logger LOG = Logger.getLogger(ConfigurationService.class.getName());

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    /**
     * Returns a freshly built configuration each call, so repeated calls share no state and
     * injected items are rebuilt every time.
     */
    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        Configuration config = createInternalConfiguration();
        updateConfiguration(config);
        return config;
    }

    /**
     * Each injector registered in the global Lookup adds its items for this device to the new
     * configuration. If no injectors are registered, the configuration stays empty.
     */
    private Configuration createInternalConfiguration() {
        Configuration result = new Configuration(getDevice());
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, getDevice());
        }
        return result;
    }

    /**
     * The order matters: the identity is saved before commit, and the success message is sent only
     * if both finish. Any exception skips the message and goes to the outer catch.
     */
    @Override
    public void saveConfiguration(IConfiguration config) {
        try {
            Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
            task.setToIndeterminate();
            // The workload is 10, but only one unit is added before the finally block marks the
            // whole workload done, so progress jumps from 1 to 10.
            task.setWorkload(10);
            submitTask(task);
            
            try {
                task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
                task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
                task.setWorkDone(task.getWorkDone() + 1);
                IdentitySaver.saveDeviceIdentity(getDevice(), config);
                config.commit();
                sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
            } finally {
                task.setWorkDone(task.getWorkload());
            }
        } catch (Exception ioe) {
            String name = getDeviceName();
            String errString = String.format("%s (%s)", Bundle.ConfigurationService_ErrorSendingDeviceConfiguration(), name);
            LOG.log(Level.SEVERE, errString, ioe);
            sendMessage(new Message(MessageType.Error, errString, ioe));
        }
    }

    /**
     * Leaves config unchanged; it only shows a two-step task and posts two debug messages around
     * it.
     */
    @Override
    public void updateConfiguration(IConfiguration config) {
        Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        submitTask(task);
        
        task.setToIndeterminate();
        task.setWorkload(2);
        
        try {
            sendMessage(new Message(MessageType.Debug, "Updating configuration"));
            
            task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
            task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
            task.setWorkDone(task.getWorkDone() + 1);

            sendMessage(new Message(MessageType.Debug, "Configuration updated"));
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

}
