/*
 * Copies a chosen part of the opened configuration from one source module, or from the base
 * device, onto many devices and modules of the project, and reports the outcome through observable
 * Element values. User choices live in Element fields, and choosing a source module rebuilds the
 * target map and clears the other choices, so the source has to be picked before targets and
 * items. transmit() groups the chosen targets by parent device, starts one asynchronous job per
 * device on the project's "base" executor, waits for all of them and turns their results into a
 * final task info. Each job builds an overwritten configuration for its device, saves it, watches
 * for error messages and commits only when none arrived, while a shared Task counts finished
 * devices and publishes progress.
 */
package de.telranix.pasw.webconf.loading.core.impl.transmittomany;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.IConfigurationItemsElementSupplier;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.core.ITransmitToMany;
import de.telranix.pasw.webconf.loading.core.impl.Security;
import de.telranix.pasw.webconf.loading.marshal.IExtraColumns;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/** Implementation of {@link ITransmitToMany} */
public class TransmitToMany implements ITransmitToMany {
    private static final Logger LOGGER = Logger.getLogger(TransmitToMany.class.getName());

    /** The name of the thread pool used for executing the transmission */
    private static final String THREAD_POOL_NAME = "base";

    /** Devices that do not support the transmission on a fine-grained basis */
    static final List<String> DEVICES_WITHOUT_FINE_CONFIG_SUPPORT = Collections.unmodifiableList(Arrays.asList(
            "UMG801", "800-CT8-A"));

    /** All disabled module types for transmit to many */
    private static final Set<String> DISABLED_MODULE_TYPES = ImmutableSet.of("800-DI14");

    /**
     * All configuration item groups per module of the opened configuration (empty module information for the base
     * device)
     */
    private final Map<Optional<IModuleInformation>, Map<IConfigName, IConfigItemGroup>> m_AllConfigItems;

    /**
     * All configuration items at element level that can be transmitted to many
     */
    private final ArrayList<Class<? extends IConfigurationItem>> m_AllConfigItemsForElements;

    /** All available source modules in the opened configuration */
    private final List<IModuleId> m_AllModuleIds;

    /** The configuration opened with this instance of {@link ITransmitToMany} */
    private final IConfiguration m_Configuration;

    /** The user-selected source module */
    private final Element<IModuleId> m_SelectedSourceModule;

    /** The user-selected config items */
    private final Element<Set<IConfigName>> m_SelectedConfigItems;

    /** The user-selected fine-grained config items */
    private final Element<Set<String>> m_SelectedConfigItemsElements;

    /** All devices and modules in the project together with their module information (optional when not a module) */
    private Map<IDeviceAndModule, Pair<IDevice, Optional<IModuleInformation>>> m_AllDevicesAndModules;

    /** The user-selected dynamic target modules */
    private final Element<Set<IDeviceAndModule>> m_SelectedDevicesAndModules;

    /** The transmit progress */
    private final Element<ITaskInfo> m_TransmissionProgress;

    /** Indicates whether the target devices are still being loaded */
    private final Element<Boolean> m_LoadTargetFirmwareProgress;

    /** The session of the configuration opened with this instance of {@link ITransmitToMany} */
    private final DevConfSession m_Session;

    /**
     * Fires only the "UpdateForDeco" event after a source change; listeners register through the
     * two methods below.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * m_AllDevicesAndModules stays null until the source listener below has run, so target listing
     * and transmission depend on a source having been set through m_SelectedSourceModule.
     */
    public TransmitToMany(DevConfSession session, IConfiguration config) {
        m_Session = session;
        m_SelectedSourceModule = new Element<>("SOURCE_MODULE");
        m_SelectedDevicesAndModules = new Element<>("DEVICES_AND_MODULES");
        m_SelectedConfigItems = new Element<>("CONF_ITEMS");
        m_SelectedConfigItemsElements = new Element<>("CONF_ITEMS_ELEMENTS");
        m_TransmissionProgress = new Element<>("PROGRESS");
        m_LoadTargetFirmwareProgress = new Element<>("LOAD_TARGET_FIRMWARE_PROGRESS");
        // True means the targets are not loaded yet; the source listener sets it to false once the
        // device map has been built.
        m_LoadTargetFirmwareProgress.setValue(true);

        m_SelectedSourceModule.addPropertyChangeListener(evt -> {
            // The project's devices and modules are read again on every source change, so devices
            // added since the last change show up as targets.
            m_AllDevicesAndModules = DevicesAndConfigItemExtractor.devicesAndModules(session);
            m_LoadTargetFirmwareProgress.setValue(false);
            // Targets and item selections are cleared because both the valid targets and the item
            // names depend on the source module.
            m_SelectedDevicesAndModules.setValue(null);
            m_SelectedConfigItems.setValue(null);
            m_SelectedConfigItemsElements.setValue(null);
            // Passing null for both values still delivers the event, because PropertyChangeSupport
            // drops an event only when old and new are equal and non-null.
            m_PCS.firePropertyChange("UpdateForDeco", null, null);
        });
        m_Configuration = config;
        m_AllDevicesAndModules = null;
        // Source modules and item groups are computed once here from the configuration and the
        // session, and they are not refreshed later.
        m_AllModuleIds = DevicesAndConfigItemExtractor.allModules(config);
        m_AllConfigItems = DevicesAndConfigItemExtractor.allConfigItems(session);
        m_AllConfigItemsForElements = DevicesAndConfigItemExtractor.allConfigItemsForElements(session);
    }

    @Override
    public void reset() {
        // Config-item selections are not cleared directly here.
        m_SelectedSourceModule.setValue(null);
        m_SelectedDevicesAndModules.setValue(null);
        m_TransmissionProgress.setValue(null);
    }

    @Override
    public void transmit() {

        IModuleId sourceModule = getSelectedSourceModule().getValue();
        final Set<IDeviceAndModule> targetModules = getSelectedDevicesAndModules().getValue();
        // Targets are grouped by their "parent" extra column, so all modules of one device go out
        // in one transmission; for example, targets A-base, A-module1 and B-module1 with parents
        // A, A and B give two lists and a devicesCount of 2.
        Collection<List<IDeviceAndModule>> targetModulesPerDevice = targetModules
                .stream()
                .collect(Collectors.groupingBy(iDev -> iDev.getExtraColumns().get("parent")))
                .values();

        int devicesCount = targetModulesPerDevice.size();
        // The workload counts devices, not modules, and each device job advances it by one.
        Task task = setupTransmissionTask(devicesCount);

        // The final info keeps workDone and workLoad at 0, unlike the PROGRESS infos built by the
        // task listener.
        TaskInfo.Builder taskInfoBuilder = TaskInfo.builder().workDone(0).workLoad(0);
        try {
            CompletableFuture<List<TransmissionResult>> transmissionResultFutures = transmitConfigurations(() -> progress(task),
                    sourceModule, targetModulesPerDevice);
            // get() blocks this thread until every device job has finished; failures inside a
            // job's try block come back as unsuccessful results, while anything thrown outside it,
            // or an interruption, ends up in the catch below.
            List<TransmissionResult> transmissionResults = transmissionResultFutures.get();

            // allMatch is true on an empty list, so an empty target selection reports success for
            // 0 devices.
            boolean transmissionSuccessful = transmissionResults.stream().allMatch(r -> r.successfull);
            if (transmissionSuccessful) {
                taskInfoBuilder = taskInfoBuilder.name(Bundle.Deco_TransmitToMany_transmission_success(devicesCount))
                        .status(ITaskInfo.Status.OK);
            } else {
                // Only failed devices are named, joined by commas, for example "Dev1, Dev3".
                String failedDevices = transmissionResults.stream().filter(r -> !r.successfull)
                        .map(r -> r.deviceName).collect(Collectors.joining(", "));
                taskInfoBuilder = taskInfoBuilder.name(Bundle.Deco_TransmitToMany_transmission_failure(failedDevices))
                        .status(ITaskInfo.Status.ERROR);

            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Sending configuration to multiple devices failed", e);
            taskInfoBuilder = taskInfoBuilder
                    .name(Bundle.Deco_TransmitToMany_transmission_technicalerror())
                    .status(ITaskInfo.Status.ERROR);
        }

        // This final value replaces the last progress info that the task listener published.
        m_TransmissionProgress.setValue(taskInfoBuilder.build());
    }

    private Task setupTransmissionTask(int devicesCount) {
        Task task = new Task("TaskName: Transmit", null);
        // Every change on the task is turned into a PROGRESS info carrying its current work done,
        // workload and name.
        task.addPropertyChangeListener(evt -> {
            TaskInfo build = TaskInfo.builder().workDone(task.getWorkDone())
                    .workLoad(task.getWorkload())
                    .name(task.getName())
                    .status(ITaskInfo.Status.PROGRESS)
                    .build();
            LOGGER.log(Level.INFO, "Setting new task " + m_TransmissionProgress.toString());
            m_TransmissionProgress.setValue(build);

        });
        // Workload and name are set after the listener is registered, so any change events they
        // raise already reach m_TransmissionProgress.
        task.setWorkload(devicesCount);
        task.setName(progressText(devicesCount, 0));
        return task;
    }

    private CompletableFuture<List<TransmissionResult>> transmitConfigurations(Runnable singleTransmissionCallback,
                                                                               IModuleId sourceModule, Collection<List<IDeviceAndModule>> targetModulesPerDevice) {
        // The executor comes from the lookup of the session's project and is taken from the pool
        // named by THREAD_POOL_NAME.
        IProjectExecutorPool projectExecPool = DevConfSession
                .getProject(m_Session.getProjectName()).getLookup().lookup(IProjectExecutorPool.class);
        IProjectCompletableFutureExecutorService completableFutureExecutor = projectExecPool
                .getCompletableFutureExecutor(THREAD_POOL_NAME);

        // The source module info is resolved once and shared by all device jobs.
        Optional<IModuleInformation> sourceModuleInfo = moduleInformation(sourceModule);
        List<CompletableFuture<TransmissionResult>> configTransfers = targetModulesPerDevice
                .stream().map(deviceAndModuleList -> transmitToSingleDevice(deviceAndModuleList, sourceModuleInfo,
                        completableFutureExecutor, singleTransmissionCallback))
                .collect(Collectors.toList());
        // allOf finishes only after every job is done, so the join calls below do not block, and
        // the list keeps the order of targetModulesPerDevice; if any job ended exceptionally,
        // thenApply is skipped and the exception reaches get() in transmit().
        CompletableFuture<Void> allFutures = CompletableFuture
                .allOf(configTransfers.toArray(new CompletableFuture[0]));
        return allFutures
                .thenApply(result -> configTransfers.stream().map(CompletableFuture::join).collect(Collectors.toList()));
    }

    private Optional<IModuleInformation> moduleInformation(IModuleId sourceModule) {
        final Optional<IModuleInformation> sourceModuleInfo;
        // The "basedevice" extra column decides between the base device (empty Optional) and a
        // module of the opened configuration.
        if (!((Boolean) sourceModule.getExtraColumns().get("basedevice"))) {
            // The module is matched by the numeric value of its id string, so an id string "3"
            // selects the module whose moduleId() is 3; a missing match throws
            // IllegalStateException and a non-numeric id throws NumberFormatException.
            IModuleInformation moduleInfo = m_Configuration.getModules().stream()
                    .filter(info -> info.moduleId() == Integer.parseInt(sourceModule.getIDString()))
                    .findAny()
                    .orElseThrow(() -> new IllegalStateException(String.format("Module Information with id %s cannot be found", sourceModule.getIDString())));
            sourceModuleInfo = Optional.of(moduleInfo);
        } else {
            sourceModuleInfo = Optional.empty();
        }
        return sourceModuleInfo;
    }

    /** Progresses the given task */
    private synchronized void progress(Task task) {
        // Jobs finish on pool threads at the same time, and synchronizing keeps each increment
        // paired with its text; with 3 devices, the second job to finish sets the name to
        // progressText(3, 2).
        task.progress();
        task.setName(progressText(task.getWorkload(), task.getWorkDone()));
    }

    /** Text describing the progress */
    private String progressText(int workload, int progressed) {
        // The bundle text takes the workload first and the finished count second.
        return Bundle.Deco_TransmitToMany_transmission_progress(workload, progressed);
    }

    /** Transmitting the configuration to a single device */
    private CompletableFuture<TransmissionResult> transmitToSingleDevice(final List<IDeviceAndModule> targetModules,
                                                                         final Optional<IModuleInformation> sourceModule,
                                                                         final IProjectCompletableFutureExecutorService completableFutureExecutor,
                                                                         final Runnable callback) {
        // The job runs on the given executor and reads m_AllDevicesAndModules, so it depends on
        // the map built by the source listener.
        return completableFutureExecutor.supplyAsync(() -> {

            // The device is taken from the first module, because all modules in the list share one
            // parent after the grouping in transmit().
            IDevice targetDevice = m_AllDevicesAndModules.get(targetModules.get(0)).getKey();
            List<Optional<IModuleInformation>> targetModuleInfos = targetModules.stream()
                    .map(module -> m_AllDevicesAndModules.get(module).getValue())
                    .collect(Collectors.toList());

            Set<IConfigItemGroup> configItemGroups = null;
            // The mode is chosen by the unique name of the session's own device, the one whose
            // configuration is open, not by the target device.
            boolean isCompleteConfigItemSelectionMode = DEVICES_WITHOUT_FINE_CONFIG_SUPPORT
                    .contains(m_Session.getDevice().getDeviceInformation().getUniqueName());

            if (isCompleteConfigItemSelectionMode) {
                // In complete mode each selected item name is mapped to its whole group under the
                // source module, so targets receive entire groups instead of single elements.
                configItemGroups = m_SelectedConfigItems.getValue().stream()
                        .map(s -> m_AllConfigItems.get(sourceModule).get(s))
                        .collect(Collectors.toSet());
            }

            try {
                // The permission check runs before any service is opened; if it fails, the catch
                // below reports this device as unsuccessful.
                Security.checkDevicWritePermission(targetDevice);
                IConfigurationService targetConfigService = targetDevice
                        .getService(IConfigurationService.class);
                IConfigurationOverwriteService configurationOverwriteService =
                        targetDevice.getService(IConfigurationOverwriteService.class);
                // The finally block closes both services on success, on the early error return and
                // on exceptions.
                try {
                    IConfiguration targetConfig;
                    if (isCompleteConfigItemSelectionMode) {
                        targetConfig = configurationOverwriteService.overwrittenConfig(targetModuleInfos,
                                configItemGroups, m_Configuration, sourceModule);
                    } else {
                        // The fine-grained path passes the selected element names, in the
                        // "saveID.elementName" form built by getConfigItemsElements, together with
                        // the item classes that allow element-level copying.
                        targetConfig = configurationOverwriteService.overwrittenConfig(targetModuleInfos,
                                new HashSet<String>(m_SelectedConfigItemsElements.getValue()), m_AllConfigItemsForElements,
                                m_Configuration, sourceModule);
                    }

                    // The listener is added before saving so that error messages raised while
                    // saving are recorded; the commit below happens only when none arrived.
                    MsgListener messageListener = new MsgListener();
                    targetConfigService.addMessageListener(messageListener);
                    targetConfigService.saveConfiguration(targetConfig);
                    if (messageListener.hasError) {
                        LOGGER.log(Level.WARNING, "Sending configuration to device failed with Exception", messageListener.exception);
                        // On each path through the try (message error, exception, success) the
                        // callback runs exactly once, so the task's work done can reach its
                        // workload.
                        callback.run();
                        return new TransmissionResult(getDeviceName(targetDevice), false);
                    }
                    targetConfig.commit();
                } finally {
                    targetConfigService.closeService();
                    configurationOverwriteService.closeService();
                }
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Sending configuration to device failed", ex);
                callback.run();
                return new TransmissionResult(getDeviceName(targetDevice), false);
            }

            callback.run();
            return new TransmissionResult(getDeviceName(targetDevice), true);
        });
    }

    /**
     * Returns the name of the given {@link IDevice}
     *
     * @param targetDevice The {@link IDevice}, to get name
     *
     * @return name of the device
     */
    private String getDeviceName(IDevice targetDevice) {
        // The identity service's short name is preferred, and the device's display name is used
        // when that service is not available.
        IIdentityService identityService = targetDevice.getService(IIdentityService.class);

        try {
            return identityService != null ? identityService.getShortName() :
                    targetDevice.getDeviceInformation().getDisplayName();
        } finally {
            if (identityService != null) {
                // The identity service is closed only after the name has been read, and also when
                // reading it throws.
                identityService.closeService();
            }
        }
    }

    @Override
    public Element<ITaskInfo> getTransmitProgress() {
        return m_TransmissionProgress;
    }

    @Override
    public List<IDeviceAndModule> getDevicesAndModules() {
        // With no source selected the result is empty, which also keeps the not yet built device
        // map from being read.
        final IExtraColumns value = getSelectedSourceModule().getValue();

        if (value == null) {
            return Collections.emptyList();
        } else {
            final boolean isBasedevice = (boolean) value.getExtraColumns().get("basedevice");
            final String moduleType = (String) value.getExtraColumns().get("moduleType");
            return m_AllDevicesAndModules.entrySet().stream()
                    .filter(e -> {
                                // A base-device source lists every entry without module info,
                                // which means every base device in the project.
                                if (isBasedevice) {
                                    return !e.getValue().getValue().isPresent();
                                } else if (e.getValue().getValue().isPresent()) {
                                    IModuleInformation moduleInformation = e.getValue().getValue().get();
                                    return moduleInformation.moduleType().equals(moduleType);
                                } else {
                                    return e.getValue().getValue().isPresent();
                                }
                            }
                    )
                    .map(Map.Entry::getKey).collect(Collectors.toList());
        }
    }

    @Override
    public List<IModuleId> getSourceModules() {
        return m_AllModuleIds;
    }

    @Override
    public Element<IModuleId> getSelectedSourceModule() {
        return m_SelectedSourceModule;
    }

    @Override
    public Element<Set<IDeviceAndModule>> getSelectedDevicesAndModules() {
        return m_SelectedDevicesAndModules;
    }

    @Override
    public List<IConfigName> getConfigItems() {
        // With no source selected there are no item names to offer.
        final IModuleId moduleId = m_SelectedSourceModule.getValue();
        if (moduleId == null) {
            return Collections.emptyList();
        }

        if ((Boolean) moduleId.getExtraColumns().get("basedevice")) {
            // The base device's groups are stored under the empty Optional key; a module source
            // looks up its groups under the Optional that moduleInformation returns, and the keys
            // are copied into a new list.
            return new ArrayList<>(m_AllConfigItems.get(Optional.<IModuleInformation>empty()).keySet());
        } else {
            return new ArrayList<>(m_AllConfigItems.get(moduleInformation(moduleId)).keySet());
        }
    }

    @Override
    @ElementSelectionSource(method = "getConfigItems")
    public Element<Set<IConfigName>> getSelectedConfigItems() {
        return m_SelectedConfigItems;
    }

    @Override
    @ElementSelectionSource(method = "getConfigItemsElements")
    public Element<Set<String>> getSelectedConfigItemsElements() {
        return m_SelectedConfigItemsElements;
    }

    @Override
    public String getSaveID() {
        // A fixed id that does not depend on the opened configuration.
        return "TransmitToMany";
    }

    @Override
    public boolean getUserHasPermission() {
        // Only the session's own device is checked here; each target device gets its own write
        // check during transmission.
        return Security.isDevicWritePermitted(m_Session.getDevice());
    }

    /**
     * Gets all module types that are disabled for transmit to many
     *
     * @return all disabled module types
     */
    public static Set<String> getDisabledModuleTypes() {
        // The set is immutable, so callers cannot change which module types are disabled.
        return DISABLED_MODULE_TYPES;
    }

    /**
     * Returns the names of all configuration item elements that can be transmitted on element (fine) level
     *
     * @return all fine-grain configuration item elements
     */
    @Override
    public List<String> getConfigItemsElements() {
        // Names follow the order of m_AllConfigItemsForElements, and each item contributes all of
        // its elements in the order the item supplies them.
        List<String> result = new ArrayList<>();
        m_AllConfigItemsForElements.stream().map(m_Configuration::getConfigurationItem).forEachOrdered(configItem -> {
            addAllElementsOfConfigItem(configItem, result);
        });
        return result;
    }

    /** Adds all elements (their names) of the given super configuration item to the given list */
    private void addAllElementsOfConfigItem(IConfigurationItem configItem, List<String> targetList) {
        ((IConfigurationItemsElementSupplier) configItem).getElements().forEach(c -> {
            // Each name joins the item's save id and the element name with a dot; an item saved as
            // "Foo" with an element "bar" gives "Foo.bar", and each item has to implement
            // IConfigurationItemsElementSupplier for the cast to work.
            targetList.add(configItem.getSaveID() + "." + c.getName());
        });
    }

    @Override
    public Element<Boolean> getLoadTargetFirmwareProgress() {
        return m_LoadTargetFirmwareProgress;
    }

    /** Informs about the result of the transmission: was it successful and which device was the target */
    static class TransmissionResult {

        /**
         * Set once in the constructor; transmit() reads deviceName only for failed results.
         */
        final String deviceName;
        final boolean successfull;

        TransmissionResult(String deviceName, boolean successfull) {
            this.deviceName = deviceName;
            this.successfull = successfull;
        }
    }

    /** Listener for messages during transmission informing about errors */
    static class MsgListener implements MessageListener {

        /**
         * Once set to true, hasError stays true for the rest of the save; only the last error
         * message's exception is kept.
         */
        boolean hasError = false;
        public Throwable exception;

        @Override
        public void messageReceived(Message message) {
            // Messages of any other type are ignored and do not stop the commit.
            if (message.getType().equals(MessageType.Error)) {
                hasError = true;
                exception = message.getException();
            }
        }
    }
}
