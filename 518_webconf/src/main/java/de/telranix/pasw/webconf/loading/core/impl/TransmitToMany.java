/*
 * Builds a "copy configuration to many devices" model for one source device configuration. The
 * constructor gathers the source's configuration items and its base and module identities, plus
 * every connectable, writable device of the same type in all ready projects, both as plain devices
 * and as device-module pairs. These lists, together with selection Elements, back a UI. transmit()
 * reads the chosen devices, runs one asynchronous job per device that copies the chosen items into
 * that device's configuration and saves it, blocks until all jobs finish, and publishes progress
 * and the final outcome through the progress Element.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.marker.IBaseDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IParentIdentity;
import de.telranix.pasw.device.core.config.api.configuration.ITagNotTransmitToMany;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IRecordingConfiguration;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.core.ConfigName;
import de.telranix.pasw.webconf.loading.core.DeviceAndModule;
import de.telranix.pasw.webconf.loading.core.DeviceName;
import de.telranix.pasw.webconf.loading.core.ITransmitToMany;
import de.telranix.pasw.webconf.loading.core.ModuleId;
import de.telranix.pasw.webconf.loading.marshal.IExtraColumns;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.session.WebconfRuntimeException;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.util.Pair;

/**
 * Every list and map is computed once in the constructor, so devices or modules added later are
 * only seen by a new instance.
 */
public class TransmitToMany implements ITransmitToMany {

  private static final Logger LOGGER = Logger.getLogger(TransmitToMany.class.getName());

  /**
   * Item types that transmitToSingleDevice never copies, even when selected; fillConItems does not
   * filter them, so they can still appear in getConfigItems.
   */
  private static final Set<Class<? extends IConfigurationItem>> BLACK_LIST =
      ImmutableSet.of(
          IRecordingConfiguration.class,
          IIdentity.class,
          IParentIdentity.class,
          IModuleSupportingAnalogOutputsConfiguration.class,
          IDigitalOutputsConfigurationModular.class,
          IIPConfiguration.class,
          IInputNameMapperConfig.class);

  /**
   * Name of the executor passed to the project's IProjectExecutorPool for the per-device jobs.
   */
  private static final String THREAD_POOL_NAME = "base";
  /**
   * Extra-column key under which each IDeviceAndModule carries the short name of its owning
   * device.
   */
  private static final String PROPNAME_DEVICE = "parent";
  /**
   * Extra-column key on each source ModuleId: true only for the base entry, false for modules;
   * getDevicesAndModules reads it to choose which pairs to list.
   */
  private static final String PROPERTY_IS_BASEDEVICE = "basedevice";

  private final List<IConfigName> m_AllConfigitems;
  private final List<IModuleId> m_AllModuleIds;

  private final IConfiguration m_Configuration;

  private final Element<IModuleId> m_SelectedSourceModule;
  private final Element<Set<IConfigName>> m_SelConfigElement;
  /**
   * Keyed by IDeviceAndModule entries with random IDs; an empty Optional in the value marks the
   * device's own base entry, a present one a module of that device.
   */
  private final Map<IDeviceAndModule, Pair<IDevice, Optional<IModuleInformation>>>
      m_AllDevicesAndModules;
  /**
   * Key ID strings have the form project directory name, separator, device id;
   * getDevInfoFromIDeviceName parses them back.
   */
  private final Map<IDeviceName, IDevice> m_AllCompatiblDevices;
  private final Element<Set<IDeviceName>> m_SelDevicesElement;
  private final Element<Set<IDeviceAndModule>> m_SelectedDevicesAndModules;
  /**
   * Written by the task listener with PROGRESS infos during a transmission and once more by
   * transmit with the final OK or ERROR info.
   */
  private final Element<ITaskInfo> m_TransmissionProgress;
  /**
   * Joins project directory name and device id in DeviceName IDs; a project name containing this
   * character would break the split in getDevInfoFromIDeviceName.
   */
  static final String PRO_DEV_ID_SEPERATOR = "\u2208";
  private final DevConfSession m_Session;

  /**
   * Runs lookups over all ready projects and opens device services, so construction does I/O
   * proportional to the number of devices.
   */
  TransmitToMany(DevConfSession session, IConfiguration config) {
    m_Session = session;
    m_SelectedSourceModule = new Element<IModuleId>("SOURCE_MODULE");
    m_SelectedDevicesAndModules = new Element<Set<IDeviceAndModule>>("DEVICES_AND_MODULES");
    // A different source module can switch between base and module targets, so the old target
    // selection is cleared; firing with null old and new values still notifies listeners, because
    // PropertyChangeSupport only suppresses events whose old and new values are both non-null and
    // equal.
    m_SelectedSourceModule.addPropertyChangeListener(
        evt -> {
          m_SelectedDevicesAndModules.setValue(null);
          m_PCS.firePropertyChange("UpdateForDeco", null, null);
        });
    m_SelConfigElement = new Element<Set<IConfigName>>("CONF_ITEMS");
    m_SelDevicesElement = new Element<Set<IDeviceName>>("DEVICES");
    m_TransmissionProgress = new Element<ITaskInfo>("PROGRESS");
    m_Configuration = config;
    m_AllDevicesAndModules = fillDevicesAndModules(session);
    m_AllCompatiblDevices = fillDevices(session);
    m_AllModuleIds = allModules(config);

    fillConItems(config);
    m_AllConfigitems = fillConItems(config);
    // Only logs problems; construction continues with empty or duplicate names.
    checkSaneItems(m_AllConfigitems);
  }

  /**
   * The base entry always comes first with ID "base", followed by one entry per module with ID "m"
   * plus the module id, e.g. module 3 gives "m3"; display strings are the identity names.
   */
  private List<IModuleId> allModules(IConfiguration config) {
    List<IModuleId> moduleIds = new ArrayList<IModuleId>();
    IIdentity identityBase = (IIdentity) config.getConfigurationItem(IIdentity.class);
    moduleIds.add(
        ModuleId.builder()
            .iDString("base")
            .displayString(identityBase.getName().getValue())
            .extraColumns(ImmutableMap.of(PROPERTY_IS_BASEDEVICE, true))
            .build());
    config
        .getModules()
        .forEach(
            moduleInformation -> {
              IIdentity identity =
                  config.getConfigurationItem(IIdentity.class, moduleInformation);
              moduleIds.add(
                  ModuleId.builder()
                      .iDString("m" + moduleInformation.moduleId())
                      .displayString(identity.getName().getValue())
                      .extraColumns(ImmutableMap.of(PROPERTY_IS_BASEDEVICE, false))
                      .build());
            });
    return moduleIds;
  }

  /**
   * Keeps item classes whose instance is not tagged ITagNotTransmitToMany and uses the display
   * name as both ID and display string, sorted by it. Selection is later matched by display name
   * alone, so two items sharing a name are selected together.
   */
  private List<IConfigName> fillConItems(IConfiguration config) {
    return config
        .getConfigurationItems()
        .stream()
        .filter(
            configItemClass ->
                !(config.getConfigurationItem(configItemClass) instanceof ITagNotTransmitToMany))
        .map(config::getConfigurationItem)
        .map(
            item -> {
              String displayName = item.getDisplayName();
              if (Strings.isNullOrEmpty(displayName)) {
                LOGGER.log(Level.SEVERE, "Empty display name for " + item.getClass().getName());
              }
              return ConfigName.builder()
                  .iDString(displayName)
                  .displayString(displayName)
                  .build();
            })
        .sorted(Comparator.comparing(IConfigName::getDisplayString))
        .collect(Collectors.toList());
  }

  /**
   * Each writable ready project contributes its devices that pass checkDevice for the session
   * device's type. E.g. project directory "plantA" and device id 12 give the ID "plantA",
   * separator, "12".
   */
  private static Map<IDeviceName, IDevice> fillDevices(DevConfSession session) {
    Stream<Pair<IDeviceName, IDevice>> s =
        ServerLkp.lookup(IProjectList.class)
            .getAllReadyProjects()
            .stream()
                .filter(Security::isDevicWritePermitted)
                .flatMap(
                    p ->
                        p.getLookup()
                            .lookup(IDBDeviceManager.class)
                            .getDevices()
                            .stream()
                            .filter(checkDevice(session.getDeviceInformation().getType()))
                            .map(
                                devInfo ->
                                    new Pair<IDeviceName, IDevice>(
                                        DeviceName.builder()
                                            .iDString(
                                                p.getProjectDirectory().getName()
                                                    + PRO_DEV_ID_SEPERATOR
                                                    + devInfo.getDeviceId())
                                            .displayString(devInfo.getDisplayName())
                                            .build(),
                                        devInfo.getDevice())));
    return s.collect(Collectors.toMap(Pair::getKey, Pair::getValue));
  }

  /**
   * Each matching device yields one pair per module plus one pair with an empty Optional for the
   * device itself. If the module list cannot be read, only the device pair remains, and without a
   * module service the device pair is the only one.
   */
  private static Map<IDeviceAndModule, Pair<IDevice, Optional<IModuleInformation>>>
      fillDevicesAndModules(DevConfSession session) {
    Stream<DeviceInformation> devices =
        ServerLkp.lookup(IProjectList.class)
            .getAllReadyProjects()
            .stream()
            .filter(Security::isDevicWritePermitted)
            .flatMap(
                p ->
                    p.getLookup()
                        .lookup(IDBDeviceManager.class)
                        .getDevices()
                        .stream()
                        .filter(checkDevice(session.getDeviceInformation().getType())));
    Stream<Pair<DeviceInformation, Optional<IModuleInformation>>> devicesAndModules =
        devices.flatMap(
            device -> {
              IModuleService moduleService =
                  device.getDevice().getService(IModuleService.class);
              Stream<Pair<DeviceInformation, Optional<IModuleInformation>>> result =
                  Stream.empty();
              try {
                if (moduleService != null) {
                  List<IModuleInformation> modules = moduleService.getModules();
                  result =
                      modules
                          .stream()
                          .map(
                              moduleInformation ->
                                  new Pair<>(device, Optional.of(moduleInformation)));
                }

                // The device's own entry is appended after its modules, so it exists even when the
                // device has no modules.
                result =
                    Stream.concat(result, Stream.of(new Pair<>(device, Optional.empty())));

              } catch (IOException e) {
                LOGGER.log(Level.WARNING, "Could not retrieve modules from device", e);
                result = Stream.of(new Pair<>(device, Optional.empty()));
              } finally {
                // Closed whether getModules succeeded or threw; the module list has already been
                // read into a List by then.
                if (moduleService != null) moduleService.closeService();
              }
              return result;
            });

    return devicesAndModules.collect(
        Collectors.toMap(
            d -> buildDeviceAndModule(d.getKey(), d.getValue()),
            d -> new Pair<>(d.getKey().getDevice(), d.getValue())));
  }

  /**
   * For a module, the identity comes from the module's own device. Otherwise it comes from a
   * depending device whose lookup holds IBaseDevice, or from the device itself if there is none.
   * The random UUID ID only makes keys distinct and carries no meaning.
   */
  private static IDeviceAndModule buildDeviceAndModule(
      DeviceInformation deviceInfo, Optional<IModuleInformation> moduleInfo) {
    IDevice device = deviceInfo.getDevice();
    IIdentityService identityService;
    if (moduleInfo.isPresent()) {
      // A present module only comes from a non-null module service in fillDevicesAndModules, so
      // the service is expected here for that case.
      IModuleService moduleService = device.getService(IModuleService.class);
      try {
        IDevice deviceForModule = moduleService.getDeviceForModule(moduleInfo.get());
        identityService = deviceForModule.getService(IIdentityService.class);
      } finally {
        // The module service is released as soon as the module's device is obtained; the identity
        // service from that device stays open until the short name is read.
        moduleService.closeService();
      }
    } else {
      IDevice baseDevice =
          device.getDependingDevices().stream()
              .filter(d -> d.getLookup().lookup(IBaseDevice.class) != null)
              .findAny()
              .orElse(device);
      identityService = baseDevice.getService(IIdentityService.class);
    }

    try {
      return DeviceAndModule.builder()
          .iDString(UUID.randomUUID().toString())
          .displayString(identityService.getShortName())
          .extraColumns(
              ImmutableMap.<String, Object>builder()
                  .put(PROPNAME_DEVICE, deviceInfo.getShortName())
                  .build())
          .build();
    } finally {
      // Closed after getShortName, also when the builder throws.
      identityService.closeService();
    }
  }

  /**
   * A null info fails the check. Otherwise the device must be not deleted, enabled and of exactly
   * the given type, and, when it has an IDevice, must offer IConfigurationService and a
   * connectable connection type.
   */
  private static Predicate<DeviceInformation> checkDevice(String devType) {
    return devInfo -> {
      boolean result = devInfo != null;
      if (devInfo != null) {
        // !isDeleted() && isEnabled() && devType.equals(devInfo.getType())
        result = !devInfo.isDeleted();
        result = result && devInfo.isEnabled();
        result = result && devType.equals(devInfo.getType());

        IDevice device = devInfo.getDevice();
        if (result && device != null) {
          result = device.hasService(IConfigurationService.class);
          // The null check must come before the isConnectable call on the next line, which
          // dereferences the connection type.
          result = result && (device.getConnectionType() != null);
          result = result && device.getConnectionType().isConnectable();
        }
      }
      return result;
    };
  }

  /**
   * Logs SEVERE for blank names or duplicates but never throws. E.g. names "A", "B", "A" give a
   * set of size 2 against 3 items, so the log lists "A,B".
   */
  private void checkSaneItems(List<IConfigName> configitems) {
    long emptyStrs =
        configitems.stream().filter(s -> s.getDisplayString().trim().isEmpty()).count();
    if (emptyStrs != 0) {
      LOGGER.log(Level.SEVERE, "All Config Items must have a DisplayName");
    }

    Set<String> hashSet =
        configitems
            .stream()
            .map(IElementContentDisplayer::getDisplayString)
            .collect(Collectors.toSet());

    if (hashSet.size() != configitems.size()) {
      String collect = String.join(",", hashSet);
      LOGGER.log(Level.SEVERE, "All Config Items must have a unique display name " + collect);
    }
  }

  /**
   * The device selection must be set first: a null set fails at size() before the try. An empty
   * set succeeds immediately with a count of 0, because allOf over no futures completes at once
   * and allMatch on an empty stream is true.
   */
  @Override
  public void transmit() {
    Set<IDeviceName> selectedDevices = getSelectedDevices().getValue();
    int devicesCount = selectedDevices.size();
    Task task = setupTransmissionTask(devicesCount);
    TaskInfo.Builder taskInfoBuilder = TaskInfo.builder().workDone(0).workLoad(0);
    try {
      CompletableFuture<List<TransmissionResult>> transmissionResultFutures =
          transmitConfigurations(() -> progress(task), selectedDevices);
      // Blocks the calling thread until every device job is done; interruption or an execution
      // failure lands in the catch as a technical error.
      List<TransmissionResult> transmissionResults = transmissionResultFutures.get();
      boolean transmissionSuccessful =
          transmissionResults
              .stream()
              .allMatch(transmissionResult -> transmissionResult.successfull);
      if (transmissionSuccessful) {
        taskInfoBuilder =
            taskInfoBuilder
                .name(Bundle.Deco_TransmitToMany_transmission_success(devicesCount))
                .status(ITaskInfo.Status.OK);
      } else {
        // Display names of the failed devices joined with ", ", e.g. "Pump 1, Pump 3", become part
        // of the failure message.
        String failedDevices =
            transmissionResults
                .stream()
                .filter(transmissionResult -> !transmissionResult.successfull)
                .map(transmissionResult -> transmissionResult.deviceName)
                .collect(Collectors.joining(", "));
        taskInfoBuilder =
            taskInfoBuilder
                .name(Bundle.Deco_TransmitToMany_transmission_failure(failedDevices))
                .status(ITaskInfo.Status.ERROR);
      }

    } catch (Exception e) {
      LOGGER.log(Level.WARNING, "Sending configuration to multiple devices failed", e);
      taskInfoBuilder =
          taskInfoBuilder
              .name(Bundle.Deco_TransmitToMany_transmission_technicalerror())
              .status(ITaskInfo.Status.ERROR);
    }
    // The final info replaces the last PROGRESS value, and its workDone and workLoad are both 0.
    m_TransmissionProgress.setValue(taskInfoBuilder.build());
  }

  /**
   * The listener is registered before the setters below, so any change events the task fires, here
   * or on each progress call, are mirrored into m_TransmissionProgress as PROGRESS infos.
   */
  private Task setupTransmissionTask(int devicesCount) {
    Task task = new Task("TaskName: Transmit", null);

    task.addPropertyChangeListener(
        evt -> {
          TaskInfo build =
              TaskInfo.builder()
                  .workDone(task.getWorkDone())
                  .workLoad(task.getWorkload())
                  .name(task.getName())
                  .status(ITaskInfo.Status.PROGRESS)
                  .build();
          LOGGER.log(Level.INFO, "Setting new task " + m_TransmissionProgress.toString());
          m_TransmissionProgress.setValue(build);
        });

    // The workload is one unit per selected device, and the initial name shows 0 of that count
    // done.
    task.setWorkload(devicesCount);
    task.setName((progressText(devicesCount, 0)));
    return task;
  }

  /**
   * Uses the executor of the session's project. Each device job turns its own exceptions into a
   * failed result, so the combined future only gathers results; join does not wait because allOf
   * has already completed. The result order follows the set's iteration order.
   */
  private CompletableFuture<List<TransmissionResult>> transmitConfigurations(
      Runnable singleTransmissionCallback, Set<IDeviceName> selDevices) {
    IProjectExecutorPool projectExecPool =
        DevConfSession.getProject(m_Session.getProjectName())
            .getLookup()
            .lookup(IProjectExecutorPool.class);
    IProjectCompletableFutureExecutorService completableFutureExecutor =
        projectExecPool.getCompletableFutureExecutor(THREAD_POOL_NAME);
    List<CompletableFuture<TransmissionResult>> configTransfers =
        selDevices
            .stream()
            .map(
                selectedDevice ->
                    transmitToSingleDevice(
                        selectedDevice, completableFutureExecutor, singleTransmissionCallback))
            .collect(Collectors.toList());
    CompletableFuture<Void> allFutures =
        CompletableFuture.allOf(configTransfers.toArray(new CompletableFuture[0]));
    return allFutures.thenApply(
        result -> configTransfers.stream().map(CompletableFuture::join).collect(Collectors.toList()));
  }

  /**
   * Device callbacks run concurrently on pool threads; synchronizing keeps each increment paired
   * with its name update. E.g. with 3 devices the second completion gives workDone 2 and the text
   * for (3, 2).
   */
  private synchronized void progress(Task task) {
    task.progress();
    task.setName((progressText(task.getWorkload(), task.getWorkDone())));
  }

  /**
   * The bundle message takes the total first and the done count second.
   */
  private String progressText(int devicesCount, int transmittedDevices) {
    return Bundle.Deco_TransmitToMany_transmission_progress(
        devicesCount, transmittedDevices);
  }

  /**
   * Resolves the device, checks write permission, then copies and saves. Any exception along the
   * way, including an unresolvable ID, becomes a failed TransmissionResult.
   */
  private CompletableFuture<TransmissionResult> transmitToSingleDevice(
      IDeviceName selectedDevice,
      IProjectCompletableFutureExecutorService completableFutureExecutor,
      Runnable callback) {
    return completableFutureExecutor.supplyAsync(
        () -> {
          try {
            DeviceInformation devInfo =
                getDevInfoFromIDeviceName(selectedDevice);

            IDevice device = devInfo.getDevice();
            Security.checkDevicWritePermission(device);
            IConfigurationService configService =
                device.getService(IConfigurationService.class);
            try {
              IConfiguration configuration = configService.getConfiguration();
              // Every selected item of the source configuration that is not in BLACK_LIST is
              // copied. Items that the target configuration lacks (null) are skipped rather than
              // added.
              Set<IConfigName> selectedItems = m_SelConfigElement.getValue();
              // A null selection means every non-blacklisted item of the source is copied.
              for (Class<? extends IConfigurationItem> itemClass :
                  m_Configuration.getConfigurationItems()) {
                if (!BLACK_LIST.contains(itemClass)) {
                  IConfigurationItem item = m_Configuration.getConfigurationItem(itemClass);
                  if (selectedItems != null
                      && selectedItems.stream()
                          .noneMatch(n -> n.getDisplayString().equals(item.getDisplayName()))) {
                    continue;
                  }
                  // Only items the target already has are updated, by assigning the source item
                  // onto the target's instance of the same class.
                  IConfigurationItem configurationItem =
                      configuration.getConfigurationItem(itemClass);
                  if (configurationItem != null) {
                    configurationItem.assign(item);
                  }
                }
              }
              // Saving and committing both happen inside the try, so the configuration service is
              // closed even if either throws.
              configService.saveConfiguration(configuration);
              configuration.commit();
            } finally {
              configService.closeService();
            }
          } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Sending configuration to device failed", ex);
            // The callback runs on the failure path too, so workDone still reaches the workload
            // when devices fail.
            callback.run();
            return new TransmissionResult(selectedDevice.getDisplayString(), false);
          }
          callback.run();
          return new TransmissionResult(selectedDevice.getDisplayString(), true);
        });
  }

  @Override
  public Element<ITaskInfo> getTransmitProgress() {
    return m_TransmissionProgress;
  }

  @Override
  public List<IDeviceName> getCompatibleDevices() {
    // A sorted copy of the keys is returned, because the map itself has no order.
    ArrayList<IDeviceName> deviceNames = new ArrayList<>(m_AllCompatiblDevices.keySet());
    deviceNames.sort(Comparator.comparing(IElementContentDisplayer::getDisplayString));
    return deviceNames;
  }

  @Override
  public List<IDeviceAndModule> getDevicesAndModules() {
    // Source entries are ModuleIds built with extra columns in allModules, which makes this cast
    // hold for them.
    IExtraColumns value = (IExtraColumns) getSelectedSourceModule().getValue();
    if (value == null) return Collections.emptyList();
    // A base source lists only device entries (empty Optional); a module source lists every module
    // entry of every compatible device.
    boolean isBasedevice = (boolean) value.getExtraColumns().get(PROPERTY_IS_BASEDEVICE);
    return m_AllDevicesAndModules
        .entrySet()
        .stream()
        .filter(
            e -> {
              if (isBasedevice) {
                return !e.getValue().getValue().isPresent();
              } else {
                return e.getValue().getValue().isPresent();
              }
            })
        .map(Map.Entry::getKey)
        .collect(Collectors.toList());
  }

  /**
   * Returns the internal list itself rather than a copy.
   */
  @Override
  public List<IModuleId> getSourceModules() {
    return m_AllModuleIds;
  }

  @Override
  public Element<IModuleId> getSelectedSourceModule() {
    return m_SelectedSourceModule;
  }

  @Override
  public Element<Set<IDeviceName>> getSelectedDevices() {
    return m_SelDevicesElement;
  }

  @Override
  public Element<Set<IDeviceAndModule>> getSelectedDevicesAndModules() {
    return m_SelectedDevicesAndModules;
  }

  @Override
  public List<IConfigName> getConfigItems() {
    return m_AllConfigitems;
  }

  /**
   * The annotation names getConfigItems as the method that supplies the choices for this
   * selection.
   */
  @Override
  @ElementSelectionSource(method = "getConfigItems")
  public Element<Set<IConfigName>> getSelectedConfigItems() {
    return m_SelConfigElement;
  }

  @Override
  public String getSaveID() {
    return "TransmitToMany";
  }

  /**
   * Reverses the ID format from fillDevices: e.g. "plantA", separator, "12" gives project "plantA"
   * and device 12. A non-numeric second part throws NumberFormatException. An unknown project, or
   * a null from getDevice, leaves the Optional empty and throws WebconfRuntimeException.
   */
  private DeviceInformation getDevInfoFromIDeviceName(IDeviceName selectedDevice) {
    String[] split = selectedDevice.getIDString().split(PRO_DEV_ID_SEPERATOR);
    String projName = split[0];
    int devId = Integer.parseInt(split[1]);
    return ServerLkp.lookup(IProjectList.class)
        .forName(projName)
        .map(p -> p.getLookup().lookup(IDBDeviceManager.class).getDevice(devId))
        .orElseThrow(
            () ->
                new WebconfRuntimeException(
                    "Could not find device" + selectedDevice.getIDString(),
                    Bundle.UnknownDeviceId()));
  }

  @Override
  public boolean getUserHasPermission() {
    // Permission is judged on the session's own source device, not on the target devices.
    return Security.isDevicWritePermitted(m_Session.getDevice());
  }

  /**
   * Per-device outcome collected by transmit to choose between the success and failure messages.
   */
  static class TransmissionResult {

    final String deviceName;
    final boolean successfull;

    TransmissionResult(String deviceName, boolean successfull) {
      this.deviceName = deviceName;
      this.successfull = successfull;
    }
  }

  /**
   * Initialized at declaration, so it already exists when the constructor registers the
   * source-module listener that fires through it.
   */
  private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_PCS.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PCS.removePropertyChangeListener(listener);
  }

}
