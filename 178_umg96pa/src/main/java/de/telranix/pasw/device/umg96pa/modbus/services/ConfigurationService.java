/*
 * Reads a device's configuration into an IConfiguration and writes one back, each run as a
 * progress Task with a fixed workload. Both paths first read the firmware and hardware info
 * through the lazily loaded field, so a failed read stops the operation before any configuration
 * traffic. The same info also answers the software-variant and firmware-release queries. Reads go
 * through ConfigReaderModbus and writes through ConfigSaverModbus; each collects per-item error
 * strings in a list, which are reported as Error messages without stopping the run.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.AbstractLazyLoaderDeviceInfo;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.FirmwareReleaseContainerFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pa.modbus.configuration.ConfigReaderModbus;
import de.telranix.pasw.device.umg96pa.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;
import de.telranix.pasw.device.umg96pa.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationService extends BaseConfigurationService {

    /**
     * Workload units for the load and save tasks. Whatever progress() has reached, the finally
     * blocks in updateConfiguration and saveConfiguration set work done to this full value.
     */
    private static final int TASKBAR_LOAD_READCONFIG = 17;
    private static final int TASKBAR_LOAD_TRANSMITCONFIG = 18;

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
        task.setWorkload(TASKBAR_LOAD_TRANSMITCONFIG);
        task.setWorkDone(0);
        submitTask(task);
        try {
            saveConfigIntern(config, task);
        } catch (Exception ioe) {
            String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ioe);
        } finally {
            // Runs on success and on failure, so the task never stays half done.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Order matters: the device info is read first, then the config is sent, and only after that
     * is it persisted to the database and committed. A thrown IOException skips persist and
     * commit. Per-item errors gathered by ConfigSaverModbus are only reported and do not stop the
     * persist.
     */
    private void saveConfigIntern(IConfiguration config, Task taskBar) throws IOException {
        sendMessage(new Message(MessageType.Debug, "storing configuration"));
        taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
        checkDeviceTypeAndFirmwareVersion();
        taskBar.progress();
        taskBar.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
        // Collects error texts from the saver in place of exceptions; 10 is only the initial
        // capacity.
        List<String> errMessages = new ArrayList<>(10);
        new ConfigSaverModbus(
                        getDevice(),
                        errMessages)
                .saveConfig(config);
        if (!errMessages.isEmpty()) {
            errMessages.stream().forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
        }
        taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
        taskBar.progress();
        ConfigurationSerializerDB.persistSettings(getDevice(), config);
        config.commit();
        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
    }

    /**
     * Lazy holder for the firmware and hardware info. Its initialize() builds a
     * DeviceInfoReaderUMG96PA and reads the version info, using ConfigurationService.this to reach
     * the outer service's device.
     */
    private final AbstractLazyLoaderDeviceInfo<IDeviceFWAndHWInfo> m_DeviceFWAndHWInfo = new AbstractLazyLoaderDeviceInfo<IDeviceFWAndHWInfo>() {
        @Override
        protected IDeviceFWAndHWInfo initialize() throws IOException {
            return new DeviceInfoReaderUMG96PA(ConfigurationService.this.getDevice()).readDeviceVersionInfo();
        }
    };

    private IDeviceFWAndHWInfo getDeviceFWAndHWInfo() throws IOException {
        return m_DeviceFWAndHWInfo.get();
    }

    /**
     * Only forces the device info to be read. The effect is that an IOException from that read
     * aborts load or save before any configuration is transferred.
     */
    private void checkDeviceTypeAndFirmwareVersion() throws IOException {
        getDeviceFWAndHWInfo();
    }

    @Override
    protected Optional<SoftwareVariant> getSoftwareVariant() {
        try {
            return getDeviceFWAndHWInfo().getSoftwareVariant();
        } catch (IOException ioExc) {
            Logger.getLogger(ConfigurationService.class.getName()).log(Level.FINE, "failed to retrieve firmware information", ioExc);
            return Optional.empty();
        }
    }

    @Override
    protected Optional<Float> getFirmwareRelease() {
        try {
            return getFirmwareReleaseIntern();
        } catch (IOException ioExc) {
            Logger.getLogger(ConfigurationService.class.getName()).log(Level.FINE, "failed to retrieve firmware information", ioExc);
            return Optional.empty();
        }
    }

    private Optional<Float> getFirmwareReleaseIntern() throws IOException {
        return FirmwareReleaseContainerFactory.create(getDeviceFWAndHWInfo()).getFirmwareRelease();
    }

    /**
     * A WrongFirmwareException becomes a Warning and any other exception an Error. The device name
     * is appended in parentheses, as in "message (name)", and the text is both logged at SEVERE
     * and sent as a message that carries the exception.
     */
    private void showErrMessage(String errmsg, Exception exc) {
        MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        submitTask(task);
        task.setWorkload(TASKBAR_LOAD_READCONFIG);
        task.setWorkDone(0);
        try {
            updateConfigIntern(config, task);
        } catch (Exception ex) {
            String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Reads the device info, then injects module-specific config items so the reader has them to
     * fill. It then loads the values over Modbus, reports per-item errors and validates the
     * configuration against itself. An IOException at any step skips all later steps.
     */
    private void updateConfigIntern(IConfiguration config, Task taskBar) throws IOException {
        sendMessage(new Message(MessageType.Debug, "Updating configuration"));
        taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
        checkDeviceTypeAndFirmwareVersion();
        IDeviceFWAndHWInfo deviceInfo = getDeviceFWAndHWInfo();
        injectConfigItemsForModule(config, deviceInfo);
        taskBar.progress();
        taskBar.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
        List<String> errMessages = new ArrayList<>(10);
        new ConfigReaderModbus(ConfigurationService.this.getDevice(), errMessages)
                .loadConfig(config);
        if (!errMessages.isEmpty()) {
            errMessages.stream().forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
        }
        config.validate(config);
        taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
        taskBar.progress();
        sendMessage(new Message(MessageType.Debug, "Configuration updated"));
    }

    /**
     * Compares the module the user preselected with the one the device reports; a mismatch only
     * logs a warning and never aborts. No warning is logged when the preselection is AUTOMATIC, or
     * when both Optionals are equal, for example both empty. Injection uses the actual module, not
     * the preselected one.
     */
    private void injectConfigItemsForModule(IConfiguration config, IDeviceFWAndHWInfo devInfo) throws IOException {
        final Optional<IDeviceModule> modulePreselected = getPreselectedModule();
        final Optional<IDeviceModule> moduleActual = devInfo.getDeviceModule();
        if (!(isAnyModuleMatching(modulePreselected)) && !Objects.equals(moduleActual, modulePreselected)) {
            Logger.getLogger(ConfigurationService.class.getName()).log(Level.WARNING,
                    String.format("Discrepancy between preselected module type (%s) and actual module type (%s)", getIDStringFor(modulePreselected), getIDStringFor(moduleActual)));
        }
        final Optional<IConfigItemInjector> configInjector = getConfigInjector(devInfo, moduleActual);
        configInjector.ifPresent(injector -> injector.injectConfigItems(config, getDevice()));
    }

    /**
     * True only when a preselection exists and equals DeviceModuleCommon.AUTOMATIC; an empty
     * Optional gives false.
     */
    private static Boolean isAnyModuleMatching(Optional<IDeviceModule> modulePreselected) {
        return modulePreselected.map(DeviceModuleCommon.AUTOMATIC::equals).orElse(false);
    }

    /**
     * Gives null for an empty Optional, which String.format prints as "null" in the discrepancy
     * warning.
     */
    private static String getIDStringFor(Optional<IDeviceModule> moduleType) {
        return moduleType.map(IDeviceModule::getIDString).orElse(null);
    }

}
