/*
 * Supplies device configuration for generic Modbus devices. A fresh Configuration is built, and
 * every IConfigItemInjector registered in the global Lookup adds its items for the owning device.
 * getConfiguration builds such an object and then runs updateConfiguration, which reports progress
 * and debug messages but never touches the object passed in. saveConfiguration commits the
 * configuration inside a tracked Task and turns any exception into a logged error and an Error
 * message instead of throwing. Progress is always reported through Tasks submitted via
 * BaseService.
 */
package de.telranix.pasw.device.genericmodbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.genericmodbus.configuration.Configuration;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.tasks.Task;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

/**
 * Konfigurations-Service für generische Modbus-Geräte
 */
public class ConfigurationService extends BaseService
implements
IConfigurationService {

//#######################################################################################################
//        Konstanten
//#######################################################################################################

    /** Logger */
    private static final Log LOG = LogFactory.getLog(ConfigurationService.class);



//#######################################################################################################
//        Konstruktion
//#######################################################################################################

    /**
     * Konstruktor
     *
     * @param device
     */
    public ConfigurationService(IDevice device) {
        super(device);
    }



//####################################################################################################### 
//        Eigene Funktionen
//#######################################################################################################  

    @Override
    public IConfiguration createEmptyConfiguration() {
        // "Empty" means no device data is loaded, but injected items are still present, because
        // the same builder as getConfiguration is used.
        return createInternalConfiguration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        Configuration config = createInternalConfiguration();
        // The NoConfigurationFoundException in the signature is never thrown by the shown body;
        // the call only reports progress.
        updateConfiguration(config);
        return config;
    }

    private Configuration createInternalConfiguration() {
        Configuration result = new Configuration();
        // Every registered injector runs in Lookup order; with none registered, the result stays
        // an empty Configuration.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, this.getDevice());
        }
        return result;
    }

    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        try {
            Task task = new Task(ResourceTool.getResource("DeviceConfiguration.SendConfig"), null);
            // Progress goes from 0 to 1 of 10 after the transmit step, and the finally block then
            // sets it to 10.
            task.setWorkload(10);
            task.setWorkDone(0);
            submitTask(task);
            try {
                task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitConfigdata"));


                task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataSended"));
                task.setWorkDone(task.getWorkDone() + 1);

                // Commit runs only after the progress step; if it throws, the Informational
                // message is skipped and control jumps to the outer catch.
                config.commit();

                sendMessage(new Message(MessageType.Informational, ResourceTool.getResource("DeviceConfiguration.ConfigdataSended")));
            } finally {
                // This runs even when commit fails, so the task always ends as complete before the
                // error is reported.
                task.setWorkDone(task.getWorkload());
            }
        } catch (Exception ioe) {
            String name = getDeviceName();
            String errmsg = ResourceTool.getResource("ConfigurationService.ErrorSavingDeviceConfiguration");
            String errString = String.format("%s (%s)", errmsg, name);
            LOG.error(errString, ioe);
            sendMessage(new Message(MessageType.Error, errString, ioe));
        }
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        Task task = new Task(ResourceTool.getResource("DeviceConfiguration.LoadConfig"), null);
        // Here the task is submitted before its workload is set, unlike saveConfiguration;
        // progress then goes 0, 1, and 2 of 2.
        submitTask(task);
        task.setWorkload(2);
        task.setWorkDone(0);


        try {
            sendMessage(new Message(MessageType.Debug, "Updating configuration"));

            task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingConfigdata"));

            task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataLoaded"));
            task.setWorkDone(task.getWorkDone() + 1);


            sendMessage(new Message(MessageType.Debug, "Configuration updated"));
        } finally {
            // The task is marked complete even if sending a message throws.
            task.setWorkDone(task.getWorkload());
        }
    }


}
