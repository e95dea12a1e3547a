/*
 * Transfers a device configuration between the application and the device over Modbus, as a
 * submitted task with progress reporting. Both directions first read the device's version
 * information and check its firmware. A wrong firmware is reported as a warning, and the transfer
 * still goes on. The register transfer itself is delegated to Configuration.saveConfig or
 * loadConfig. Any exception is caught, logged and sent as a message instead of being rethrown, and
 * the Modbus service obtained at the start is closed at the end. createDeviceVersionInfo and
 * checkFirmwareVersion are protected and can be overridden.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96rmel.DeviceInformation;
import de.telranix.pasw.device.umg96rmel.configuration.Configuration;
import de.telranix.pasw.device.umg96rmel.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationService extends BaseConfigurationService {

    public ConfigurationService(final IDevice device) {
        super(device);
    }

    /**
     * Writes the configuration to the device and reports the result as messages.
     */
    public void saveConfiguration(final IConfiguration config) {
        // Obtained before the try, so the outer finally closes this same service whatever the
        // outcome.
        final IModbusService modbusService = getDevice().getService(
                IModbusService.class);

        try {
            final Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
            // The firmware check and the commit after writing each call progress once; the rest of
            // the workload is left to Configuration.saveConfig, which receives the same task.
            task.setWorkload(17);
            task.setWorkDone(0);
            submitTask(task);
            try {
                task.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
                final DeviceVersionInfo devversinfo = createDeviceVersionInfo();
                devversinfo.readDeviceInfo();
                // A firmware mismatch only produces a warning message; the configuration is still
                // written afterwards.
                try {
                    checkFirmwareVersion(devversinfo);
                } catch (final WrongFirmwareException exc) {
                    final String errmsg = Bundle.ConfigurationService_WrongFirmware();
                    showErrMessage(errmsg, exc);
                }
                task.progress();

                task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
                saveConfiguration(config, modbusService, task);

                sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
            } finally {
                // Marks the task complete even when a step throws, so its progress does not stay
                // partly filled.
                task.setWorkDone(task.getWorkload());
            }
        } catch (final Exception ioe) {
            // Every failure ends here and is reported instead of being thrown: a serial number
            // rejected inside readDeviceInfo, a failed write or a configuration of the wrong type.
            final String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ioe);
        } finally {
            // Closes the service obtained at the start in every case.
            modbusService.closeService();
        }
    }

    /**
     * Overridable factory for the version reader that both transfer directions use.
     */
    protected DeviceVersionInfo createDeviceVersionInfo() {
        return new DeviceVersionInfo(getDevice());
    }

    /**
     * Expects an exception to use and modifies the passed message based on the passed exception.
     * Furthermore it will send the message to device agent and logfile
     *
     * @param errmsg the message to report
     * @param exc the cause
     */
    private void showErrMessage(final String errmsg, final Exception exc) {
        // A WrongFirmwareException becomes a warning message and anything else an error message;
        // the log level is SEVERE in both cases.
        final MessageType msgtype = (exc instanceof WrongFirmwareException) ? MessageType.Warning : MessageType.Error;
        // For message text A and device name B, the reported string is A (B).
        final String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }

    /**
     * Implementation to save the configuration via modbus service.
     *
     * @param iconfig The configuration to write out
     * @param modbusService The modbusService
     * @param task Used to update the visual representation of the task
     * @throws IOException
     */
    private void saveConfiguration(
            final IConfiguration iconfig, final IModbusService modbusService,
            final Task task) throws IOException {

        // A fresh 300-byte buffer is handed to Configuration.saveConfig for its writes.
        final ByteBuffer outbuffer = ByteBuffer.allocate(300);
        if (iconfig instanceof Configuration) {
            final Configuration config = (Configuration) iconfig;
            config.saveConfig(getDevice(), modbusService, outbuffer, task);
            // The identity is saved only after the configuration write has returned without an
            // exception.
            IdentitySaver.saveDeviceIdentity(getDevice(), iconfig);
        } else {
            // Any other IConfiguration implementation is rejected before anything is written; the
            // public saveConfiguration catches this and reports it as a send error.
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class.getName()));
        }
        task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
        // commit is reached only when both saveConfig and saveDeviceIdentity have returned
        // normally.
        iconfig.commit();
        task.progress();
    }

    @Override
    public void updateConfiguration(final IConfiguration config) {

        // Defaults are set before the device is accessed, so a failed load still leaves the
        // defaults in every field it did not reach.
        config.initWithDefaults();

        final IModbusService modbusService = getDevice().getService(
                IModbusService.class);
        try {
            final Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);

            submitTask(task);
            task.setWorkload(16);
            task.setWorkDone(0);
            final DeviceVersionInfo devversinfo = createDeviceVersionInfo();

            try {
                sendMessage(new Message(
                        MessageType.Debug,
                        "Updating configuration"));
                task.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
                devversinfo.readDeviceInfo();
                try {
                    checkFirmwareVersion(devversinfo);
                } catch (final WrongFirmwareException exc) {
                    final String errmsg = Bundle.ConfigurationService_WrongFirmware();
                    showErrMessage(errmsg, exc);
                }
                task.progress();

                task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
                // The firmware warning, if any, has already been sent by this point, and loading
                // goes ahead regardless.
                updateConfiguration(config, modbusService, task, devversinfo);
                task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
                sendMessage(new Message(
                        MessageType.Debug,
                        "Configuration updated"));

            } finally {
                task.setWorkDone(task.getWorkload());
            }
        } catch (final Exception ex) {
            final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Loads the current configuration from the device.
     *
     * @param iconfig the configuration
     * @param modbusService The modbusService
     * @param task Used to update the visual representation of the task
     * @param devversinfo The device and version information
     * @throws IOException
     */
    private void updateConfiguration(
            final IConfiguration iconfig,
            final IModbusService modbusService,
            final Task task,
            final DeviceVersionInfo devversinfo)
            throws IOException {
        if (iconfig instanceof Configuration) {
            // A fresh 300-byte buffer is handed to Configuration.loadConfig for its reads.
            final ByteBuffer inbuffer = ByteBuffer.allocate(300);
            final Configuration config = (Configuration) iconfig;
            config.loadConfig(modbusService, inbuffer, task);
        } else {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class
                    .getName()));
        }
    }

    /**
     * Uses the release stored by readDeviceInfo, so that method must run first; before it has run,
     * the release is -1.
     */
    protected void checkFirmwareVersion(final DeviceVersionInfo devVersInfo) throws WrongFirmwareException {
        final int fwrelease = devVersInfo.getFWRelease();

        final DeviceInformation devInfo = (DeviceInformation) getDevice().getDeviceInformation();
        // The checkFirmware result alone decides whether generateFirmwareException is called; this
        // method throws only what that call throws.
        if (!devInfo.checkFirmware(fwrelease)) {
            devInfo.generateFirmwareException(fwrelease);
        }
    }
}
