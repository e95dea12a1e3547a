/*
 * Builds the "core" segment of a device configuration loading result: a map from entry names to
 * ISyncManager objects. Element entries come from helper objects such as CoreConfig and
 * PermissionManager, and method entries wrap actions that run on the project executor under the
 * session lock. addCoreElementAndMethods is the single public entry point. It always adds core and
 * permission entries, then picks an offline or an online set, then adds optional profile and RCM
 * features according to which configuration items exist. All helpers write into the same map, so a
 * later entry with an equal key replaces an earlier one.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmCheckConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorsSingleSelectProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.profile.IRecordingSingleSelectProfileConfiguration;
import de.telranix.pasw.device.core.service.api.services.IDeviceStateChangeService;
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeDeviceFromFileService;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.webconf.loading.ConfigLoader;
import de.telranix.pasw.webconf.loading.DevConfLoadingResult;
import de.telranix.pasw.webconf.loading.DeviceConfiguration;
import de.telranix.pasw.webconf.loading.core.IChangeMonitor;
import de.telranix.pasw.webconf.loading.core.IComparatorsSingleSelectProfileConfig;
import de.telranix.pasw.webconf.loading.core.ICore;
import de.telranix.pasw.webconf.loading.core.ICoreConfig;
import de.telranix.pasw.webconf.loading.core.IModuleSwap;
import de.telranix.pasw.webconf.loading.core.IPermissionManager;
import de.telranix.pasw.webconf.loading.core.IRecordingSingleSelectProfileConfig;
import de.telranix.pasw.webconf.loading.core.ISoftwareReboot;
import de.telranix.pasw.webconf.loading.core.IStartRcmCheckFeature;
import de.telranix.pasw.webconf.loading.core.impl.comparators.ComparatorsSingleSelectProfileConfig;
import de.telranix.pasw.webconf.loading.core.impl.devicestatereport.DeviceAnalyticsReportExecutor;
import de.telranix.pasw.webconf.loading.core.impl.devicestatereport.DeviceAnalyticsReportStandardInputExecutor;
import de.telranix.pasw.webconf.loading.core.impl.permission.PermissionManager;
import de.telranix.pasw.webconf.loading.core.impl.recording.RecordingSingleSelectProfileConfig;
import de.telranix.pasw.webconf.loading.core.impl.transmittomany.TransmitToMany;
import de.telranix.pasw.webconf.loading.core.loadsave.ConfigLoadFromFileExecutor;
import de.telranix.pasw.webconf.loading.core.loadsave.ConfigSaveToFileExecutor;
import de.telranix.pasw.webconf.loading.core.loadsave.LoadConfigFromFileAction;
import de.telranix.pasw.webconf.loading.core.loadsave.SaveConfigToFileAction;
import de.telranix.pasw.webconf.loading.expand.ElementExtractor;
import de.telranix.pasw.webconf.loading.expand.IElementDescription;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.sync.ISyncManager;
import de.telranix.pasw.webconf.ui.MethodEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigLoaderCore {

    /**
     * Key under which the built map is stored in the loading result, so consumers must read the
     * segment by this exact name.
     */
    public final static String PROPERTY_CORE_MODULE = "core";

    private static final Logger LOGGER = Logger.getLogger(ConfigLoader.class.getName());

    private final IConfigurationService m_ConfService;
    private final DevConfSession m_Session;
    private final IConfiguration m_Config;

    private final IChangeMonitor m_changeMonitor;

    public ConfigLoaderCore(IConfigurationService m_ConfService, IConfiguration m_Config, DevConfSession m_Session, IChangeMonitor cm) {
        this.m_ConfService = m_ConfService;
        this.m_Config = m_Config;
        this.m_Session = m_Session;
        m_changeMonitor = cm;
    }

    /**
     * Reads the offline toggle from a JVM system property whose default is "false". Only the text
     * "true", in any letter case, enables the toggle.
     */
    private static boolean isOfflineConfigToogleEnabled() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-offline-config", "false"));
    }

    /**
     * The result is passed in and changed: the finished map replaces whatever segment is stored
     * under PROPERTY_CORE_MODULE.
     */
    public void addCoreElementAndMethods(DevConfLoadingResult deviceConfRes) {

        final Map<String, ISyncManager> ret = new HashMap<>();

        addCore(ret);
        addPermissions(ret);

        // Offline branch: the toggle is on and the device cannot be connected. Only the desktop
        // load-from-file and save-to-file entries are added, and both share one executor wrapper.
        // Device actions, transmit-to-many and the change monitor are left out.
        if (isOfflineConfigToogleEnabled() && !m_Session.getDevice().getConnectionType().isConnectable()) {
            Consumer<Runnable> p = getRunnable();
            addLoadFromFile(p, ret);
            addSaveFromFile(p, ret);
        } else {
            // Online branch. injectConfigMethod also adds the load and save file entries, so both
            // branches expose those two names.
            injectConfigMethod(ret);
            injectTransmitToMany(ret);
            injectChangeMonitor(ret);
        }

        if (m_Config.hasConfigurationItem(IRecordingSingleSelectProfileConfiguration.class)) {
            injectRecordingSingleSelectProfile(ret);
        }
        // The sub-comparator item must exist and also be the single-select profile variant. A
        // plain sub-comparator configuration gets no profile entry.
        if (m_Config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)
                && m_Config.getConfigurationItem(IComparatorConfiguration_SubComparators.class) instanceof IComparatorsSingleSelectProfileConfiguration) {
            injectComparatorsSingleSelectProfile(ret);
        }
        if(m_Config.hasConfigurationItem(IRcmCheckConfiguration.class)){
            addRcmCheckFeature(ret);
        }
        // The map is wrapped in a new DeviceConfiguration each time, so calling this twice stores
        // a fresh segment built from new helper objects.
        DeviceConfiguration coreConfig = new DeviceConfiguration();
        coreConfig.setConfig(ret);
        deviceConfRes.setSegment(PROPERTY_CORE_MODULE, coreConfig);

    }

    /**
     * Adds each device action only when the device reports the matching service or capability.
     * Device analytics also needs its feature property. This executor wrapper is shared by the
     * file and analytics entries. The other device actions get their own wrapper through
     * addMethod.
     */
    private void injectConfigMethod(final Map<String, ISyncManager> ret) {
        Consumer<Runnable> p = getRunnable();

        if (m_Session.getDevice().hasService(IModuleService.class)) {
            addModuleSwap(ret);
        }

        if (m_Session.getDevice().hasService(IUpgradeDeviceFromFileService.class)) {
            addFirmwareUpgrade(ret);
        }

        if (m_Session.getDevice().hasService(IDeviceStateChangeService.class)) {
            addDeviceStateChange(ret);
        }
        if(m_Session.getDevice().getDeviceInformation().supportsSoftwareReboot()){
            addSoftwareRebootSupport(ret);
        }

        // These two entries are added unconditionally in this branch, after the service-dependent
        // actions.
        addLoadFromFile(p, ret);
        addSaveFromFile(p, ret);

        // Boolean.parseBoolean returns false for a missing property, so analytics stays off unless
        // the property is set to "true".
        if (Boolean.parseBoolean(System.getProperty("pasw-feature-device-analytics-enabled"))
                && m_Session.getDevice().hasService(IDeviceAnalyticsSupportService.class)) {
            addDeviceAnalyticsReport(p, ret);
        }
    }

    /**
     * Publishes the reboot helper's elements under its save ID, then exposes rebootDevice as a
     * method entry named "<saveID>.rebootDevice()".
     */
    private void addSoftwareRebootSupport(final Map<String, ISyncManager> ret) {
        ISoftwareReboot swReboot = new SoftwareReboot(m_Session);
        final List<IElementDescription> iterateThroughAllMethods = ElementExtractor.iterateThroughAllMethods(swReboot, swReboot.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        
        addMethod(swReboot, "rebootDevice", swReboot::rebootDevice, ret);
    }

    /**
     * Same pattern as the reboot support. The entry name is "<saveID>.rcmCheck()" even though the
     * bound method is startRcmCheckFeature.
     */
    private void addRcmCheckFeature(final Map<String, ISyncManager> ret) {
        IStartRcmCheckFeature startRcmCheck = new StartRcmCheckFeature(m_Session);
        final List<IElementDescription> iterateThroughAllMethods = ElementExtractor.iterateThroughAllMethods(startRcmCheck, startRcmCheck.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        
        addMethod(startRcmCheck, "rcmCheck", startRcmCheck::startRcmCheckFeature, ret);
    }
    
    /**
     * Each call looks up the session project's executor pool and asks it for the executor with the
     * empty-string id. A submitted runnable is first wrapped by the security helper so that it
     * runs with the caller's subject. The submit result is discarded, so callers cannot wait for
     * completion or see failures through this consumer.
     */
    private Consumer<Runnable> getRunnable() {
        IProjectExecutorPool projectExecPool = DevConfSession.getProject(m_Session.getProjectName()).getLookup().lookup(IProjectExecutorPool.class);
        IProjectExecutorService execService = projectExecPool.getExecutor("");
        ISecurityHelperProvider security = ServerLkp.lookup(ISecurityHelperProvider.class);
        return r -> execService.submit(security.wrapRunnableWithSubject(r), null);
    }

    /**
     * The core helper shares this loader's session, service, configuration and change monitor. Its
     * entries are "Config.transferToDevice()", "Config.loadFromDevice()" and
     * "Config.setDefaults()", because CoreConfig's save ID is "Config".
     */
    private void addCore(final Map<String, ISyncManager> ret) {
        ICoreConfig coreConfig = new CoreConfig(m_Session, m_ConfService, m_Config, m_changeMonitor);
        final List<IElementDescription> iterateThroughAllMethods = ElementExtractor.iterateThroughAllMethods(coreConfig, coreConfig.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        addMethod(coreConfig, "transferToDevice", coreConfig::transferToDevice, ret);
        addMethod(coreConfig, "loadFromDevice", coreConfig::loadFromDevice, ret);
        addMethod(coreConfig, "setDefaults", coreConfig::setDefaults, ret);
    }

    /**
     * Permissions contribute elements only, with no method entries.
     */
    private void addPermissions(final Map<String, ISyncManager> ret) {
        IPermissionManager permissionConfig = new PermissionManager(m_Session);
        final List<IElementDescription> iterateThroughAllMethods = ElementExtractor.iterateThroughAllMethods(permissionConfig, permissionConfig.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
    }


    /**
     * Adapts a no-argument action to the Consumer form by ignoring the argument passed at call
     * time.
     */
    private void addMethod(ICore coreConfig, String name, Runnable r, final Map<String, ISyncManager> ret) {
        addMethod(coreConfig, name, (x) -> r.run(), ret);
    }

    /**
     * Entry names follow "<saveID>.<name>()". For example, TransmitToMany with name "reset"
     * becomes "<its saveID>.reset()". Because map keys are unique, two registrations with the same
     * save ID and name keep only the last one. Each entry gets its own getRunnable wrapper, which
     * means a separate executor lookup per method, and it shares the session lock with all other
     * entries.
     */
    private void addMethod(ICore coreConfig, String name, Consumer<Object> fn, final Map<String, ISyncManager> ret) {
        final String methName = coreConfig.getSaveID() + "." + name + "()";
        final MethodEntry swap = new MethodEntry(methName, fn, getRunnable(), m_Session.getLock());
        ret.put(methName, swap);
    }

    private void addModuleSwap(final Map<String, ISyncManager> ret) {
        final IModuleSwap moduleSwap = new ModuleSwapImpl(m_Session, m_Config);
        final List<IElementDescription> iterateThroughAllMethods = ElementExtractor.iterateThroughAllMethods(moduleSwap, moduleSwap.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        addMethod(moduleSwap, "swap", moduleSwap::swap, ret);
    }

    /**
     * initializeSettings is called before element extraction, so the published elements are read
     * from the already initialized helper.
     */
    private void addFirmwareUpgrade(final Map<String, ISyncManager> ret) {
        FirmwareUpgradeImpl firmwareUpgrade = new FirmwareUpgradeImpl(m_Session);
        firmwareUpgrade.initializeSettings();
        final List<IElementDescription> iterateThroughAllMethods = ElementExtractor.iterateThroughAllMethods(firmwareUpgrade, firmwareUpgrade.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        addMethod(firmwareUpgrade, "runUpgrade", firmwareUpgrade::runUpgrade, ret);
    }
    
    /**
     * Registers two actions on one helper instance, so changeDeviceState and startEventRecording
     * act on the same state and settings.
     */
    private void addDeviceStateChange(final Map<String, ISyncManager> ret) {
        final DeviceStateChangeImpl deviceStateChange = new DeviceStateChangeImpl(m_Session);
        deviceStateChange.initializeSettings();
        final List<IElementDescription> iterateThroughAllMethods2 = ElementExtractor.iterateThroughAllMethods(deviceStateChange, deviceStateChange.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods2));
        addMethod(deviceStateChange, "changeDeviceState", deviceStateChange::changeDeviceState, ret);
        addMethod(deviceStateChange, "startEventRecording", deviceStateChange::startEventRecording, ret);
    }

    /**
     * Transmit-to-many is only built in the online branch. Its transmit and reset actions share
     * the one TransmitToMany instance whose elements are published here.
     */
    private void injectTransmitToMany(final Map<String, ISyncManager> ret) {
        final TransmitToMany transmitToMany = new TransmitToMany(m_Session, m_Config);
        final List<IElementDescription> iterateThroughAllMethods = ElementExtractor.iterateThroughAllMethods(transmitToMany, transmitToMany.getSaveID());

        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        addMethod(transmitToMany, "transmit", transmitToMany::transmit, ret);
        addMethod(transmitToMany, "reset", transmitToMany::reset, ret);
    }

    /**
     * The entry name has no save-ID prefix, unlike the addMethod entries. Each invocation builds a
     * new save executor with a do-nothing completion callback and fires the save action with a
     * null event.
     */
    private void addSaveFromFile(Consumer<Runnable> p, final Map<String, ISyncManager> ret) {
        String methName = "triggerSaveToFileDesktop()";

        Consumer<Object> fn = (object) -> {
            final ConfigSaveToFileExecutor saveExe = new ConfigSaveToFileExecutor((x) -> {
            }, m_Session.getDevice(), m_Config);

            SaveConfigToFileAction saveConfigToFileAction = new SaveConfigToFileAction(saveExe);
            saveConfigToFileAction.actionPerformed(null);
        };
        final MethodEntry swap = new MethodEntry(methName, fn, p, m_Session.getLock());
        ret.put(methName, swap);
    }

    /**
     * Mirrors the save entry. Each invocation creates a fresh load executor bound to the session's
     * device and configuration, with a callback that writes a log record when it is invoked, then
     * triggers the load action with a null event.
     */
    private void addLoadFromFile(Consumer<Runnable> p, final Map<String, ISyncManager> ret) {
        String methName = "triggerLoadFromFileDesktop()";

        Consumer<Object> fn = (object) -> {

            Consumer<Void> reloadCb = (x) -> {
                //TODO reload necessary?
                LOGGER.log(Level.SEVERE, "XXX Reload necessary?");
            };

            final ConfigLoadFromFileExecutor saveExe = new ConfigLoadFromFileExecutor(reloadCb, m_Session.getDevice(), m_Config);

            LoadConfigFromFileAction saveConfigToFileAction = new LoadConfigFromFileAction(saveExe);
            saveConfigToFileAction.actionPerformed(null);
        };

        final MethodEntry swap = new MethodEntry(methName, fn, p, m_Session.getLock());
        ret.put(methName, swap);
    }

    /**
     * The change monitor is created outside this class and passed in, so the element published
     * here is the same object that CoreConfig clears after a transfer.
     */
    private void injectChangeMonitor(final Map<String, ISyncManager> ret) {
        final List<IElementDescription> iterateThroughAllMethods
                = ElementExtractor.iterateThroughAllMethods(m_changeMonitor, m_changeMonitor.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
    }

    /**
     * Runs only after the caller has checked that the recording profile item exists. The wrapper's
     * elements and its applySelectedProfile action are published under the wrapper's save ID.
     */
    private void injectRecordingSingleSelectProfile(final Map<String, ISyncManager> ret) {
        final IRecordingSingleSelectProfileConfiguration profileConfig
                = m_Config.getConfigurationItem(IRecordingSingleSelectProfileConfiguration.class);
        final IRecordingSingleSelectProfileConfig recordingSingleSelectProfileConfig
                = new RecordingSingleSelectProfileConfig(profileConfig);
        final List<IElementDescription> iterateThroughAllMethods
                = ElementExtractor.iterateThroughAllMethods(recordingSingleSelectProfileConfig, recordingSingleSelectProfileConfig.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        addMethod(recordingSingleSelectProfileConfig, "applySelectedProfile", recordingSingleSelectProfileConfig::applySelectedProfile, ret);
    }

    /**
     * The comparator item is passed to the profile wrapper. The caller has already checked that it
     * is the single-select profile variant.
     */
    private void injectComparatorsSingleSelectProfile(final Map<String, ISyncManager> ret) {
        final IComparatorConfiguration_SubComparators comparatorsConfig
                = m_Config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
        final IComparatorsSingleSelectProfileConfig comparatorsSingleSelectProfileConfig
                = new ComparatorsSingleSelectProfileConfig(comparatorsConfig);
        final List<IElementDescription> iterateThroughAllMethods
                = ElementExtractor.iterateThroughAllMethods(comparatorsSingleSelectProfileConfig, comparatorsSingleSelectProfileConfig.getSaveID());
        ret.putAll(ConfigLoader.elementsToElementEntries(iterateThroughAllMethods));
        addMethod(comparatorsSingleSelectProfileConfig, "applySelectedProfile", comparatorsSingleSelectProfileConfig::applySelectedProfile, ret);
    }

    /**
     * The analytics service is opened only to test whether a default input JSON exists. The
     * finally block closes it even when that check throws.
     */
    private void addDeviceAnalyticsReport(final Consumer<Runnable> p, final Map<String, ISyncManager> ret) {
        IDeviceAnalyticsSupportService service = m_Session.getDevice().getService(IDeviceAnalyticsSupportService.class);
        try {
            // The standard-input report entry is added only when the service supplies default
            // input JSON. With null, only the full report entry below is added.
            if (service.getDefaultInputJson() != null) {
                Consumer<Object> fn = (object) -> {
                    final DeviceAnalyticsReportStandardInputExecutor exe = new DeviceAnalyticsReportStandardInputExecutor(m_Session.getDeviceInformation());
                    exe.run();
                };
                String methName = "performDeviceAnalyticsReportStandardInput()";
                final MethodEntry methEntry = new MethodEntry(methName, fn, p, m_Session.getLock());
                ret.put(methName, methEntry);
            }
        } finally {
            service.closeService();
        }

        {
            // Added whenever analytics is enabled, regardless of the JSON check. Each run creates
            // a new executor from the session's device information.
            Consumer<Object> fn = (object) -> {
                final DeviceAnalyticsReportExecutor exe = new DeviceAnalyticsReportExecutor(m_Session.getDeviceInformation());
                exe.run();
            };
            String methName = "performDeviceAnalyticsReport()";
            final MethodEntry methEntry = new MethodEntry(methName, fn, p, m_Session.getLock());
            ret.put(methName, methEntry);
        }
    }

}
