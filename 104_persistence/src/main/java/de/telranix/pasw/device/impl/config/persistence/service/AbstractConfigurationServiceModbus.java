package de.telranix.pasw.device.impl.config.persistence.service;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Configuration service that loads and saves a device configuration using the
 * loader and saver provided by subclasses.
 * A certain device configuration may want to extend this base implementation.
 */
public abstract class AbstractConfigurationServiceModbus extends BaseConfigurationService {

    /**
     * These are default task bar workload units. Subclasses change them through the two getters
     * below.
     */
    private static final int TASKBAR_LOAD_READCONFIG = 17;
    private static final int TASKBAR_LOAD_TRANSMITCONFIG = 18;

    /**
     * Default constructor.
     */
    public AbstractConfigurationServiceModbus(IDevice device) {
        super(device);
    }

    /**
     * Overwrite this to return load in TaskBar for config transmit
     * @return int
     */
    protected int getTaskBarLoadForConfigTransmit() {
        return TASKBAR_LOAD_TRANSMITCONFIG;
    }

    /**
     * Overwrite this to return load in TaskBar for config load
     * @return int
     */
    protected int getTaskBarLoadForConfigLoad() {
        return TASKBAR_LOAD_READCONFIG;
    }

    // Implements IConfigurationService
    @Override
    public void saveConfiguration(IConfiguration config) {
        // The task is submitted with its workload before any device access, so progress shows
        // during the firmware check.
        final Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
        task.setWorkload(getTaskBarLoadForConfigTransmit());
        task.setWorkDone(0);
        this.submitTask(task);
        try {
            // An IOException is reported as a message instead of propagating. Runtime exceptions
            // still propagate, after the finally block has run.
            saveConfigIntern(config, task);
        } catch (IOException ioe) {
            String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ioe);
        } finally {
            // The task always reaches its full workload, whichever way the save ends.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Returns the <code>IConfigLoader</code> needed for reading data from the device.
     * <code>IConfigLoader</code> are responsible for actually reading data from a device and
     * storing the retrieved values in the according configuration items.
     * <code>Subclasses</code> should return the <code>IConfigLoader</code> necessary for loading
     * all available configuration items.
     *
     * @param errMessages an empty list to save error messages occurring while loading the data
     * @return the <code>IConfigLoader</code> responsible for the related device
     */
    abstract protected IConfigLoader getConfigLoader(List<String> errMessages);

    /**
     * Returns the <code>IConfigSaver</code> needed for writing data to the device.
     * <code>IConfigSaver</code> are responsible for actually writing data into the device
     * memory using the values read from the according configuration items.
     * <code>Subclasses</code> should return the <code>IConfigSaver</code> necessary for saving
     * all available configuration items.
     *
     * @param errMessages an empty list to save error messages occurring while saving back the data
     * @return the <code>IConfigSaver</code> responsible for the related device
     */
    abstract protected IConfigSaver getConfigSaver(List<String> errMessages);

    /**
     * This is read before every load and save. If reading it throws, the operation stops before
     * any configuration data is transferred.
     */
    abstract protected IDeviceVersionInfo getDeviceVersionInfo();

    private void saveConfigIntern(IConfiguration config, final Task taskBar) throws IOException {
        sendMessage(new Message(MessageType.Debug, "storing configuration"));

        taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
        // If this throws, nothing is written and no item is committed.
        checkDeviceTypeAndFirmwareVersion();

        taskBar.progress();

        taskBar.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());

        //calling IConfigSaver
        final List<String> errMessages = new ArrayList<> ( 10 );

        // The saver fills the same list that is printed below, so its messages appear only after
        // all items have been written.
        final Map<IConfigurationItem,Boolean> itemSaveState = getConfigSaver(errMessages).saveConfig(config);

        // Print list of occurred errors to the message topic
        if (!errMessages.isEmpty()) {
            errMessages.forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
        }

        taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
        taskBar.progress();

        //commit all items that could be saved back on the device.
        config.getConfigurationItems().stream()
            .map(config::getConfigurationItem)
            .filter(configurationItem -> hasBeenSavedSucessful(configurationItem, itemSaveState) || hasNotBeenHandledAtAll(configurationItem, itemSaveState))
            .forEach(IConfigurationItem::commit);

        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended())); 
    }

    /**
     * This is true only for items the saver handled and reported as saved. Together with
     * hasNotBeenHandledAtAll, it leaves uncommitted exactly the items mapped to false.
     */
    private static boolean hasBeenSavedSucessful(final IConfigurationItem configurationItem, final Map<IConfigurationItem,Boolean> saveState) {
        
        return Boolean.TRUE.equals(saveState.get(configurationItem));
    }

    /**
     * Items the saver never reached, such as unsupported or absent ones, carry no failure and are
     * committed as well.
     */
    private static boolean hasNotBeenHandledAtAll(final IConfigurationItem configurationItem, final Map<IConfigurationItem,Boolean> saveState) {
        return !saveState.containsKey(configurationItem);
    }


    private void checkDeviceTypeAndFirmwareVersion() throws IOException {
        // read the device type and firmware version info from the device
        final IDeviceVersionInfo devversinfo = getDeviceVersionInfo();

        // Only a thrown exception matters here, because it aborts the load or save.
        devversinfo.readDeviceInfo();
    }

    private void showErrMessage(String errmsg, Exception exc) {
        // A WrongFirmwareException is shown as a warning and any other exception as an error, but
        // both are logged at SEVERE.
        MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        // For example, message "Read failed" on a device named "UMG" becomes "Read failed (UMG)".
        String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(AbstractConfigurationServiceModbus.class.getName()).log(Level.SEVERE, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }

    // Implements IConfigurationService
    @Override
    public void updateConfiguration(IConfiguration config) {
        Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        this.submitTask(task);

        // A subclass override of the load workload takes effect here.
        final int workload = getTaskBarLoadForConfigLoad();
        task.setWorkload(workload);
        task.setWorkDone(0);
        try {
            updateConfigIntern(config, task);
        } catch (IOException ex) {
            String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        } finally {
            // The task always reaches its full workload, whichever way the load ends.
            task.setWorkDone(task.getWorkload());
        }
    }

    private void updateConfigIntern(IConfiguration config, final Task taskBar) throws IOException {
        sendMessage(new Message(MessageType.Debug, "Updating configuration"));

        taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
        checkDeviceTypeAndFirmwareVersion();

        // The hook runs after the device check and before loading, so items it adds are loaded too
        // if a loader supports them.
        injectAdditionalConfigItems(config);

        taskBar.progress();

        taskBar.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());

        //calling IConfigLoader
        final List<String> errMessages = new ArrayList<> ( 10 );
        // Loader messages are printed only after the whole load has finished.
        getConfigLoader(errMessages).loadConfig(config);

        // Print list of occurred errors to the message topic
        if (!errMessages.isEmpty()) {
            errMessages.forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
        }

        //trigger setter validation in order to ensure consistency of loaded configuration item data
        config.validate(config);

        taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
        taskBar.progress();
        sendMessage(new Message(MessageType.Debug, "Configuration updated"));
    }

    //-- hook for subclasses to customize the target configuration before updating
    protected void injectAdditionalConfigItems(final IConfiguration config) throws IOException {
        // nothing here
    }
}
