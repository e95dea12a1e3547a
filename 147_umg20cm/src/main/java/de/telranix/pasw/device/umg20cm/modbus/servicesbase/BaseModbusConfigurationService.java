/*
 * Sends configurations to the device over Modbus and reads them back, tracking each run with a
 * Task that has a fixed workload. The public saveConfiguration and updateConfiguration catch every
 * exception, log it, send a user message, and mark the task complete in finally. Their private
 * overloads do the actual work: they require an ILoadableConfig and close the Modbus service they
 * obtain. After writing, the device stores its settings or restarts only when the config's save
 * state asks for it, and the config is committed only if every earlier step succeeded.
 */
package de.telranix.pasw.device.umg20cm.modbus.servicesbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ILoadableConfig;
import de.telranix.pasw.device.umg20cm.modbus.configuration.ConfigLoaderModbus;
import de.telranix.pasw.device.umg20cm.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg20cm.modbus.tools.DeviceToolsUMG20CM;
import de.telranix.pasw.device.umg20cm.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseModbusConfigurationService extends BaseConfigurationService {

    public BaseModbusConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
        try {
            // Work done starts at zero and is set to the full 17 in finally, so the task ends
            // complete after both success and failure.
            task.setWorkload(17);
            task.setWorkDone(0);

            // Here the task is submitted after its workload is set, whereas updateConfiguration
            // submits first and sets the workload afterward.
            submitTask(task);

            task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());

            saveConfiguration(config, task);

            // Reached only when saving threw nothing, so any failure skips this success message.
            sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));

        } catch (Exception ioe) {
            String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ioe);

        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void showErrMessage(String errmsg, Exception exc) {
        // WrongFirmwareException is shown as a Warning and every other exception as an Error. Both
        // are logged at WARNING, and the text is the message followed by the device name in
        // parentheses.
        MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(BaseModbusConfigurationService.class.getName()).log(Level.WARNING, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }

    private void saveConfiguration(IConfiguration iconfig, Task task) throws IOException {
        // A config of any other type fails with IllegalArgumentException before a Modbus service
        // is fetched. The public caller reports it the same way as an I/O error.
        if (!(iconfig instanceof ILoadableConfig)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", ILoadableConfig.class.getName()));
        }

        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            ILoadableConfig config = (ILoadableConfig) iconfig;
            // Collects the flags raised while the config writes its parts; these flags decide the
            // follow-up steps below.
            ConfigSaveState configSaveState = new ConfigSaveState();
            config.saveConfig(getDevice(), new ConfigSaverModbus(modbusService), task, configSaveState);
            // Saving settings comes first, so when both flags are set the device stores its
            // settings before it is restarted.
            if (configSaveState.isNeedSaveSettings())  {
                DeviceToolsUMG20CM.saveSettings(modbusService);
            }
            if (configSaveState.isNeedRestart()) {
                DeviceToolsUMG20CM.restartDevice(modbusService);
            }
        } finally {
            // Closed even when writing, storing the settings or restarting throws.
            modbusService.closeService();
        }

        task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());

        // Runs only after the device write and the Modbus close finished without an exception, so
        // a failed save leaves the config uncommitted.
        iconfig.commit();

        task.progress();

    }

    @Override
    public void updateConfiguration(IConfiguration config) {

        Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        try {
            submitTask(task);

            // The workload is 16 here and 17 for saving; finally fills it whatever the outcome.
            task.setWorkload(16);
            task.setWorkDone(0);
            sendMessage(new Message(MessageType.Debug, "Updating configuration"));

            task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());

            updateConfiguration(config, getDevice(), task);
            // Validation runs on the freshly loaded values, and a failure here goes through the
            // same error path as a read failure.
            config.validate(config);

            task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
            sendMessage(new Message(MessageType.Debug, "Configuration updated"));

        } catch (Exception ex) {
            String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void updateConfiguration(IConfiguration iconfig, IDevice device, Task task) throws IOException {
        if (!(iconfig instanceof ILoadableConfig)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", ILoadableConfig.class.getName()));
        }

        // Uses the device passed in, which the public caller supplies from getDevice().
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            ILoadableConfig config = (ILoadableConfig) iconfig;
            config.loadConfig(new ConfigLoaderModbus(modbusService), task);
        } finally {
            modbusService.closeService();
        }
    }

}
