/*
 * Transfers a device configuration to and from the device over Modbus and wraps each transfer in a
 * progress Task. Both public operations first read the device's version info as a serial-number
 * check. They then hand a Modbus loader or saver to the Configuration object, which receives the
 * task as well. Failures are logged and turned into user messages instead of propagating, and the
 * task is driven to completion in every case.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.prodata2.configuration.Configuration;
import de.telranix.pasw.device.prodata2.modbus.configuration.ConfigLoaderModbus;
import de.telranix.pasw.device.prodata2.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.prodata2.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationService extends BaseConfigurationService {

    /**
     * Constructor.
     */
    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        final Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
        try {
            // This is a fixed budget of 17 units. The device check and the step after commit each
            // advance it by one via progress().
            task.setWorkload(17);
            task.setWorkDone(0);
            submitTask(task);
            // This runs before any data is written, so a device with an unaccepted serial number
            // makes readDeviceInfo throw and aborts the send with nothing transferred.
            checkDeviceType(task);

            task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
            saveConfiguration(config, task);
            sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));

        } catch (Exception ioe) {
            // Any exception ends here, including the IllegalArgumentException for a configuration
            // of the wrong type. The caller sees only a message, never the exception.
            final String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ioe);
        } finally {
            // This marks the task fully done on success and failure alike, so a progress display
            // never stays stuck partway.
            task.setWorkDone(task.getWorkload());
        }
    }

    private void showErrMessage(String errmsg, Exception exc) {
        // A firmware mismatch is reported as a warning and anything else as an error, but the log
        // entry is SEVERE in both cases. The device name is appended in the form "text (name)".
        final MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }

    private void saveConfiguration(IConfiguration iconfig, Task task) throws IOException {
        if (!(iconfig instanceof Configuration)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class.getName()));
        }
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            Configuration config = (Configuration) iconfig;
            config.saveConfig(getDevice(), new ConfigSaverModbus(modbusService), task);
        } finally {
            // The connection is released before identity saving and commit. Those two steps run
            // only when saveConfig returned normally, so a failed transfer leaves the
            // configuration uncommitted.
            modbusService.closeService();
        }
        task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
        IdentitySaver.saveDeviceIdentity(getDevice(), iconfig);
        iconfig.commit();
        task.progress();
    }


    @Override
    public void updateConfiguration(IConfiguration config) {
        final Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        try {
            submitTask(task);
            // This is a budget of 16 units (2*2+3+5+4). Unlike the save path, the task is
            // submitted before its workload is set.
            task.setWorkload(2 * 2 + 3 + 5 + 4);
            task.setWorkDone(0);
            sendMessage(new Message(MessageType.Debug, "Updating configuration"));
            checkDeviceType(task);

            task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
            updateConfiguration(config, getDevice(), task);
            // Validation runs on the freshly loaded values, and an exception from it is reported
            // like a read failure.
            config.validate(config);

            task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
            sendMessage(new Message(MessageType.Debug, "Configuration updated"));

        } catch (Exception ex) {
            final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void updateConfiguration(IConfiguration iconfig, IDevice device, Task task) throws IOException {
        if (!(iconfig instanceof Configuration)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class.getName()));
        }
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            Configuration config = (Configuration) iconfig;
            config.loadConfig(new ConfigLoaderModbus(modbusService), task);
        } finally {
            modbusService.closeService();
        }
    }

    private void checkDeviceType(Task task) throws IOException {
        task.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
        checkDeviceType();
        task.progress();
    }

    private void checkDeviceType() throws IOException {
        DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
        devVersInfo.readDeviceInfo();
    }
}
