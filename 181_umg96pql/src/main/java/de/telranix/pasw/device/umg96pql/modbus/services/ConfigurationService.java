/*
 * Reads, writes and refreshes a device's configuration over Modbus, showing progress through a
 * submitted Task and reporting problems as device messages. Each public entry point creates one
 * LoaderDeviceInfo and passes that same instance to the static helpers, which take the
 * firmware/hardware info and the feature map out of its pair. Reading and saving both first check
 * that the version info can be obtained, then exchange data through ConfigReaderModbus or
 * ConfigSaverModbus. Errors for single items are collected in a list and reported without stopping
 * the run. Any exception from these steps is caught in the calling public method and turned into a
 * message by showErrMessage.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.configuration.dbpersist.HistoricalDataReadMetaInfoDBPersist;
import de.telranix.pasw.device.impl.config.ext.elements.IElementSetter;
import de.telranix.pasw.device.umg103plusbase.configuration.dbpersist.ConfigurationSerializerDB;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.AbstractLazyLoaderDeviceInfo;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.devicefeature.DeviceFeatureMap;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.FirmwareReleaseContainerFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pql.modbus.configuration.ConfigReaderModbus;
import de.telranix.pasw.device.umg96pql.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;
import de.telranix.pasw.device.umg96pql.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

public class ConfigurationService extends BaseConfigurationService {

    /**
     * Workload units for the progress task when reading (17) and when transmitting (18); both
     * tasks are set to their full workload in their finally blocks.
     */
    private static final int TASKBAR_LOAD_READCONFIG = 17;
    private static final int TASKBAR_LOAD_TRANSMITCONFIG = 18;
    private static final String LOG_MSG_ERROR_RETRIEVE_DEVICE_INFO = "failed to retrieve firmware information";

    public ConfigurationService(IDevice device) {
	super(device);
    }

    /**
     * Builds a configuration from the firmware release, software variant and feature map only,
     * without reading values from the device. Each getter swallows IOException and returns an
     * empty Optional, so an unreachable device still produces a configuration.
     */
    @Override
    public IConfiguration createEmptyConfiguration() {
	LoaderDeviceInfo deviceFWAndHWInfo = new LoaderDeviceInfo(getDevice());
	return createConfigurationInternal(getFirmwareRelease(deviceFWAndHWInfo), getSoftwareVariant(deviceFWAndHWInfo),
		getDeviceFeatureMap(deviceFWAndHWInfo));
    }
    
    /**
     * Creates the configuration the same way as createEmptyConfiguration, then fills it from the
     * device using the same loader. updateConfiguration2 reports read failures instead of throwing
     * them, so a configuration is returned even when loading failed partway.
     */
    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
	LoaderDeviceInfo deviceFWAndHWInfo = new LoaderDeviceInfo(getDevice());
	IConfiguration config = createConfigurationInternal(getFirmwareRelease(deviceFWAndHWInfo),
		getSoftwareVariant(deviceFWAndHWInfo), getDeviceFeatureMap(deviceFWAndHWInfo));
	updateConfiguration2(config, deviceFWAndHWInfo);
	return config;
    }

    /**
     * Errors of any kind are caught and shown as a message rather than passed on. The finally
     * block sets work done to the workload, so the progress bar completes on both success and
     * failure.
     */
    @Override
    public void saveConfiguration(IConfiguration config) {
	Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
	task.setWorkload(TASKBAR_LOAD_TRANSMITCONFIG);
	task.setWorkDone(0);
	submitTask(task);
	try {
	    saveConfigIntern(config, task, new LoaderDeviceInfo(getDevice()));
	} catch (Exception ioe) {
	    String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
	    showErrMessage(errmsg, ioe);
	} finally {
	    task.setWorkDone(task.getWorkload());
	}
    }

    /**
     * Steps run in a fixed order: version check, transfer through ConfigSaverModbus, database
     * persistence, feature info update, then commit. The version check throws and aborts the save
     * if the info is unavailable. Transfer errors gathered in errMessages become Error messages
     * but don't stop the later steps, so settings are persisted and committed even after a partial
     * transfer.
     */
    private void saveConfigIntern(IConfiguration config, Task taskBar, LoaderDeviceInfo deviceFWAndHWInfo)
	    throws IOException {
	sendMessage(new Message(MessageType.Debug, "storing configuration"));
	taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());

	checkDeviceTypeAndFirmwareVersion(deviceFWAndHWInfo);
	taskBar.progress();
	taskBar.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());

	final List<String> errMessages = new ArrayList<>(10);
	new ConfigSaverModbus(getDevice(), errMessages).saveConfig(config);
	if (!errMessages.isEmpty()) {
	    errMessages.stream().forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
	}

	taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
	taskBar.progress();

	// persist settings
	ConfigurationSerializerDB.persistSettings(getDevice(), config);

	// When no firmware release can be derived, Float.MAX_VALUE is passed on instead.
	float fwRelease = getFirmwareReleaseIntern(deviceFWAndHWInfo).orElse(Float.MAX_VALUE);
	updateDeviceFeatureInfo(fwRelease, true);
	
	// Commit runs last, only after the device write and persistence have finished without
	// throwing.
	config.commit();
	sendMessage(new Message(MessageType.Informational,
		Bundle.DeviceConfiguration_ConfigdataSended()));
    }

    /**
     * Pairs the version info read by DeviceInfoReaderUMG96PQL with the optional feature map; a
     * missing feature map is an empty Optional, not an exception.
     */
    private static class LoaderDeviceInfo extends AbstractLazyLoaderDeviceInfo<Pair<IDeviceFWAndHWInfo, Optional<DeviceFeatureMap>>> {

	private final IDevice m_Device;

	LoaderDeviceInfo(IDevice device) {
	    m_Device = device;
	}

	/**
	 * If reading the version info throws IOException, the feature map is never requested.
	 */
	@Override
	protected Pair<IDeviceFWAndHWInfo, Optional<DeviceFeatureMap>> initialize()
		throws IOException {
	    final IDeviceFWAndHWInfo deviceInfo = new DeviceInfoReaderUMG96PQL(m_Device)
		    .readDeviceVersionInfo();
	    final Optional<DeviceFeatureMap> featureMap = DeviceFeatureMap.getDeviceFeatures(m_Device);
	    return Pair.of(deviceInfo, featureMap);
	}

    }
    
    /**
     * Passes on the loader's IOException; callers that must not fail catch it and fall back to an
     * empty Optional.
     */
    private static IDeviceFWAndHWInfo getDeviceFWAndHWInfo(LoaderDeviceInfo deviceFWAndHWInfo) throws IOException {
	return deviceFWAndHWInfo.get().getLeft();
    }

    /**
     * Logs failures only at FINE and returns empty, so a missing device does not block creating a
     * configuration.
     */
    private static Optional<DeviceFeatureMap> getDeviceFeatureMap(LoaderDeviceInfo deviceFWAndHWInfo) {
	try {
	    return deviceFWAndHWInfo.get().getRight();
	} catch (IOException ioExc) {
	    Logger.getLogger(ConfigurationService.class.getName()).log(Level.FINE, LOG_MSG_ERROR_RETRIEVE_DEVICE_INFO, ioExc);
	    return Optional.empty();
	}
    }

    /**
     * Only checks that the version info can be loaded and discards the result. An IOException here
     * aborts the save or update before any data is transferred.
     */
    private static void checkDeviceTypeAndFirmwareVersion(LoaderDeviceInfo deviceFWAndHWInfo)
	    throws IOException {
	getDeviceFWAndHWInfo(deviceFWAndHWInfo);
    }

    /**
     * Returns empty both when the read fails and when the version info carries no variant.
     */
    private static Optional<SoftwareVariant> getSoftwareVariant(LoaderDeviceInfo deviceFWAndHWInfo) {
	try {
	    return getDeviceFWAndHWInfo(deviceFWAndHWInfo).getSoftwareVariant();
	} catch (IOException ioExc) {
	    Logger.getLogger(ConfigurationService.class.getName()).log(Level.FINE, LOG_MSG_ERROR_RETRIEVE_DEVICE_INFO, ioExc);
	    return Optional.empty();
	}
    }

    /**
     * Same fallback as getSoftwareVariant: a failed read is logged at FINE and yields empty.
     */
    private static Optional<Float> getFirmwareRelease(LoaderDeviceInfo deviceFWAndHWInfo) {
	try {
	    return getFirmwareReleaseIntern(deviceFWAndHWInfo);
	} catch (IOException ioExc) {
	    Logger.getLogger(ConfigurationService.class.getName()).log(Level.FINE, LOG_MSG_ERROR_RETRIEVE_DEVICE_INFO, ioExc);
	    return Optional.empty();
	}
    }

    /**
     * Throwing variant, used where a read failure must abort; the release comes from a container
     * built from the version info.
     */
    private static Optional<Float> getFirmwareReleaseIntern(LoaderDeviceInfo deviceFWAndHWInfo) throws IOException {
	return FirmwareReleaseContainerFactory.create(getDeviceFWAndHWInfo(deviceFWAndHWInfo)).getFirmwareRelease();
    }

    /**
     * Chooses Warning for WrongFirmwareException and Error for anything else, but always logs at
     * SEVERE. Example: message "X" for device "D" becomes "X (D)".
     */
    private void showErrMessage(String errmsg, Exception exc) {
	final MessageType msgtype = exc instanceof WrongFirmwareException ?  MessageType.Warning : MessageType.Error;
	final String errString = String.format("%s (%s)", errmsg, getDeviceName());
	Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, errString, exc);
	sendMessage(new Message(msgtype, errString, exc));
    }

    /**
     * Refreshes an existing configuration from the device with a new loader; errors are reported,
     * not thrown.
     */
    @Override
    public void updateConfiguration(IConfiguration config) {
	LoaderDeviceInfo deviceFWAndHWInfo = new LoaderDeviceInfo(getDevice());
	updateConfiguration2(config, deviceFWAndHWInfo);
    }
    
    /**
     * Same task pattern as saveConfiguration, except the task is submitted before its workload of
     * 17 is set. Any exception from reading is caught and shown as a read error.
     */
    private void updateConfiguration2(IConfiguration config, LoaderDeviceInfo deviceFWAndHWInfo) {
        Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        submitTask(task);

        task.setWorkload(TASKBAR_LOAD_READCONFIG);
        task.setWorkDone(0);

        try {
            updateConfigIntern(config, task, deviceFWAndHWInfo);
        } catch (Exception ex) {
            String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Module-specific items are injected before ConfigReaderModbus loads values. Historical meta
     * info is loaded afterwards, with null values falling back to defaults, and validation runs
     * last on the fully loaded configuration. Reader errors are reported one by one and do not
     * abort.
     */
    private void updateConfigIntern(IConfiguration config, Task taskBar, LoaderDeviceInfo deviceFWAndHWInfo) throws IOException {
	sendMessage(new Message(MessageType.Debug, "Updating configuration"));
	taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
	checkDeviceTypeAndFirmwareVersion(deviceFWAndHWInfo);
	IDeviceFWAndHWInfo deviceInfo = getDeviceFWAndHWInfo(deviceFWAndHWInfo);
	injectConfigItemsForModule(config, deviceInfo);
	taskBar.progress();
	// Same Float.MAX_VALUE fallback as when saving, but here the feature info is updated with
	// false.
	float fwRelease = getFirmwareReleaseIntern(deviceFWAndHWInfo).orElse(Float.MAX_VALUE);
	updateDeviceFeatureInfo(fwRelease, false);
	taskBar.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
	final List<String> errMessages = new ArrayList<>(10);
	new ConfigReaderModbus(getDevice(), errMessages).loadConfig(config);
	if (!errMessages.isEmpty()) {
	    errMessages.stream().forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
	}
	// load additional historical meta data
	HistoricalDataReadMetaInfoDBPersist.loadDeviceMetaInfo(getDevice(), config, new ElementSetterByValueOrDefault());
	config.validate(config);
	taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
	taskBar.progress();
	sendMessage(new Message(MessageType.Debug, "Configuration updated"));
    }

    /**
     * The injector is chosen from the module the device actually reports, even when it differs
     * from the preselected one; a mismatch only produces a warning.
     */
    private void injectConfigItemsForModule(IConfiguration config, IDeviceFWAndHWInfo devInfo) {
       
	Optional<IDeviceModule> modulePreselected = getPreselectedModule();
	Optional<IDeviceModule> moduleActual = devInfo.getDeviceModule();

	// Objects.equals on the two Optionals treats two empty values as equal, so having no
	// preselection and no reported module gives no warning.
	if (isAnyModuleMatching(modulePreselected) || Objects.equals(moduleActual, modulePreselected)) {
	    // no discrepancy: automatic module selection, or the preselected module matches the actual one
	} else {
	    Logger.getLogger(ConfigurationService.class.getName()).log(Level.WARNING, () -> String.format("Discrepancy between preselected module type (%s) and actual module type (%s)",
		    getIDStringFor(modulePreselected),
		    getIDStringFor(moduleActual)));
	}
	Optional<IConfigItemInjector> configInjector = getConfigInjector(devInfo, moduleActual);
	configInjector.ifPresent(injector -> injector.injectConfigItems(config, getDevice()));
    }

    /**
     * True only when a preselection is present and equals DeviceModuleCommon.AUTOMATIC; an empty
     * Optional yields false.
     */
    private static Boolean isAnyModuleMatching(Optional<IDeviceModule> modulePreselected) {
	return modulePreselected.map(DeviceModuleCommon.AUTOMATIC::equals)
		.orElse(Boolean.FALSE);
    }

    /**
     * An empty module yields null, which String.format prints as "null" in the warning.
     */
    private static String getIDStringFor(Optional<IDeviceModule> moduleType) {
	return moduleType.map(IDeviceModule::getIDString).orElse(null);
    }

    /**
     * Supplies values for the historical meta info: a non-null value becomes the element's initial
     * value, while null makes the element initialize with its default.
     */
    private static class ElementSetterByValueOrDefault implements IElementSetter {

	@Override
	public <V> void setValue(Element<V> ele, V value) {
	    if (value != null) {
		ele.setInitialValue(value);
	    } else {
		ele.initWithDefault();
	    }
	}
    }
}
