/*
 * Reads and writes the device configuration over Modbus, wrapping each direction in a progress
 * task. Both public entry points follow the same order: get the Modbus service, verify the
 * firmware through a fresh DeviceVersionInfo read, load or save through the Modbus loader or saver
 * built from that version data, and close the service. Failures are caught at the public level and
 * turned into user messages instead of being thrown. Config items are injected before loading,
 * chosen by the module detected on the device or by a fallback module.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.Configuration;
import de.telranix.pasw.device.umg96rm.configuration.declaration.IConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceInfoUMG96RM;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.device.umg96rm.modbus.configuration.ConfigLoaderModbus;
import de.telranix.pasw.device.umg96rm.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseConfigurationService {

    /**
     * Workload units of the read and send tasks; progress advances through Task.progress and is
     * finally forced to the full workload.
     */
    private static final int TASKBAR_LOAD_READCONFIG = 17;
    private static final int TASKBAR_LOAD_TRANSMITCONFIG = 18;

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    protected Configuration createConfigurationInternal() {
        Configuration config = new Configuration(getDevice());
        /*
         * Load all injectors and let them add their items to the config.
         */
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        // Every IConfigItemInjector registered in the global Lookup adds its items; with none
        // registered, no items are injected.
        injectors.stream().forEach((itemInjector) -> {
            itemInjector.injectConfigItems(config, getDevice());
        });

        return config;
    }

    /**
     * Transmits actual device configuration to device.
     *
     * @param config Device configuration to store.
     */
    @Override
    public void saveConfiguration(IConfiguration config) {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            saveConfigIntern(config, modbusService);
        } catch (Exception ioe) {
            String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ioe);
        } finally {
            // Closed in finally so the Modbus connection is released even when the check or the
            // transfer failed.
            modbusService.closeService();
        }
    }

    private void saveConfigIntern(IConfiguration config, IModbusService modbusService) throws IOException {
        Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
        task.setWorkload(TASKBAR_LOAD_TRANSMITCONFIG);
        task.setWorkDone(0);
        submitTask(task);
        try {
            // check, whether the device type and the correct firmware version is available on the device
            task.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
            DeviceVersionInfo devversinfo = checkDeviceTypeAndFirmwareVersion();
            task.progress();
            task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
            saveConfiguration(config, modbusService, task, devversinfo);
            sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
        } finally {
            // Forcing workDone to the full workload marks the task finished on success and on
            // failure alike, so the progress display is never left partly filled.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * check, whether the device type and the correct firmware version is available on the device
     *
     * @return the device version info read from the device
     * @throws IOException if the device info could not be read
     */
    private DeviceVersionInfo checkDeviceTypeAndFirmwareVersion() throws IOException {
        DeviceVersionInfo devversinfo = new DeviceVersionInfo(getDevice());
        devversinfo.readDeviceInfo();
        // A wrong firmware only produces a Warning; the exception is swallowed and the version
        // info is still returned, so loading or saving goes on. Errors reading the device info
        // propagate as IOException.
        try {
            checkFirmwareVersion(devversinfo);
        } catch (WrongFirmwareException exc) {
            String errmsg = Bundle.ConfigurationService_WrongFirmware();
            showErrMessage(errmsg, exc);
        }
        return devversinfo;
    }

    private void showErrMessage(String errmsg, Exception exc) {
        // WrongFirmwareException gives Warning and anything else Error. The text becomes
        // "<message> (<device name>)", and the exception is logged at FINE and attached to the
        // sent message.
        MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(ConfigurationService.class.getName()).log(Level.FINE, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }

    private void saveConfiguration(IConfiguration iconfig, IModbusService modbusService, Task task, DeviceVersionInfo devversinfo) throws IOException {
        // Only the package's Configuration can save itself; other IConfiguration types are
        // rejected, which the public caller reports as an error.
        if (!(iconfig instanceof Configuration)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class.getName()));
        }
        Configuration config = (Configuration) iconfig;
        // The saver gets the hardware, firmware and module firmware releases just read, together
        // with the open Modbus service.
        config.saveConfig(new ConfigSaverModbus(createDeviceInfoHolder(devversinfo), modbusService), task);
        IdentitySaver.saveDeviceIdentity(getDevice(), iconfig);
        task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
        // Reached only if saveConfig and the identity save did not throw, so a failed transfer
        // leaves the configuration uncommitted.
        config.commit();
        task.progress();
    }

    /**
     * This method gets the settings from the device and updates the configuration.
     *
     * @param config the configuration to be updated
     */
    @Override
    public void updateConfiguration(IConfiguration config) {
        // Defaults are applied before any device access, so a failed read still leaves the
        // configuration with default values plus the fallback items injected by
        // updateConfigIntern.
        config.initWithDefaults();
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            updateConfigIntern(config, modbusService);
        } catch (Exception ex) {
            String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        } finally {
            modbusService.closeService();
        }
    }

    private void updateConfigIntern(IConfiguration config, IModbusService modbusService) throws IOException {
        Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        submitTask(task);
        task.setWorkload(TASKBAR_LOAD_READCONFIG);
        task.setWorkDone(0);
        // Set only after loading completed; the finally block uses it to detect a failure from the
        // firmware check, the version read or the load itself.
        boolean configLoaded = false;
        try {
            this.sendMessage(new Message(MessageType.Debug, "Updating configuration"));
            task.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
            DeviceVersionInfo devversinfo = checkDeviceTypeAndFirmwareVersion();
            task.progress();
            task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
            this.updateConfiguration(config, modbusService, task, devversinfo);
            configLoaded = true;
            task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
            this.sendMessage(new Message(MessageType.Debug, "Configuration updated"));
            return;
        } finally {
            if (!configLoaded) {
                // On failure the fallback module's items are injected so the configuration still
                // has items; the exception then continues to updateConfiguration, which reports
                // it.
                this.injectConfigItems(getModuleFallBack(), config);
            }
            task.setWorkDone(task.getWorkload());
        }
    }

    private void injectConfigItems(Modules mainModule, IConfiguration config) {
        // The module's helper decides which items the configuration receives, so the item set
        // depends on the detected module.
        IConfigUMG96RMInjector injector = mainModule.getModuleHelper().createCfgInjector();
        injector.injectConfigItems(config, getDevice());
    }

    private void updateConfiguration(IConfiguration iconfig, IModbusService modbusService, Task task, DeviceVersionInfo devversinfo) throws IOException {
        if (!(iconfig instanceof Configuration)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class.getName()));
        }
        ModuleInformation moduleInfo = devversinfo.getModuleInfo();

        // With no module info from the device, the module comes from getModuleFallBack.
        Modules mainModule = Optional.ofNullable(moduleInfo)
            .map(t -> t.getModule())
            .orElseGet(() -> getModuleFallBack());
        // Items are injected before loadConfig so the load works on the item set of the detected
        // module.
        injectConfigItems(mainModule, iconfig);
        Configuration config = (Configuration) iconfig;
        config.loadConfig(new ConfigLoaderModbus(createDeviceInfoHolder(devversinfo), modbusService), task);
    }

    private Modules getModuleFallBack() {
        // Uses the Modules value in the device's lookup, or MODULE_UNKNOWN when the lookup holds
        // none.
        return Optional.ofNullable(getDevice().getLookup().lookup(Modules.class))
            .orElse(Modules.MODULE_UNKNOWN);
    }

    /**
     * Checks the firmware of the device against the firmware required by the device information
     *
     * @param devVersInfo the device info to check
     * @throws WrongFirmwareException if the device firmware does not match
     */
    private void checkFirmwareVersion(DeviceVersionInfo devVersInfo) throws WrongFirmwareException {
        int fwrelease = devVersInfo.getFWRelease();
        // The cast requires the device information to be an AbstractDeviceInfoUMG96RM; any other
        // type throws ClassCastException, which is not turned into a firmware warning.
        AbstractDeviceInfoUMG96RM devInfo = (AbstractDeviceInfoUMG96RM) getDevice().getDeviceInformation();
        if (!devInfo.checkFirmware(fwrelease)) {
            // The found release is passed as a decimal string, e.g. 1234 becomes "1234", together
            // with the required firmware for the message.
            throw new WrongFirmwareException(String.format("%d", fwrelease), devInfo.getRequiredFirmware());
        }
        return;
    }

    private DeviceInfoHolder createDeviceInfoHolder(DeviceVersionInfo devversinfo) {
        // Copies the three release numbers; the module firmware release may be null when the
        // module has no info reader.
        DeviceInfoHolder deviceInfoHolder = new DeviceInfoHolder(getDevice());
        deviceInfoHolder.setHWRelease(devversinfo.getHWRelease());
        deviceInfoHolder.setFWRelease(devversinfo.getFWRelease());
        deviceInfoHolder.setModuleFWRelease(devversinfo.getModuleFWRelease());
        return deviceInfoHolder;
    }

}
