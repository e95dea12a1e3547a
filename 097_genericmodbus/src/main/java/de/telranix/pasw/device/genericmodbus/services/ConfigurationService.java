/*
 * Supplies device configuration for the generic Modbus device by creating Configuration objects
 * and reporting progress through BaseService tasks and messages. Loading runs a two-step task that
 * posts debug messages. Saving runs a ten-step task, commits the given configuration and announces
 * success; any failure becomes a logged error message tagged with the device name. The last-saved
 * and id-based lookups throw UnsupportedOperationException.
 */
package de.telranix.pasw.device.genericmodbus.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.genericmodbus.configuration.Configuration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigurationService extends BaseService implements IConfigurationService {

    private final static Log LOG = LogFactory.getLog(ConfigurationService.class);

    public ConfigurationService(IDevice dev){
        super(dev);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return new Configuration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException{
        // The fresh Configuration only goes through updateConfiguration, which reports progress
        // but never writes into it, so the caller gets whatever new Configuration() holds.
        Configuration m = new Configuration();
        updateConfiguration(m);
        return m;
    }

    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IConfiguration getConfiguration(long l) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        try {

            Task task = new Task(ResourceTool.getResource("DeviceConfiguration.SendConfig"), null);
            // Progress starts at 0 of 10. The transmit step raises it to 1, and the finally then
            // jumps it to 10, so the task ends complete even when commit throws.
            task.setWorkload(10);
            task.setWorkDone(0);
            submitTask(task);
            try
            {
                task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitConfigdata"));


                task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataSended"));
                task.setWorkDone(task.getWorkDone()+1);

                // Commit comes after the progress step and before the success message, so a
                // failing commit skips the informational message and falls to the error path.
                config.commit();
                sendMessage(new Message(MessageType.Informational, ResourceTool.getResource("DeviceConfiguration.ConfigdataSended")));
            }
            finally
            {
                task.setWorkDone(task.getWorkload());
            }
        } catch (Exception ex) {
            // The identity service is fetched only to name the device in the error text, then
            // closed. The text then reads "Could not send Configuration (name)".
            IIdentityService ids = (IIdentityService)getDevice().getService(IIdentityService.class);
            String deviceName = ids.getName();
            ids.closeService();

            String message = String.format("%s (%s)", "Could not send Configuration", deviceName );
            LOG.error(message, ex);
            sendMessage(new Message(MessageType.Error, message));
        }
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        Task task = new Task(ResourceTool.getResource("DeviceConfiguration.LoadConfig"), null);
        // Here the task is submitted before its workload of 2 is set. Done goes from 0 to 1, then
        // the finally forces it to 2.
        submitTask(task);
        task.setWorkload(2);
        task.setWorkDone(0);

        try
        {

            sendMessage(new Message(MessageType.Debug, "Updating configuration"));
            task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingConfigdata"));
            task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataLoaded"));
            task.setWorkDone(task.getWorkDone()+1);
            sendMessage(new Message(MessageType.Debug, "Configuration updated"));
        }
        finally
        {
            task.setWorkDone(task.getWorkload());
        }
    }
}
