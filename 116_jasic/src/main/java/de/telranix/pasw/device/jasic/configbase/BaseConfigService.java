/*
 * Reads a device's configuration into an IConfiguration and writes it back. Subclasses supply the
 * concrete configuration object, the task workloads and the logger. A load reads the firmware
 * release, the system and user config texts, the binary misc file, the recording file, then
 * per-file items and factory-registered items, in that order. A save pushes factory items,
 * recordings, the clock, the edited user config and per-file items, then commits the
 * configuration. Both paths open a value-name resolver per call and close it in a finally block.
 * Both paths also report progress on a Task and turn IOExceptions into error messages instead of
 * throwing.
 */
package de.telranix.pasw.device.jasic.configbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigWithDeviceAttributes;
import de.telranix.pasw.device.jasic.configdevicefile.ConfigLoaderJasicDevice;
import de.telranix.pasw.device.jasic.configdevicefile.ConfigSaverJasicDevice;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFileExt;
import de.telranix.pasw.device.jasic.configuration.BinaryConfigurationData;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.jasic.configuration.FieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.jasic.configuration.RecordingConfiguration;
import de.telranix.pasw.device.jasic.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.jasic.configuration.loaders.ConfLoaderFactory;
import de.telranix.pasw.device.jasic.configuration.loaders.ConfSaverFactory;
import de.telranix.pasw.device.jasic.configuration.recording.RecordSettingsLoader;
import de.telranix.pasw.device.jasic.fileHelper.FileHelperUtils;
import de.telranix.pasw.device.jasic.modbus.ModbusLogoutException;
import de.telranix.pasw.device.jasic.systeminfo.FirmwareVersionTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseConfigService extends BaseService implements IConfigurationService {

    /**
     * Looked up once, when the class loads, and reused for every "loading" step of both the load
     * and save paths.
     */
    private final static String LOADINGCONFIGDATA_I18N = Bundle.DeviceConfiguration_LoadingConfigdata();
    private final static String SYSTEM_CONFIG = "/sys/config/system.jas";
    private final static String USER_CONFIG = "/sys/config/init.jas";
    private final static String REC1_CONFIG = "/sys/config/rec1.jas";
    private final static String SYSTEM_MISC = "/data/online/misc.dat";

    /**
     * Taken from the device at construction and shared by every file read and write here,
     * including the helper loader and saver objects.
     */
    private final IFileService m_FileService;
    private final static Logger LOGGER = Logger.getLogger(RecordSettingsLoader.class.getName());

    public BaseConfigService(IDevice device) {
        super(device);

        m_FileService = device.getService(IFileService.class);
    }

    /**
     * The file service is closed only when the base service reports itself invalid after
     * super.closeService() has run, so the order of these two steps matters.
     */
    @Override
    public void closeService() {
        super.closeService();

        if (!isValid())
            m_FileService.closeService();
    }

    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    protected abstract IConfiguration createInternalConfiguration();

    /**
     * Always builds a fresh configuration and fills it from the device. Because
     * updateConfiguration catches IOExceptions, a read failure yields a partly filled object plus
     * an error message rather than an exception.
     */
    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        IConfiguration config = createInternalConfiguration();

        updateConfiguration(config);

        return config;
    }

    protected abstract int getWorkLoadSaveConfig();

    /**
     * Runs the whole save as one progress task. An IOException is logged, sent to listeners with
     * the device name and not rethrown. The finally block sets work done to the full workload so
     * the task always ends complete, even after a failure.
     */
    public void saveConfiguration(IConfiguration config) {
        Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);

        task.setWorkload(getWorkLoadSaveConfig());
        task.setWorkDone(0);

        submitTask(task);
        try {
            LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.saveConfiguration called!", BaseConfigService.class.getName());

            saveConfigIntern(config, task);
        } catch (IOException ioe) {
            String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();

            handleExceptionMessage(errmsg, ioe);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * The firmware release is fetched once and reused for both the device attributes and the item
     * savers. It may be null if reading it failed. The configuration is committed only after every
     * transmit step returned without an exception.
     */
    private void saveConfigIntern(IConfiguration config, Task task) throws IOException {
        IValueNameResolverService resolver = getDevice().getService(IValueNameResolverService.class);

        try {
            final Float fwVersion = fetchFirmwareVersion();

            addFirmwareVersionToDeviceAttributes(config, fwVersion);

            LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.saveConfigIntern called!", BaseConfigService.class.getName());

            transmitConfigIntern(config, resolver, task, fwVersion);

            task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
            task.progress();

            config.commit();

            sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
        } finally {
            resolver.closeService();
        }
    }

    /**
     * Order on the device: factory-registered items, then the recording file, then the clock, then
     * the user config file (read, edited and written back), then the items kept in extra files.
     * Each completed stage advances the task by one step.
     */
    private void transmitConfigIntern(final IConfiguration config, final IValueNameResolverService resolver, final Task taskBar, final Float fwVersion) throws IOException {
        final IJasicDeviceInformation devInfo = (IJasicDeviceInformation) getDevice().getDeviceInformation();

        transmitAdditionalConfigItems(config, resolver, taskBar, devInfo, fwVersion);

        LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.transmitConfigIntern called!", BaseConfigService.class.getName());

        saveRecordings(config, resolver);

        taskBar.progress();

        // synchronize time
        synchronizeTime(config, taskBar);

        taskBar.progress();

        final ConfigurationText configString = createUserConfigString(config, devInfo, resolver, taskBar);

        taskBar.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());

        transmitUserConfigString(configString);

        new SaverForAdditionalFiles(getDevice(), m_FileService).saveToDeviceFiles(config, resolver, taskBar);
    }

    /**
     * Only item types that the saver factory supports and that the configuration actually holds
     * are written. The task advances by a single step however many items were saved, including
     * none.
     */
    protected void transmitAdditionalConfigItems(final IConfiguration config, final IValueNameResolverService resolver, final Task taskBar, final IJasicDeviceInformation devInfo, final Float fwVersion) throws IOException {
        taskBar.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());

        for (final Class<? extends IConfigurationItem> configItemClass : ConfSaverFactory.getSupportedItems()) {

            if (config.hasConfigurationItem(configItemClass)) {
                ConfSaverFactory.getSaver(configItemClass).saveSettings(getDevice(), config, resolver, devInfo, fwVersion);
            }
        }

        taskBar.progress();
    }

    /**
     * Starts from the text currently stored in the user config file on the device, so the saver
     * edits that existing text rather than building it from nothing.
     */
    private ConfigurationText createUserConfigString(final IConfiguration config, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver, final Task task) throws IOException {
        task.setAction(LOADINGCONFIGDATA_I18N);

        final String configText = fetchConfiguration(USER_CONFIG);

        task.progress();

        task.setAction(Bundle.DeviceConfiguration_CreateConfigdata());

        final ConfigurationText configString = new ConfigurationText(configText);

        saveCommonUserConfig(config, configString, devInfo, resolver, task);

        return configString;
    }

    /**
     * Configurations that are not IConfigJasicDevice leave the fetched text unchanged, so the same
     * text is written back unmodified.
     */
    private void saveCommonUserConfig(IConfiguration config, ConfigurationText configString, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, Task task) throws IOException {
        if (config instanceof IConfigJasicDevice) {
            final IConfigJasicDevice configuration = (IConfigJasicDevice) config;

            configuration.saveConfig(new ConfigSaverJasicDevice(configString, devInfo, resolver), task);
        }
    }

    /**
     * Mirrors saveConfiguration for reading: IOExceptions become an error message, and the task is
     * always marked complete in the finally block.
     */
    public void updateConfiguration(IConfiguration config) {
        final Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);

        submitTask(task);

        task.setWorkload(getWorkLoadFetchConfig());
        task.setWorkDone(0);

        try {
            updateConfigIntern(config, task);
        } catch (IOException ex) {
            String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();

            handleExceptionMessage(errmsg, ex);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    protected abstract int getWorkLoadFetchConfig();

    /**
     * Items are reset before any file is read, so values from an earlier load do not survive into
     * this one.
     */
    private void updateConfigIntern(final IConfiguration config, final Task task) throws IOException {
        final IValueNameResolverService resolver = getDevice().getService(IValueNameResolverService.class);
        try {
            initConfigBeforeUpdate(config);

            loadConfigIntern(config, resolver, task);

            task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
            task.progress();

            sendMessage(new Message(MessageType.Debug, "Configuration updated"));
        } finally {
            resolver.closeService();
        }
    }

    /**
     * Load order: firmware release into the device attributes, combined system and user text,
     * binary misc file with the time settings, recording file, per-file items, then factory items.
     * The combined text is also passed to the per-file loader as its user-config input.
     */
    private void loadConfigIntern(final IConfiguration config, final IValueNameResolverService resolver, final Task taskBar) throws IOException {
        sendMessage(new Message(MessageType.Debug, "Updating configuration"));

        addFirmwareVersionToDeviceAttributes(config, fetchFirmwareVersion());

        final String configString = fetchConfigText(taskBar);

        taskBar.setAction(Bundle.DeviceConfiguration_ParseConfigdata());

        final ConfigurationText configText = new ConfigurationText(configString);
        final IJasicDeviceInformation devInfo = (IJasicDeviceInformation) getDevice().getDeviceInformation();

        updateCommonUserConfig(config, configText, devInfo, resolver);

        taskBar.progress();

        updateBinaryConfig(config, taskBar);

        updateRecordingConfig(config, resolver, taskBar);

        new LoaderForAdditionalFiles(m_FileService).loadFromDeviceFiles(config, configText, resolver, taskBar);

        loadAdditionalConfigItems(config, resolver, taskBar);
    }

    /**
     * A failure to read the release is only logged at WARNING level. The method then returns null,
     * and callers store that null in the device attributes.
     */
    private Float fetchFirmwareVersion() {
        Float fwVersionTemp = null;

        try {
            fwVersionTemp = FirmwareVersionTool.fetchFWRelease(getDevice());
        } catch (IOException ioExc) {
            Logger.getLogger(BaseConfigService.class.getName()).log(Level.WARNING, "error while retrieving firmare release", ioExc);
        }
        return fwVersionTemp;
    }

    /**
     * Does nothing when the configuration is null or does not carry device attributes. Otherwise
     * it stores the release, which may be null.
     */
    private void addFirmwareVersionToDeviceAttributes(final IConfiguration config, final Float fwVersion) {
        Optional.ofNullable(config)
                .filter(cfg -> cfg instanceof IConfigWithDeviceAttributes)
                .map(cfg -> (IConfigWithDeviceAttributes) cfg)
                .map(IConfigWithDeviceAttributes::getDeviceAttributes)
                .ifPresent(attr -> attr.setFirmwareRelease(fwVersion));
    }

    protected void loadAdditionalConfigItems(final IConfiguration config, final IValueNameResolverService resolver, final Task taskBar) throws IOException {
        for (final Class<? extends IConfigurationItem> configItemClass : ConfLoaderFactory.getSupportedItems()) {

            if (config.hasConfigurationItem(configItemClass)) {
                ConfLoaderFactory.getLoader(configItemClass).loadSettings(getDevice(), config, resolver);
            }
        }
        taskBar.progress();
    }

    /**
     * Parse problems are gathered in the list instead of stopping the load. Each problem is then
     * sent as a separate error message once loading has finished.
     */
    private void updateCommonUserConfig(final IConfiguration config, final ConfigurationText configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver) throws IOException {
        if (config instanceof IConfigJasicDevice) {
            final IConfigJasicDevice configuration = (IConfigJasicDevice) config;
            final List<String> errMessages = new ArrayList<>(10);

            configuration.loadConfig(new ConfigLoaderJasicDevice(configText, devInfo, resolver, errMessages));
            if (!errMessages.isEmpty()) {
                for (final String errMsg : errMessages) {
                    sendMessage(new Message(MessageType.Error, errMsg));
                }
            }
        }
    }

    protected String fetchConfiguration(final String fileName) throws IOException {
        return FileHelperUtils.fetchFileContent(m_FileService, fileName, IJasicDeviceInformation.DEVICE_CHARSET);
    }

    protected void saveConfigStringAsFile(final String file, final String configString) throws IOException {
        FileHelperUtils.saveStringAsFile(m_FileService, file, configString, IJasicDeviceInformation.DEVICE_CHARSET);
    }

    private void initConfigBeforeUpdate(final IConfiguration config) {
        initCommonConfigItemsBeforeUpdate(config);

        for (final Class<? extends IConfigurationItem> itemClass : config.getConfigurationItems()) {
            final IConfigurationItem item = config.getConfigurationItem(itemClass);

            if (item instanceof IConfigDeviceFileExt) {
                ((IConfigDeviceFileExt) item).initBeforeUpdate();
            }
        }
    }

    private void initCommonConfigItemsBeforeUpdate(final IConfiguration config) {
        FieldBusDetailedProfileConfiguration.initProfilesConfiguration(config);
    }

    private void handleExceptionMessage(String errmsg, Exception exc) {
        String name = getDeviceName();

        String errString = String.format("%s (%s)", errmsg, name);

        getLogger().log(Level.SEVERE, errString, exc);

        this.sendMessage(new Message(MessageType.Error, errString, exc));
    }

    protected abstract Logger getLogger();

    /**
     * Both files are read in turn and joined with no separator, system file first. For example,
     * "a=1\n" followed by "b=2\n" becomes "a=1\nb=2\n". The task advances once per file read.
     */
    protected String fetchConfigText(Task task) throws IOException {
        task.setAction(LOADINGCONFIGDATA_I18N);

        StringBuilder configtext = new StringBuilder(fetchConfiguration(SYSTEM_CONFIG));

        task.progress();

        task.setAction(LOADINGCONFIGDATA_I18N);

        configtext.append(fetchConfiguration(USER_CONFIG));
        task.progress();

        return configtext.toString();
    }

    /**
     * A ModbusLogoutException raised while writing is logged at FINE level and swallowed, so the
     * save carries on. Any other IOException still propagates to the caller.
     */
    protected void transmitUserConfigString(final ConfigurationText configString) throws IOException {
        try {
            saveConfigStringAsFile(USER_CONFIG, configString.toString());
        } catch (ModbusLogoutException exc) {
            Logger.getLogger(BaseConfigService.class.getName()).log(Level.FINE, "failure executing logout-command", exc);
        }
    }

    protected void updateRecordingConfig(final IConfiguration config, final IValueNameResolverService resolver, final Task task) throws IOException {
        task.setAction(Bundle.DeviceConfiguration_LoadingRecdata());

        final String rectext = fetchConfiguration(REC1_CONFIG);

        task.progress();

        task.setAction(Bundle.DeviceConfiguration_ParseRecdata());

        RecordingConfiguration.loadRecordingConfiguration(config, rectext, resolver, getDevice());
        task.progress();
    }

    /**
     * The recording file is rewritten only when the configuration holds a recording item and that
     * item reports a change. Otherwise the file on the device is left untouched.
     */
    protected void saveRecordings(final IConfiguration config, final IValueNameResolverService resolver) throws IOException {
        LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.saveRecordings called!", BaseConfigService.class.getName());

        if (config.hasConfigurationItem(IRecordingConfiguration.class)) {
            final IRecordingConfiguration recConfig = config.getConfigurationItem(IRecordingConfiguration.class);

            if (recConfig.hasChanged()) {
                LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.saveRecordings IRecordingConfiguration hasChanged!", BaseConfigService.class.getName());

                final StringBuilder recString = new StringBuilder(1024);

                RecordingConfiguration.saveRecordingConfiguration(config, recString, resolver);

                LOGGER.log(Level.INFO, ">>>>>>>>>> {0} saved!", recString.toString());

                saveConfigStringAsFile(REC1_CONFIG, recString.toString());
            }
        }
    }

    /**
     * The misc file may come back as null when the helper finds no data. That null is passed
     * straight on to the time-set loader.
     */
    private void updateBinaryConfig(IConfiguration config, Task task) throws IOException {
        task.setAction(LOADINGCONFIGDATA_I18N);

        final BinaryConfigurationData configdata = fetchBinaryFile(SYSTEM_MISC);

        TimeSetConfiguration.loadTimeSetConfiguration(config, configdata);

        task.progress();
    }

    /**
     * The time-set service is closed even if saving throws. When a time was actually set, the
     * method waits 1.5 s and re-reads the misc file, so the configuration reflects the device's
     * clock after the change.
     */
    private void synchronizeTime(final IConfiguration config, final Task task) throws IOException {
        task.setAction(Bundle.DeviceConfiguration_SynchronizeTime());

        boolean timeset = false;
        final ITimeSetService timesetservice = getDevice().getService(ITimeSetService.class);

        try {
            timeset = TimeSetConfiguration.saveTimeSetConfiguration(config, timesetservice);
        } finally {
            timesetservice.closeService();
        }

        if (timeset) {
            waitTime(1500L);

            final BinaryConfigurationData configdata = fetchBinaryFile(SYSTEM_MISC);

            TimeSetConfiguration.loadTimeSetConfiguration(config, configdata);
        }

        task.progress();
    }

    /**
     * Sleeps for the remaining time and re-checks the clock, so an interrupt does not cut the wait
     * short. For example, if it is interrupted 400 ms into a 1500 ms wait, it logs the interrupt
     * and sleeps the remaining 1100 ms.
     */
    private void waitTime(final long waitInMillisecs) {
        long startTime = System.currentTimeMillis();
        boolean waitIsDone = false;

        while (!waitIsDone) {
            long actTime = System.currentTimeMillis();
            long timeElapsed = actTime - startTime;
            waitIsDone = (timeElapsed >= waitInMillisecs);

            if (!waitIsDone) {
                try {
                    Thread.sleep(waitInMillisecs - timeElapsed);
                } catch (InterruptedException ex) {
                    Logger.getLogger(BaseConfigService.class.getName()).log(Level.WARNING, ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Each result is stamped with the wall-clock time of the read. An absent file content yields
     * null rather than an empty data object.
     */
    private BinaryConfigurationData fetchBinaryFile(String fileName) throws IOException {
        final ByteBuffer resultData = FileHelperUtils.fetchFileContentBinary(m_FileService, fileName);

        return (resultData == null) ? null : new BinaryConfigurationData(resultData, System.currentTimeMillis());
    }

}
