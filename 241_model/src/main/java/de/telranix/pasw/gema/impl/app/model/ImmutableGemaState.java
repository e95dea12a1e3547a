package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IGemaState}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableGemaState.builder()}.
 */
@Generated(from = "IGemaState", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableGemaState implements IGemaState {
  private final List<String> projects;
  private final String selectedProject;
  private final Set<Long> selectedDevices;
  private final Mode selectedMode;
  private final int executeCounter;
  private final Map<Long, DeviceInfo> deviceInfo;
  private final Map<Long, WorkItem> deviceInfoWork;
  private final Map<Long, SlotsInfo> slotUsage;
  private final Map<Long, WorkItem> slotUsageWork;
  private final Map<Long, AppInfoList> appsOnDevice;
  private final Map<Long, WorkItem> appsOnDeviceWork;
  private final Map<AppOnDeviceKey, Integer> deleteAppsOnDevice;
  private final Set<String> selectedApps;
  private final AvailableAppList appsAvailableInMode;
  private final @Nullable WorkItem appsAvailableInModeWork;
  private final Map<String, AppDetails> appDetails;
  private final Map<Long, DeviceState> deviceState;
  private final Map<Long, DeviceMessages> deviceMessages;
  private final Map<Long, WorkItem> deviceStateWork;
  private final boolean uiConnected;

  private ImmutableGemaState(ImmutableGemaState.Builder builder) {
    this.projects = createUnmodifiableList(true, builder.projects);
    this.selectedProject = builder.selectedProject;
    this.selectedDevices = createUnmodifiableSet(builder.selectedDevices);
    this.selectedMode = builder.selectedMode;
    this.deviceInfo = createUnmodifiableMap(false, false, builder.deviceInfo);
    this.deviceInfoWork = createUnmodifiableMap(false, false, builder.deviceInfoWork);
    this.slotUsage = createUnmodifiableMap(false, false, builder.slotUsage);
    this.slotUsageWork = createUnmodifiableMap(false, false, builder.slotUsageWork);
    this.appsOnDevice = createUnmodifiableMap(false, false, builder.appsOnDevice);
    this.appsOnDeviceWork = createUnmodifiableMap(false, false, builder.appsOnDeviceWork);
    this.deleteAppsOnDevice = createUnmodifiableMap(false, false, builder.deleteAppsOnDevice);
    this.selectedApps = createUnmodifiableSet(builder.selectedApps);
    this.appDetails = createUnmodifiableMap(false, false, builder.appDetails);
    this.deviceState = createUnmodifiableMap(false, false, builder.deviceState);
    this.deviceMessages = createUnmodifiableMap(false, false, builder.deviceMessages);
    this.deviceStateWork = createUnmodifiableMap(false, false, builder.deviceStateWork);
    if (builder.executeCounterIsSet()) {
      initShim.executeCounter(builder.executeCounter);
    }
    if (builder.appsAvailableInMode != null) {
      initShim.appsAvailableInMode(builder.appsAvailableInMode);
    }
    if (builder.appsAvailableInModeWorkIsSet()) {
      initShim.appsAvailableInModeWork(builder.appsAvailableInModeWork);
    }
    if (builder.uiConnectedIsSet()) {
      initShim.uiConnected(builder.uiConnected);
    }
    this.executeCounter = initShim.executeCounter();
    this.appsAvailableInMode = initShim.appsAvailableInMode();
    this.appsAvailableInModeWork = initShim.appsAvailableInModeWork();
    this.uiConnected = initShim.uiConnected();
    this.initShim = null;
  }

  private ImmutableGemaState(
      List<String> projects,
      String selectedProject,
      Set<Long> selectedDevices,
      Mode selectedMode,
      int executeCounter,
      Map<Long, DeviceInfo> deviceInfo,
      Map<Long, WorkItem> deviceInfoWork,
      Map<Long, SlotsInfo> slotUsage,
      Map<Long, WorkItem> slotUsageWork,
      Map<Long, AppInfoList> appsOnDevice,
      Map<Long, WorkItem> appsOnDeviceWork,
      Map<AppOnDeviceKey, Integer> deleteAppsOnDevice,
      Set<String> selectedApps,
      AvailableAppList appsAvailableInMode,
      @Nullable WorkItem appsAvailableInModeWork,
      Map<String, AppDetails> appDetails,
      Map<Long, DeviceState> deviceState,
      Map<Long, DeviceMessages> deviceMessages,
      Map<Long, WorkItem> deviceStateWork,
      boolean uiConnected) {
    this.projects = projects;
    this.selectedProject = selectedProject;
    this.selectedDevices = selectedDevices;
    this.selectedMode = selectedMode;
    this.executeCounter = executeCounter;
    this.deviceInfo = deviceInfo;
    this.deviceInfoWork = deviceInfoWork;
    this.slotUsage = slotUsage;
    this.slotUsageWork = slotUsageWork;
    this.appsOnDevice = appsOnDevice;
    this.appsOnDeviceWork = appsOnDeviceWork;
    this.deleteAppsOnDevice = deleteAppsOnDevice;
    this.selectedApps = selectedApps;
    this.appsAvailableInMode = appsAvailableInMode;
    this.appsAvailableInModeWork = appsAvailableInModeWork;
    this.appDetails = appDetails;
    this.deviceState = deviceState;
    this.deviceMessages = deviceMessages;
    this.deviceStateWork = deviceStateWork;
    this.uiConnected = uiConnected;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "IGemaState", generator = "Immutables")
  private final class InitShim {
    private byte executeCounterBuildStage = STAGE_UNINITIALIZED;
    private int executeCounter;

    int executeCounter() {
      if (executeCounterBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (executeCounterBuildStage == STAGE_UNINITIALIZED) {
        executeCounterBuildStage = STAGE_INITIALIZING;
        int computedValue = executeCounterInitialize();
        this.executeCounter = computedValue;
        executeCounterBuildStage = STAGE_INITIALIZED;
      }
      return this.executeCounter;
    }

    void executeCounter(int executeCounter) {
      this.executeCounter = executeCounter;
      executeCounterBuildStage = STAGE_INITIALIZED;
    }

    private byte appsAvailableInModeBuildStage = STAGE_UNINITIALIZED;
    private AvailableAppList appsAvailableInMode;

    AvailableAppList appsAvailableInMode() {
      if (appsAvailableInModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (appsAvailableInModeBuildStage == STAGE_UNINITIALIZED) {
        appsAvailableInModeBuildStage = STAGE_INITIALIZING;
        AvailableAppList computedValue = appsAvailableInModeInitialize();
        this.appsAvailableInMode = Objects.requireNonNull(computedValue, "appsAvailableInMode");
        appsAvailableInModeBuildStage = STAGE_INITIALIZED;
      }
      return this.appsAvailableInMode;
    }

    void appsAvailableInMode(AvailableAppList appsAvailableInMode) {
      this.appsAvailableInMode = appsAvailableInMode;
      appsAvailableInModeBuildStage = STAGE_INITIALIZED;
    }

    private byte appsAvailableInModeWorkBuildStage = STAGE_UNINITIALIZED;
    private @Nullable WorkItem appsAvailableInModeWork;

    @Nullable WorkItem appsAvailableInModeWork() {
      if (appsAvailableInModeWorkBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (appsAvailableInModeWorkBuildStage == STAGE_UNINITIALIZED) {
        appsAvailableInModeWorkBuildStage = STAGE_INITIALIZING;
        Optional<WorkItem> computedValue = appsAvailableInModeWorkInitialize();
        this.appsAvailableInModeWork = computedValue.orElse(null);
        appsAvailableInModeWorkBuildStage = STAGE_INITIALIZED;
      }
      return this.appsAvailableInModeWork;
    }

    void appsAvailableInModeWork(@Nullable WorkItem appsAvailableInModeWork) {
      this.appsAvailableInModeWork = appsAvailableInModeWork;
      appsAvailableInModeWorkBuildStage = STAGE_INITIALIZED;
    }

    private byte uiConnectedBuildStage = STAGE_UNINITIALIZED;
    private boolean uiConnected;

    boolean uiConnected() {
      if (uiConnectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (uiConnectedBuildStage == STAGE_UNINITIALIZED) {
        uiConnectedBuildStage = STAGE_INITIALIZING;
        boolean computedValue = uiConnectedInitialize();
        this.uiConnected = computedValue;
        uiConnectedBuildStage = STAGE_INITIALIZED;
      }
      return this.uiConnected;
    }

    void uiConnected(boolean uiConnected) {
      this.uiConnected = uiConnected;
      uiConnectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (executeCounterBuildStage == STAGE_INITIALIZING) attributes.add("executeCounter");
      if (appsAvailableInModeBuildStage == STAGE_INITIALIZING) attributes.add("appsAvailableInMode");
      if (appsAvailableInModeWorkBuildStage == STAGE_INITIALIZING) attributes.add("appsAvailableInModeWork");
      if (uiConnectedBuildStage == STAGE_INITIALIZING) attributes.add("uiConnected");
      return "Cannot build GemaState, attribute initializers form cycle " + attributes;
    }
  }

  private int executeCounterInitialize() {
    return IGemaState.super.executeCounter();
  }

  private AvailableAppList appsAvailableInModeInitialize() {
    return IGemaState.super.appsAvailableInMode();
  }

  private Optional<WorkItem> appsAvailableInModeWorkInitialize() {
    return IGemaState.super.appsAvailableInModeWork();
  }

  private boolean uiConnectedInitialize() {
    return IGemaState.super.uiConnected();
  }

  /**
   * @return The value of the {@code projects} attribute
   */
  @JsonProperty(value = "projects")
  @Override
  public List<String> projects() {
    return projects;
  }

  /**
   * @return The value of the {@code selectedProject} attribute
   */
  @JsonProperty(value = "selectedProject", required = true)
  @Override
  public String selectedProject() {
    return selectedProject;
  }

  /**
   * @return The value of the {@code selectedDevices} attribute
   */
  @JsonProperty(value = "selectedDevices")
  @Override
  public Set<Long> selectedDevices() {
    return selectedDevices;
  }

  /**
   * @return The value of the {@code selectedMode} attribute
   */
  @JsonProperty(value = "selectedMode", required = true)
  @Override
  public Mode selectedMode() {
    return selectedMode;
  }

  /**
   * @return The value of the {@code executeCounter} attribute
   */
  @JsonProperty(value = "executeCounter")
  @Override
  public int executeCounter() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.executeCounter()
        : this.executeCounter;
  }

  /**
   * @return The value of the {@code deviceInfo} attribute
   */
  @JsonProperty(value = "deviceInfo")
  @Override
  public Map<Long, DeviceInfo> deviceInfo() {
    return deviceInfo;
  }

  /**
   * @return The value of the {@code deviceInfoWork} attribute
   */
  @JsonProperty(value = "deviceInfoWork")
  @Override
  public Map<Long, WorkItem> deviceInfoWork() {
    return deviceInfoWork;
  }

  /**
   * @return The value of the {@code slotUsage} attribute
   */
  @JsonProperty(value = "slotUsage")
  @Override
  public Map<Long, SlotsInfo> slotUsage() {
    return slotUsage;
  }

  /**
   * @return The value of the {@code slotUsageWork} attribute
   */
  @JsonProperty(value = "slotUsageWork")
  @Override
  public Map<Long, WorkItem> slotUsageWork() {
    return slotUsageWork;
  }

  /**
   * @return The value of the {@code appsOnDevice} attribute
   */
  @JsonProperty(value = "appsOnDevice")
  @Override
  public Map<Long, AppInfoList> appsOnDevice() {
    return appsOnDevice;
  }

  /**
   * @return The value of the {@code appsOnDeviceWork} attribute
   */
  @JsonProperty(value = "appsOnDeviceWork")
  @Override
  public Map<Long, WorkItem> appsOnDeviceWork() {
    return appsOnDeviceWork;
  }

  /**
   * @return The value of the {@code deleteAppsOnDevice} attribute
   */
  @JsonProperty(value = "deleteAppsOnDevice")
  @Override
  public Map<AppOnDeviceKey, Integer> deleteAppsOnDevice() {
    return deleteAppsOnDevice;
  }

  /**
   * @return The value of the {@code selectedApps} attribute
   */
  @JsonProperty(value = "selectedApps")
  @Override
  public Set<String> selectedApps() {
    return selectedApps;
  }

  /**
   * @return The value of the {@code appsAvailableInMode} attribute
   */
  @JsonProperty(value = "appsAvailableInMode")
  @Override
  public AvailableAppList appsAvailableInMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.appsAvailableInMode()
        : this.appsAvailableInMode;
  }

  /**
   * @return The value of the {@code appsAvailableInModeWork} attribute
   */
  @JsonProperty(value = "appsAvailableInModeWork")
  @Override
  public Optional<WorkItem> appsAvailableInModeWork() {
    return Optional.ofNullable(appsAvailableInModeWork);
  }

  /**
   * @return The value of the {@code appDetails} attribute
   */
  @JsonProperty(value = "appDetails")
  @Override
  public Map<String, AppDetails> appDetails() {
    return appDetails;
  }

  /**
   * @return The value of the {@code deviceState} attribute
   */
  @JsonProperty(value = "deviceState")
  @Override
  public Map<Long, DeviceState> deviceState() {
    return deviceState;
  }

  /**
   * @return The value of the {@code deviceMessages} attribute
   */
  @JsonProperty(value = "deviceMessages")
  @Override
  public Map<Long, DeviceMessages> deviceMessages() {
    return deviceMessages;
  }

  /**
   * @return The value of the {@code deviceStateWork} attribute
   */
  @JsonProperty(value = "deviceStateWork")
  @Override
  public Map<Long, WorkItem> deviceStateWork() {
    return deviceStateWork;
  }

  /**
   * @return The value of the {@code uiConnected} attribute
   */
  @JsonProperty(value = "uiConnected")
  @Override
  public boolean uiConnected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.uiConnected()
        : this.uiConnected;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IGemaState#projects() projects}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGemaState withProjects(String... elements) {
    List<String> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGemaState(
        newValue,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IGemaState#projects() projects}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of projects elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withProjects(Iterable<String> elements) {
    if (this.projects == elements) return this;
    List<String> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableGemaState(
        newValue,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IGemaState#selectedProject() selectedProject} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for selectedProject
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableGemaState withSelectedProject(String value) {
    String newValue = Objects.requireNonNull(value, "selectedProject");
    if (this.selectedProject.equals(newValue)) return this;
    return new ImmutableGemaState(
        this.projects,
        newValue,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IGemaState#selectedDevices() selectedDevices}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGemaState withSelectedDevices(long... elements) {
    ArrayList<Long> wrappedList = new ArrayList<>(elements.length);
    for (long element : elements) {
      wrappedList.add(element);
    }
    Set<Long> newValue = createUnmodifiableSet(wrappedList);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        newValue,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IGemaState#selectedDevices() selectedDevices}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of selectedDevices elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withSelectedDevices(Iterable<Long> elements) {
    if (this.selectedDevices == elements) return this;
    Set<Long> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        newValue,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IGemaState#selectedMode() selectedMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for selectedMode
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableGemaState withSelectedMode(Mode value) {
    Mode newValue = Objects.requireNonNull(value, "selectedMode");
    if (this.selectedMode == newValue) return this;
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        newValue,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IGemaState#executeCounter() executeCounter} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for executeCounter
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableGemaState withExecuteCounter(int value) {
    if (this.executeCounter == value) return this;
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        value,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#deviceInfo() deviceInfo} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the deviceInfo map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withDeviceInfo(Map<Long, ? extends DeviceInfo> entries) {
    if (this.deviceInfo == entries) return this;
    Map<Long, DeviceInfo> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        newValue,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#deviceInfoWork() deviceInfoWork} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the deviceInfoWork map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withDeviceInfoWork(Map<Long, ? extends WorkItem> entries) {
    if (this.deviceInfoWork == entries) return this;
    Map<Long, WorkItem> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        newValue,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#slotUsage() slotUsage} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the slotUsage map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withSlotUsage(Map<Long, ? extends SlotsInfo> entries) {
    if (this.slotUsage == entries) return this;
    Map<Long, SlotsInfo> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        newValue,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#slotUsageWork() slotUsageWork} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the slotUsageWork map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withSlotUsageWork(Map<Long, ? extends WorkItem> entries) {
    if (this.slotUsageWork == entries) return this;
    Map<Long, WorkItem> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        newValue,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#appsOnDevice() appsOnDevice} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the appsOnDevice map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withAppsOnDevice(Map<Long, ? extends AppInfoList> entries) {
    if (this.appsOnDevice == entries) return this;
    Map<Long, AppInfoList> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        newValue,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#appsOnDeviceWork() appsOnDeviceWork} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the appsOnDeviceWork map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withAppsOnDeviceWork(Map<Long, ? extends WorkItem> entries) {
    if (this.appsOnDeviceWork == entries) return this;
    Map<Long, WorkItem> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        newValue,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#deleteAppsOnDevice() deleteAppsOnDevice} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the deleteAppsOnDevice map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withDeleteAppsOnDevice(Map<? extends AppOnDeviceKey, ? extends Integer> entries) {
    if (this.deleteAppsOnDevice == entries) return this;
    Map<AppOnDeviceKey, Integer> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        newValue,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IGemaState#selectedApps() selectedApps}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGemaState withSelectedApps(String... elements) {
    Set<String> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        newValue,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IGemaState#selectedApps() selectedApps}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of selectedApps elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withSelectedApps(Iterable<String> elements) {
    if (this.selectedApps == elements) return this;
    Set<String> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        newValue,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IGemaState#appsAvailableInMode() appsAvailableInMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appsAvailableInMode
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableGemaState withAppsAvailableInMode(AvailableAppList value) {
    if (this.appsAvailableInMode == value) return this;
    AvailableAppList newValue = Objects.requireNonNull(value, "appsAvailableInMode");
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        newValue,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IGemaState#appsAvailableInModeWork() appsAvailableInModeWork} attribute.
   * @param value The value for appsAvailableInModeWork
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withAppsAvailableInModeWork(WorkItem value) {
    WorkItem newValue = Objects.requireNonNull(value, "appsAvailableInModeWork");
    if (this.appsAvailableInModeWork == newValue) return this;
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        newValue,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IGemaState#appsAvailableInModeWork() appsAvailableInModeWork} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for appsAvailableInModeWork
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final ImmutableGemaState withAppsAvailableInModeWork(Optional<? extends WorkItem> optional) {
    @Nullable WorkItem value = optional.orElse(null);
    if (this.appsAvailableInModeWork == value) return this;
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        value,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#appDetails() appDetails} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the appDetails map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withAppDetails(Map<String, ? extends AppDetails> entries) {
    if (this.appDetails == entries) return this;
    Map<String, AppDetails> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        newValue,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#deviceState() deviceState} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the deviceState map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withDeviceState(Map<Long, ? extends DeviceState> entries) {
    if (this.deviceState == entries) return this;
    Map<Long, DeviceState> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        newValue,
        this.deviceMessages,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#deviceMessages() deviceMessages} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the deviceMessages map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withDeviceMessages(Map<Long, ? extends DeviceMessages> entries) {
    if (this.deviceMessages == entries) return this;
    Map<Long, DeviceMessages> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        newValue,
        this.deviceStateWork,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by replacing the {@link IGemaState#deviceStateWork() deviceStateWork} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the deviceStateWork map
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableGemaState withDeviceStateWork(Map<Long, ? extends WorkItem> entries) {
    if (this.deviceStateWork == entries) return this;
    Map<Long, WorkItem> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        newValue,
        this.uiConnected);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IGemaState#uiConnected() uiConnected} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uiConnected
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableGemaState withUiConnected(boolean value) {
    if (this.uiConnected == value) return this;
    return new ImmutableGemaState(
        this.projects,
        this.selectedProject,
        this.selectedDevices,
        this.selectedMode,
        this.executeCounter,
        this.deviceInfo,
        this.deviceInfoWork,
        this.slotUsage,
        this.slotUsageWork,
        this.appsOnDevice,
        this.appsOnDeviceWork,
        this.deleteAppsOnDevice,
        this.selectedApps,
        this.appsAvailableInMode,
        this.appsAvailableInModeWork,
        this.appDetails,
        this.deviceState,
        this.deviceMessages,
        this.deviceStateWork,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGemaState} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGemaState
        && equalsByValue((ImmutableGemaState) another);
  }

  private boolean equalsByValue(ImmutableGemaState another) {
    return projects.equals(another.projects)
        && selectedProject.equals(another.selectedProject)
        && selectedDevices.equals(another.selectedDevices)
        && selectedMode.equals(another.selectedMode)
        && executeCounter == another.executeCounter
        && deviceInfo.equals(another.deviceInfo)
        && deviceInfoWork.equals(another.deviceInfoWork)
        && slotUsage.equals(another.slotUsage)
        && slotUsageWork.equals(another.slotUsageWork)
        && appsOnDevice.equals(another.appsOnDevice)
        && appsOnDeviceWork.equals(another.appsOnDeviceWork)
        && deleteAppsOnDevice.equals(another.deleteAppsOnDevice)
        && selectedApps.equals(another.selectedApps)
        && appsAvailableInMode.equals(another.appsAvailableInMode)
        && Objects.equals(appsAvailableInModeWork, another.appsAvailableInModeWork)
        && appDetails.equals(another.appDetails)
        && deviceState.equals(another.deviceState)
        && deviceMessages.equals(another.deviceMessages)
        && deviceStateWork.equals(another.deviceStateWork)
        && uiConnected == another.uiConnected;
  }

  /**
   * Computes a hash code from attributes: {@code projects}, {@code selectedProject}, {@code selectedDevices}, {@code selectedMode}, {@code executeCounter}, {@code deviceInfo}, {@code deviceInfoWork}, {@code slotUsage}, {@code slotUsageWork}, {@code appsOnDevice}, {@code appsOnDeviceWork}, {@code deleteAppsOnDevice}, {@code selectedApps}, {@code appsAvailableInMode}, {@code appsAvailableInModeWork}, {@code appDetails}, {@code deviceState}, {@code deviceMessages}, {@code deviceStateWork}, {@code uiConnected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + projects.hashCode();
    h += (h << 5) + selectedProject.hashCode();
    h += (h << 5) + selectedDevices.hashCode();
    h += (h << 5) + selectedMode.hashCode();
    h += (h << 5) + executeCounter;
    h += (h << 5) + deviceInfo.hashCode();
    h += (h << 5) + deviceInfoWork.hashCode();
    h += (h << 5) + slotUsage.hashCode();
    h += (h << 5) + slotUsageWork.hashCode();
    h += (h << 5) + appsOnDevice.hashCode();
    h += (h << 5) + appsOnDeviceWork.hashCode();
    h += (h << 5) + deleteAppsOnDevice.hashCode();
    h += (h << 5) + selectedApps.hashCode();
    h += (h << 5) + appsAvailableInMode.hashCode();
    h += (h << 5) + Objects.hashCode(appsAvailableInModeWork);
    h += (h << 5) + appDetails.hashCode();
    h += (h << 5) + deviceState.hashCode();
    h += (h << 5) + deviceMessages.hashCode();
    h += (h << 5) + deviceStateWork.hashCode();
    h += (h << 5) + Boolean.hashCode(uiConnected);
    return h;
  }

  /**
   * Prints the immutable value {@code GemaState} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("GemaState{");
    builder.append("projects=").append(projects);
    builder.append(", ");
    builder.append("selectedProject=").append(selectedProject);
    builder.append(", ");
    builder.append("selectedDevices=").append(selectedDevices);
    builder.append(", ");
    builder.append("selectedMode=").append(selectedMode);
    builder.append(", ");
    builder.append("executeCounter=").append(executeCounter);
    builder.append(", ");
    builder.append("deviceInfo=").append(deviceInfo);
    builder.append(", ");
    builder.append("deviceInfoWork=").append(deviceInfoWork);
    builder.append(", ");
    builder.append("slotUsage=").append(slotUsage);
    builder.append(", ");
    builder.append("slotUsageWork=").append(slotUsageWork);
    builder.append(", ");
    builder.append("appsOnDevice=").append(appsOnDevice);
    builder.append(", ");
    builder.append("appsOnDeviceWork=").append(appsOnDeviceWork);
    builder.append(", ");
    builder.append("deleteAppsOnDevice=").append(deleteAppsOnDevice);
    builder.append(", ");
    builder.append("selectedApps=").append(selectedApps);
    builder.append(", ");
    builder.append("appsAvailableInMode=").append(appsAvailableInMode);
    if (appsAvailableInModeWork != null) {
      builder.append(", ");
      builder.append("appsAvailableInModeWork=").append(appsAvailableInModeWork);
    }
    builder.append(", ");
    builder.append("appDetails=").append(appDetails);
    builder.append(", ");
    builder.append("deviceState=").append(deviceState);
    builder.append(", ");
    builder.append("deviceMessages=").append(deviceMessages);
    builder.append(", ");
    builder.append("deviceStateWork=").append(deviceStateWork);
    builder.append(", ");
    builder.append("uiConnected=").append(uiConnected);
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "IGemaState", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements IGemaState {
    @JsonIgnore @Nullable List<String> _projects = Collections.emptyList();
    @JsonIgnore @Nullable String _selectedProject;
    @JsonIgnore @Nullable Set<Long> _selectedDevices = Collections.emptySet();
    @JsonIgnore @Nullable Mode _selectedMode;
    @JsonIgnore int _executeCounter;
    @JsonIgnore boolean executeCounterIsSet;
    @JsonIgnore @Nullable Map<Long, DeviceInfo> _deviceInfo = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, WorkItem> _deviceInfoWork = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, SlotsInfo> _slotUsage = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, WorkItem> _slotUsageWork = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, AppInfoList> _appsOnDevice = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, WorkItem> _appsOnDeviceWork = Collections.emptyMap();
    @JsonIgnore @Nullable Map<AppOnDeviceKey, Integer> _deleteAppsOnDevice = Collections.emptyMap();
    @JsonIgnore @Nullable Set<String> _selectedApps = Collections.emptySet();
    @JsonIgnore @Nullable AvailableAppList _appsAvailableInMode;
    @JsonIgnore @Nullable Optional<WorkItem> _appsAvailableInModeWork = Optional.empty();
    @JsonIgnore boolean appsAvailableInModeWorkIsSet;
    @JsonIgnore @Nullable Map<String, AppDetails> _appDetails = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, DeviceState> _deviceState = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, DeviceMessages> _deviceMessages = Collections.emptyMap();
    @JsonIgnore @Nullable Map<Long, WorkItem> _deviceStateWork = Collections.emptyMap();
    @JsonIgnore boolean _uiConnected;
    @JsonIgnore boolean uiConnectedIsSet;

    @JsonProperty(value = "projects")
    public void setProjects(List<String> projects) {
      this._projects = projects;
    }

    @JsonProperty(value = "selectedProject", required = true)
    public void setSelectedProject(String selectedProject) {
      this._selectedProject = selectedProject;
    }

    @JsonProperty(value = "selectedDevices")
    public void setSelectedDevices(Set<Long> selectedDevices) {
      this._selectedDevices = selectedDevices;
    }

    @JsonProperty(value = "selectedMode", required = true)
    public void setSelectedMode(Mode selectedMode) {
      this._selectedMode = selectedMode;
    }

    @JsonProperty(value = "executeCounter")
    public void setExecuteCounter(int executeCounter) {
      this._executeCounter = executeCounter;
      this.executeCounterIsSet = true;
    }

    @JsonProperty(value = "deviceInfo")
    public void setDeviceInfo(Map<Long, DeviceInfo> deviceInfo) {
      this._deviceInfo = deviceInfo;
    }

    @JsonProperty(value = "deviceInfoWork")
    public void setDeviceInfoWork(Map<Long, WorkItem> deviceInfoWork) {
      this._deviceInfoWork = deviceInfoWork;
    }

    @JsonProperty(value = "slotUsage")
    public void setSlotUsage(Map<Long, SlotsInfo> slotUsage) {
      this._slotUsage = slotUsage;
    }

    @JsonProperty(value = "slotUsageWork")
    public void setSlotUsageWork(Map<Long, WorkItem> slotUsageWork) {
      this._slotUsageWork = slotUsageWork;
    }

    @JsonProperty(value = "appsOnDevice")
    public void setAppsOnDevice(Map<Long, AppInfoList> appsOnDevice) {
      this._appsOnDevice = appsOnDevice;
    }

    @JsonProperty(value = "appsOnDeviceWork")
    public void setAppsOnDeviceWork(Map<Long, WorkItem> appsOnDeviceWork) {
      this._appsOnDeviceWork = appsOnDeviceWork;
    }

    @JsonProperty(value = "deleteAppsOnDevice")
    public void setDeleteAppsOnDevice(Map<AppOnDeviceKey, Integer> deleteAppsOnDevice) {
      this._deleteAppsOnDevice = deleteAppsOnDevice;
    }

    @JsonProperty(value = "selectedApps")
    public void setSelectedApps(Set<String> selectedApps) {
      this._selectedApps = selectedApps;
    }

    @JsonProperty(value = "appsAvailableInMode")
    public void setAppsAvailableInMode(AvailableAppList appsAvailableInMode) {
      this._appsAvailableInMode = appsAvailableInMode;
    }

    @JsonProperty(value = "appsAvailableInModeWork")
    public void setAppsAvailableInModeWork(Optional<WorkItem> appsAvailableInModeWork) {
      this._appsAvailableInModeWork = appsAvailableInModeWork;
      this.appsAvailableInModeWorkIsSet = null != appsAvailableInModeWork;
    }

    @JsonProperty(value = "appDetails")
    public void setAppDetails(Map<String, AppDetails> appDetails) {
      this._appDetails = appDetails;
    }

    @JsonProperty(value = "deviceState")
    public void setDeviceState(Map<Long, DeviceState> deviceState) {
      this._deviceState = deviceState;
    }

    @JsonProperty(value = "deviceMessages")
    public void setDeviceMessages(Map<Long, DeviceMessages> deviceMessages) {
      this._deviceMessages = deviceMessages;
    }

    @JsonProperty(value = "deviceStateWork")
    public void setDeviceStateWork(Map<Long, WorkItem> deviceStateWork) {
      this._deviceStateWork = deviceStateWork;
    }

    @JsonProperty(value = "uiConnected")
    public void setUiConnected(boolean uiConnected) {
      this._uiConnected = uiConnected;
      this.uiConnectedIsSet = true;
    }

    @Override
    public List<String> projects() { throw new UnsupportedOperationException(); }

    @Override
    public String selectedProject() { throw new UnsupportedOperationException(); }

    @Override
    public Set<Long> selectedDevices() { throw new UnsupportedOperationException(); }

    @Override
    public Mode selectedMode() { throw new UnsupportedOperationException(); }

    @Override
    public int executeCounter() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, DeviceInfo> deviceInfo() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, WorkItem> deviceInfoWork() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, SlotsInfo> slotUsage() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, WorkItem> slotUsageWork() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, AppInfoList> appsOnDevice() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, WorkItem> appsOnDeviceWork() { throw new UnsupportedOperationException(); }

    @Override
    public Map<AppOnDeviceKey, Integer> deleteAppsOnDevice() { throw new UnsupportedOperationException(); }

    @Override
    public Set<String> selectedApps() { throw new UnsupportedOperationException(); }

    @Override
    public AvailableAppList appsAvailableInMode() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<WorkItem> appsAvailableInModeWork() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, AppDetails> appDetails() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, DeviceState> deviceState() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, DeviceMessages> deviceMessages() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Long, WorkItem> deviceStateWork() { throw new UnsupportedOperationException(); }

    @Override
    public boolean uiConnected() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableGemaState fromJson(Json json) {
    ImmutableGemaState.Builder builder = ImmutableGemaState.builder();
    if (json._projects != null) {
      builder.addAllProjects(json._projects);
    }
    if (json._selectedProject != null) {
      builder.selectedProject(json._selectedProject);
    }
    if (json._selectedDevices != null) {
      builder.addAllSelectedDevices(json._selectedDevices);
    }
    if (json._selectedMode != null) {
      builder.selectedMode(json._selectedMode);
    }
    if (json.executeCounterIsSet) {
      builder.executeCounter(json._executeCounter);
    }
    if (json._deviceInfo != null) {
      builder.putAllDeviceInfo(json._deviceInfo);
    }
    if (json._deviceInfoWork != null) {
      builder.putAllDeviceInfoWork(json._deviceInfoWork);
    }
    if (json._slotUsage != null) {
      builder.putAllSlotUsage(json._slotUsage);
    }
    if (json._slotUsageWork != null) {
      builder.putAllSlotUsageWork(json._slotUsageWork);
    }
    if (json._appsOnDevice != null) {
      builder.putAllAppsOnDevice(json._appsOnDevice);
    }
    if (json._appsOnDeviceWork != null) {
      builder.putAllAppsOnDeviceWork(json._appsOnDeviceWork);
    }
    if (json._deleteAppsOnDevice != null) {
      builder.putAllDeleteAppsOnDevice(json._deleteAppsOnDevice);
    }
    if (json._selectedApps != null) {
      builder.addAllSelectedApps(json._selectedApps);
    }
    if (json._appsAvailableInMode != null) {
      builder.appsAvailableInMode(json._appsAvailableInMode);
    }
    if (json.appsAvailableInModeWorkIsSet) {
      builder.appsAvailableInModeWork(json._appsAvailableInModeWork);
    }
    if (json._appDetails != null) {
      builder.putAllAppDetails(json._appDetails);
    }
    if (json._deviceState != null) {
      builder.putAllDeviceState(json._deviceState);
    }
    if (json._deviceMessages != null) {
      builder.putAllDeviceMessages(json._deviceMessages);
    }
    if (json._deviceStateWork != null) {
      builder.putAllDeviceStateWork(json._deviceStateWork);
    }
    if (json.uiConnectedIsSet) {
      builder.uiConnected(json._uiConnected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IGemaState} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GemaState instance
   */
  public static ImmutableGemaState copyOf(IGemaState instance) {
    if (instance instanceof ImmutableGemaState) {
      return (ImmutableGemaState) instance;
    }
    return ImmutableGemaState.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGemaState ImmutableGemaState}.
   * <pre>
   * ImmutableGemaState.builder()
   *    .addProjects|addAllProjects(String) // {@link IGemaState#projects() projects} elements
   *    .selectedProject(String) // required {@link IGemaState#selectedProject() selectedProject}
   *    .addSelectedDevices|addAllSelectedDevices(long) // {@link IGemaState#selectedDevices() selectedDevices} elements
   *    .selectedMode(de.telranix.pasw.gema.impl.app.model.Mode) // required {@link IGemaState#selectedMode() selectedMode}
   *    .executeCounter(int) // optional {@link IGemaState#executeCounter() executeCounter}
   *    .putDeviceInfo|putAllDeviceInfo(long =&gt; de.telranix.pasw.gema.impl.app.model.DeviceInfo) // {@link IGemaState#deviceInfo() deviceInfo} mappings
   *    .putDeviceInfoWork|putAllDeviceInfoWork(long =&gt; de.telranix.pasw.gema.impl.app.model.work.WorkItem) // {@link IGemaState#deviceInfoWork() deviceInfoWork} mappings
   *    .putSlotUsage|putAllSlotUsage(long =&gt; de.telranix.pasw.gema.impl.app.model.SlotsInfo) // {@link IGemaState#slotUsage() slotUsage} mappings
   *    .putSlotUsageWork|putAllSlotUsageWork(long =&gt; de.telranix.pasw.gema.impl.app.model.work.WorkItem) // {@link IGemaState#slotUsageWork() slotUsageWork} mappings
   *    .putAppsOnDevice|putAllAppsOnDevice(long =&gt; de.telranix.pasw.gema.impl.app.model.AppInfoList) // {@link IGemaState#appsOnDevice() appsOnDevice} mappings
   *    .putAppsOnDeviceWork|putAllAppsOnDeviceWork(long =&gt; de.telranix.pasw.gema.impl.app.model.work.WorkItem) // {@link IGemaState#appsOnDeviceWork() appsOnDeviceWork} mappings
   *    .putDeleteAppsOnDevice|putAllDeleteAppsOnDevice(de.telranix.pasw.gema.impl.app.model.AppOnDeviceKey =&gt; int) // {@link IGemaState#deleteAppsOnDevice() deleteAppsOnDevice} mappings
   *    .addSelectedApps|addAllSelectedApps(String) // {@link IGemaState#selectedApps() selectedApps} elements
   *    .appsAvailableInMode(de.telranix.pasw.gema.impl.app.model.AvailableAppList) // optional {@link IGemaState#appsAvailableInMode() appsAvailableInMode}
   *    .appsAvailableInModeWork(Optional&lt;de.telranix.pasw.gema.impl.app.model.work.WorkItem&gt;) // optional {@link IGemaState#appsAvailableInModeWork() appsAvailableInModeWork}
   *    .putAppDetails|putAllAppDetails(String =&gt; de.telranix.pasw.gema.impl.app.model.AppDetails) // {@link IGemaState#appDetails() appDetails} mappings
   *    .putDeviceState|putAllDeviceState(long =&gt; de.telranix.pasw.gema.impl.app.model.DeviceState) // {@link IGemaState#deviceState() deviceState} mappings
   *    .putDeviceMessages|putAllDeviceMessages(long =&gt; de.telranix.pasw.gema.impl.app.model.DeviceMessages) // {@link IGemaState#deviceMessages() deviceMessages} mappings
   *    .putDeviceStateWork|putAllDeviceStateWork(long =&gt; de.telranix.pasw.gema.impl.app.model.work.WorkItem) // {@link IGemaState#deviceStateWork() deviceStateWork} mappings
   *    .uiConnected(boolean) // optional {@link IGemaState#uiConnected() uiConnected}
   *    .build();
   * </pre>
   * @return A new ImmutableGemaState builder
   */
  public static ImmutableGemaState.Builder builder() {
    return new ImmutableGemaState.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGemaState ImmutableGemaState}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IGemaState", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_SELECTED_PROJECT = 0x1L;
    private static final long INIT_BIT_SELECTED_MODE = 0x2L;
    private static final long OPT_BIT_EXECUTE_COUNTER = 0x1L;
    private static final long OPT_BIT_APPS_AVAILABLE_IN_MODE_WORK = 0x2L;
    private static final long OPT_BIT_UI_CONNECTED = 0x4L;
    private long initBits = 0x3L;
    private long optBits;

    private List<String> projects = new ArrayList<String>();
    private @Nullable String selectedProject;
    private List<Long> selectedDevices = new ArrayList<Long>();
    private @Nullable Mode selectedMode;
    private int executeCounter;
    private Map<Long, DeviceInfo> deviceInfo = new LinkedHashMap<Long, DeviceInfo>();
    private Map<Long, WorkItem> deviceInfoWork = new LinkedHashMap<Long, WorkItem>();
    private Map<Long, SlotsInfo> slotUsage = new LinkedHashMap<Long, SlotsInfo>();
    private Map<Long, WorkItem> slotUsageWork = new LinkedHashMap<Long, WorkItem>();
    private Map<Long, AppInfoList> appsOnDevice = new LinkedHashMap<Long, AppInfoList>();
    private Map<Long, WorkItem> appsOnDeviceWork = new LinkedHashMap<Long, WorkItem>();
    private Map<AppOnDeviceKey, Integer> deleteAppsOnDevice = new LinkedHashMap<AppOnDeviceKey, Integer>();
    private List<String> selectedApps = new ArrayList<String>();
    private @Nullable AvailableAppList appsAvailableInMode;
    private @Nullable WorkItem appsAvailableInModeWork;
    private Map<String, AppDetails> appDetails = new LinkedHashMap<String, AppDetails>();
    private Map<Long, DeviceState> deviceState = new LinkedHashMap<Long, DeviceState>();
    private Map<Long, DeviceMessages> deviceMessages = new LinkedHashMap<Long, DeviceMessages>();
    private Map<Long, WorkItem> deviceStateWork = new LinkedHashMap<Long, WorkItem>();
    private boolean uiConnected;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IGemaState} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IGemaState instance) {
      Objects.requireNonNull(instance, "instance");
      addAllProjects(instance.projects());
      this.selectedProject(instance.selectedProject());
      addAllSelectedDevices(instance.selectedDevices());
      this.selectedMode(instance.selectedMode());
      this.executeCounter(instance.executeCounter());
      putAllDeviceInfo(instance.deviceInfo());
      putAllDeviceInfoWork(instance.deviceInfoWork());
      putAllSlotUsage(instance.slotUsage());
      putAllSlotUsageWork(instance.slotUsageWork());
      putAllAppsOnDevice(instance.appsOnDevice());
      putAllAppsOnDeviceWork(instance.appsOnDeviceWork());
      putAllDeleteAppsOnDevice(instance.deleteAppsOnDevice());
      addAllSelectedApps(instance.selectedApps());
      this.appsAvailableInMode(instance.appsAvailableInMode());
      Optional<WorkItem> appsAvailableInModeWorkOptional = instance.appsAvailableInModeWork();
      if (appsAvailableInModeWorkOptional.isPresent()) {
        appsAvailableInModeWork(appsAvailableInModeWorkOptional);
      }
      putAllAppDetails(instance.appDetails());
      putAllDeviceState(instance.deviceState());
      putAllDeviceMessages(instance.deviceMessages());
      putAllDeviceStateWork(instance.deviceStateWork());
      this.uiConnected(instance.uiConnected());
      return this;
    }

    /**
     * Adds one element to {@link IGemaState#projects() projects} list.
     * @param element A projects element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addProjects(String element) {
      this.projects.add(Objects.requireNonNull(element, "projects element"));
      return this;
    }

    /**
     * Adds elements to {@link IGemaState#projects() projects} list.
     * @param elements An array of projects elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addProjects(String... elements) {
      for (String element : elements) {
        this.projects.add(Objects.requireNonNull(element, "projects element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IGemaState#projects() projects} list.
     * @param elements An iterable of projects elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder projects(Iterable<String> elements) {
      this.projects.clear();
      return addAllProjects(elements);
    }

    /**
     * Adds elements to {@link IGemaState#projects() projects} list.
     * @param elements An iterable of projects elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllProjects(Iterable<String> elements) {
      for (String element : elements) {
        this.projects.add(Objects.requireNonNull(element, "projects element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IGemaState#selectedProject() selectedProject} attribute.
     * @param selectedProject The value for selectedProject 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder selectedProject(String selectedProject) {
      this.selectedProject = Objects.requireNonNull(selectedProject, "selectedProject");
      initBits &= ~INIT_BIT_SELECTED_PROJECT;
      return this;
    }

    /**
     * Adds one element to {@link IGemaState#selectedDevices() selectedDevices} set.
     * @param element A selectedDevices element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedDevices(long element) {
      this.selectedDevices.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IGemaState#selectedDevices() selectedDevices} set.
     * @param elements An array of selectedDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedDevices(long... elements) {
      for (long element : elements) {
        this.selectedDevices.add(element);
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IGemaState#selectedDevices() selectedDevices} set.
     * @param elements An iterable of selectedDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder selectedDevices(Iterable<Long> elements) {
      this.selectedDevices.clear();
      return addAllSelectedDevices(elements);
    }

    /**
     * Adds elements to {@link IGemaState#selectedDevices() selectedDevices} set.
     * @param elements An iterable of selectedDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSelectedDevices(Iterable<Long> elements) {
      for (Long element : elements) {
        this.selectedDevices.add(Objects.requireNonNull(element, "selectedDevices element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IGemaState#selectedMode() selectedMode} attribute.
     * @param selectedMode The value for selectedMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder selectedMode(Mode selectedMode) {
      this.selectedMode = Objects.requireNonNull(selectedMode, "selectedMode");
      initBits &= ~INIT_BIT_SELECTED_MODE;
      return this;
    }

    /**
     * Initializes the value for the {@link IGemaState#executeCounter() executeCounter} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link IGemaState#executeCounter() executeCounter}.</em>
     * @param executeCounter The value for executeCounter 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder executeCounter(int executeCounter) {
      this.executeCounter = executeCounter;
      optBits |= OPT_BIT_EXECUTE_COUNTER;
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceInfo() deviceInfo} map.
     * @param key The key in the deviceInfo map
     * @param value The associated value in the deviceInfo map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceInfo(long key, DeviceInfo value) {
      this.deviceInfo.put(
          Objects.requireNonNull(key, "deviceInfo key"),
          Objects.requireNonNull(value, value == null ? "deviceInfo value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceInfo() deviceInfo} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceInfo(Map.Entry<Long, ? extends DeviceInfo> entry) {
      Long k = entry.getKey();
      DeviceInfo v = entry.getValue();
      this.deviceInfo.put(
          Objects.requireNonNull(k, "deviceInfo key"),
          Objects.requireNonNull(v, v == null ? "deviceInfo value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#deviceInfo() deviceInfo} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceInfo map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceInfo(Map<Long, ? extends DeviceInfo> entries) {
      this.deviceInfo.clear();
      return putAllDeviceInfo(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#deviceInfo() deviceInfo} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceInfo map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllDeviceInfo(Map<Long, ? extends DeviceInfo> entries) {
      for (Map.Entry<Long, ? extends DeviceInfo> e : entries.entrySet()) {
        Long k = e.getKey();
        DeviceInfo v = e.getValue();
        this.deviceInfo.put(
            Objects.requireNonNull(k, "deviceInfo key"),
            Objects.requireNonNull(v, v == null ? "deviceInfo value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceInfoWork() deviceInfoWork} map.
     * @param key The key in the deviceInfoWork map
     * @param value The associated value in the deviceInfoWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceInfoWork(long key, WorkItem value) {
      this.deviceInfoWork.put(
          Objects.requireNonNull(key, "deviceInfoWork key"),
          Objects.requireNonNull(value, value == null ? "deviceInfoWork value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceInfoWork() deviceInfoWork} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceInfoWork(Map.Entry<Long, ? extends WorkItem> entry) {
      Long k = entry.getKey();
      WorkItem v = entry.getValue();
      this.deviceInfoWork.put(
          Objects.requireNonNull(k, "deviceInfoWork key"),
          Objects.requireNonNull(v, v == null ? "deviceInfoWork value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#deviceInfoWork() deviceInfoWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceInfoWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceInfoWork(Map<Long, ? extends WorkItem> entries) {
      this.deviceInfoWork.clear();
      return putAllDeviceInfoWork(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#deviceInfoWork() deviceInfoWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceInfoWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllDeviceInfoWork(Map<Long, ? extends WorkItem> entries) {
      for (Map.Entry<Long, ? extends WorkItem> e : entries.entrySet()) {
        Long k = e.getKey();
        WorkItem v = e.getValue();
        this.deviceInfoWork.put(
            Objects.requireNonNull(k, "deviceInfoWork key"),
            Objects.requireNonNull(v, v == null ? "deviceInfoWork value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#slotUsage() slotUsage} map.
     * @param key The key in the slotUsage map
     * @param value The associated value in the slotUsage map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putSlotUsage(long key, SlotsInfo value) {
      this.slotUsage.put(
          Objects.requireNonNull(key, "slotUsage key"),
          Objects.requireNonNull(value, value == null ? "slotUsage value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#slotUsage() slotUsage} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putSlotUsage(Map.Entry<Long, ? extends SlotsInfo> entry) {
      Long k = entry.getKey();
      SlotsInfo v = entry.getValue();
      this.slotUsage.put(
          Objects.requireNonNull(k, "slotUsage key"),
          Objects.requireNonNull(v, v == null ? "slotUsage value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#slotUsage() slotUsage} map. Nulls are not permitted
     * @param entries The entries that will be added to the slotUsage map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder slotUsage(Map<Long, ? extends SlotsInfo> entries) {
      this.slotUsage.clear();
      return putAllSlotUsage(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#slotUsage() slotUsage} map. Nulls are not permitted
     * @param entries The entries that will be added to the slotUsage map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllSlotUsage(Map<Long, ? extends SlotsInfo> entries) {
      for (Map.Entry<Long, ? extends SlotsInfo> e : entries.entrySet()) {
        Long k = e.getKey();
        SlotsInfo v = e.getValue();
        this.slotUsage.put(
            Objects.requireNonNull(k, "slotUsage key"),
            Objects.requireNonNull(v, v == null ? "slotUsage value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#slotUsageWork() slotUsageWork} map.
     * @param key The key in the slotUsageWork map
     * @param value The associated value in the slotUsageWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putSlotUsageWork(long key, WorkItem value) {
      this.slotUsageWork.put(
          Objects.requireNonNull(key, "slotUsageWork key"),
          Objects.requireNonNull(value, value == null ? "slotUsageWork value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#slotUsageWork() slotUsageWork} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putSlotUsageWork(Map.Entry<Long, ? extends WorkItem> entry) {
      Long k = entry.getKey();
      WorkItem v = entry.getValue();
      this.slotUsageWork.put(
          Objects.requireNonNull(k, "slotUsageWork key"),
          Objects.requireNonNull(v, v == null ? "slotUsageWork value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#slotUsageWork() slotUsageWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the slotUsageWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder slotUsageWork(Map<Long, ? extends WorkItem> entries) {
      this.slotUsageWork.clear();
      return putAllSlotUsageWork(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#slotUsageWork() slotUsageWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the slotUsageWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllSlotUsageWork(Map<Long, ? extends WorkItem> entries) {
      for (Map.Entry<Long, ? extends WorkItem> e : entries.entrySet()) {
        Long k = e.getKey();
        WorkItem v = e.getValue();
        this.slotUsageWork.put(
            Objects.requireNonNull(k, "slotUsageWork key"),
            Objects.requireNonNull(v, v == null ? "slotUsageWork value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#appsOnDevice() appsOnDevice} map.
     * @param key The key in the appsOnDevice map
     * @param value The associated value in the appsOnDevice map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAppsOnDevice(long key, AppInfoList value) {
      this.appsOnDevice.put(
          Objects.requireNonNull(key, "appsOnDevice key"),
          Objects.requireNonNull(value, value == null ? "appsOnDevice value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#appsOnDevice() appsOnDevice} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAppsOnDevice(Map.Entry<Long, ? extends AppInfoList> entry) {
      Long k = entry.getKey();
      AppInfoList v = entry.getValue();
      this.appsOnDevice.put(
          Objects.requireNonNull(k, "appsOnDevice key"),
          Objects.requireNonNull(v, v == null ? "appsOnDevice value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#appsOnDevice() appsOnDevice} map. Nulls are not permitted
     * @param entries The entries that will be added to the appsOnDevice map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appsOnDevice(Map<Long, ? extends AppInfoList> entries) {
      this.appsOnDevice.clear();
      return putAllAppsOnDevice(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#appsOnDevice() appsOnDevice} map. Nulls are not permitted
     * @param entries The entries that will be added to the appsOnDevice map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllAppsOnDevice(Map<Long, ? extends AppInfoList> entries) {
      for (Map.Entry<Long, ? extends AppInfoList> e : entries.entrySet()) {
        Long k = e.getKey();
        AppInfoList v = e.getValue();
        this.appsOnDevice.put(
            Objects.requireNonNull(k, "appsOnDevice key"),
            Objects.requireNonNull(v, v == null ? "appsOnDevice value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#appsOnDeviceWork() appsOnDeviceWork} map.
     * @param key The key in the appsOnDeviceWork map
     * @param value The associated value in the appsOnDeviceWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAppsOnDeviceWork(long key, WorkItem value) {
      this.appsOnDeviceWork.put(
          Objects.requireNonNull(key, "appsOnDeviceWork key"),
          Objects.requireNonNull(value, value == null ? "appsOnDeviceWork value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#appsOnDeviceWork() appsOnDeviceWork} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAppsOnDeviceWork(Map.Entry<Long, ? extends WorkItem> entry) {
      Long k = entry.getKey();
      WorkItem v = entry.getValue();
      this.appsOnDeviceWork.put(
          Objects.requireNonNull(k, "appsOnDeviceWork key"),
          Objects.requireNonNull(v, v == null ? "appsOnDeviceWork value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#appsOnDeviceWork() appsOnDeviceWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the appsOnDeviceWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appsOnDeviceWork(Map<Long, ? extends WorkItem> entries) {
      this.appsOnDeviceWork.clear();
      return putAllAppsOnDeviceWork(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#appsOnDeviceWork() appsOnDeviceWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the appsOnDeviceWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllAppsOnDeviceWork(Map<Long, ? extends WorkItem> entries) {
      for (Map.Entry<Long, ? extends WorkItem> e : entries.entrySet()) {
        Long k = e.getKey();
        WorkItem v = e.getValue();
        this.appsOnDeviceWork.put(
            Objects.requireNonNull(k, "appsOnDeviceWork key"),
            Objects.requireNonNull(v, v == null ? "appsOnDeviceWork value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deleteAppsOnDevice() deleteAppsOnDevice} map.
     * @param key The key in the deleteAppsOnDevice map
     * @param value The associated value in the deleteAppsOnDevice map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeleteAppsOnDevice(AppOnDeviceKey key, int value) {
      this.deleteAppsOnDevice.put(
          Objects.requireNonNull(key, "deleteAppsOnDevice key"),
          value);
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deleteAppsOnDevice() deleteAppsOnDevice} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeleteAppsOnDevice(Map.Entry<? extends AppOnDeviceKey, ? extends Integer> entry) {
      AppOnDeviceKey k = entry.getKey();
      Integer v = entry.getValue();
      this.deleteAppsOnDevice.put(
          Objects.requireNonNull(k, "deleteAppsOnDevice key"),
          Objects.requireNonNull(v, v == null ? "deleteAppsOnDevice value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#deleteAppsOnDevice() deleteAppsOnDevice} map. Nulls are not permitted
     * @param entries The entries that will be added to the deleteAppsOnDevice map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deleteAppsOnDevice(Map<? extends AppOnDeviceKey, ? extends Integer> entries) {
      this.deleteAppsOnDevice.clear();
      return putAllDeleteAppsOnDevice(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#deleteAppsOnDevice() deleteAppsOnDevice} map. Nulls are not permitted
     * @param entries The entries that will be added to the deleteAppsOnDevice map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllDeleteAppsOnDevice(Map<? extends AppOnDeviceKey, ? extends Integer> entries) {
      for (Map.Entry<? extends AppOnDeviceKey, ? extends Integer> e : entries.entrySet()) {
        AppOnDeviceKey k = e.getKey();
        Integer v = e.getValue();
        this.deleteAppsOnDevice.put(
            Objects.requireNonNull(k, "deleteAppsOnDevice key"),
            Objects.requireNonNull(v, v == null ? "deleteAppsOnDevice value for key: " + k : null));
      }
      return this;
    }

    /**
     * Adds one element to {@link IGemaState#selectedApps() selectedApps} set.
     * @param element A selectedApps element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedApps(String element) {
      this.selectedApps.add(Objects.requireNonNull(element, "selectedApps element"));
      return this;
    }

    /**
     * Adds elements to {@link IGemaState#selectedApps() selectedApps} set.
     * @param elements An array of selectedApps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSelectedApps(String... elements) {
      for (String element : elements) {
        this.selectedApps.add(Objects.requireNonNull(element, "selectedApps element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IGemaState#selectedApps() selectedApps} set.
     * @param elements An iterable of selectedApps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder selectedApps(Iterable<String> elements) {
      this.selectedApps.clear();
      return addAllSelectedApps(elements);
    }

    /**
     * Adds elements to {@link IGemaState#selectedApps() selectedApps} set.
     * @param elements An iterable of selectedApps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSelectedApps(Iterable<String> elements) {
      for (String element : elements) {
        this.selectedApps.add(Objects.requireNonNull(element, "selectedApps element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IGemaState#appsAvailableInMode() appsAvailableInMode} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link IGemaState#appsAvailableInMode() appsAvailableInMode}.</em>
     * @param appsAvailableInMode The value for appsAvailableInMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appsAvailableInMode(AvailableAppList appsAvailableInMode) {
      this.appsAvailableInMode = Objects.requireNonNull(appsAvailableInMode, "appsAvailableInMode");
      return this;
    }

    /**
     * Initializes the optional value {@link IGemaState#appsAvailableInModeWork() appsAvailableInModeWork} to appsAvailableInModeWork.
     * @param appsAvailableInModeWork The value for appsAvailableInModeWork
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appsAvailableInModeWork(WorkItem appsAvailableInModeWork) {
      this.appsAvailableInModeWork = Objects.requireNonNull(appsAvailableInModeWork, "appsAvailableInModeWork");
      optBits |= OPT_BIT_APPS_AVAILABLE_IN_MODE_WORK;
      return this;
    }

    /**
     * Initializes the optional value {@link IGemaState#appsAvailableInModeWork() appsAvailableInModeWork} to appsAvailableInModeWork.
     * @param appsAvailableInModeWork The value for appsAvailableInModeWork
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appsAvailableInModeWork(Optional<? extends WorkItem> appsAvailableInModeWork) {
      this.appsAvailableInModeWork = appsAvailableInModeWork.orElse(null);
      optBits |= OPT_BIT_APPS_AVAILABLE_IN_MODE_WORK;
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#appDetails() appDetails} map.
     * @param key The key in the appDetails map
     * @param value The associated value in the appDetails map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAppDetails(String key, AppDetails value) {
      this.appDetails.put(
          Objects.requireNonNull(key, "appDetails key"),
          Objects.requireNonNull(value, value == null ? "appDetails value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#appDetails() appDetails} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAppDetails(Map.Entry<String, ? extends AppDetails> entry) {
      String k = entry.getKey();
      AppDetails v = entry.getValue();
      this.appDetails.put(
          Objects.requireNonNull(k, "appDetails key"),
          Objects.requireNonNull(v, v == null ? "appDetails value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#appDetails() appDetails} map. Nulls are not permitted
     * @param entries The entries that will be added to the appDetails map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder appDetails(Map<String, ? extends AppDetails> entries) {
      this.appDetails.clear();
      return putAllAppDetails(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#appDetails() appDetails} map. Nulls are not permitted
     * @param entries The entries that will be added to the appDetails map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllAppDetails(Map<String, ? extends AppDetails> entries) {
      for (Map.Entry<String, ? extends AppDetails> e : entries.entrySet()) {
        String k = e.getKey();
        AppDetails v = e.getValue();
        this.appDetails.put(
            Objects.requireNonNull(k, "appDetails key"),
            Objects.requireNonNull(v, v == null ? "appDetails value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceState() deviceState} map.
     * @param key The key in the deviceState map
     * @param value The associated value in the deviceState map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceState(long key, DeviceState value) {
      this.deviceState.put(
          Objects.requireNonNull(key, "deviceState key"),
          Objects.requireNonNull(value, value == null ? "deviceState value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceState() deviceState} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceState(Map.Entry<Long, ? extends DeviceState> entry) {
      Long k = entry.getKey();
      DeviceState v = entry.getValue();
      this.deviceState.put(
          Objects.requireNonNull(k, "deviceState key"),
          Objects.requireNonNull(v, v == null ? "deviceState value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#deviceState() deviceState} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceState map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceState(Map<Long, ? extends DeviceState> entries) {
      this.deviceState.clear();
      return putAllDeviceState(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#deviceState() deviceState} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceState map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllDeviceState(Map<Long, ? extends DeviceState> entries) {
      for (Map.Entry<Long, ? extends DeviceState> e : entries.entrySet()) {
        Long k = e.getKey();
        DeviceState v = e.getValue();
        this.deviceState.put(
            Objects.requireNonNull(k, "deviceState key"),
            Objects.requireNonNull(v, v == null ? "deviceState value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceMessages() deviceMessages} map.
     * @param key The key in the deviceMessages map
     * @param value The associated value in the deviceMessages map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceMessages(long key, DeviceMessages value) {
      this.deviceMessages.put(
          Objects.requireNonNull(key, "deviceMessages key"),
          Objects.requireNonNull(value, value == null ? "deviceMessages value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceMessages() deviceMessages} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceMessages(Map.Entry<Long, ? extends DeviceMessages> entry) {
      Long k = entry.getKey();
      DeviceMessages v = entry.getValue();
      this.deviceMessages.put(
          Objects.requireNonNull(k, "deviceMessages key"),
          Objects.requireNonNull(v, v == null ? "deviceMessages value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#deviceMessages() deviceMessages} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceMessages map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceMessages(Map<Long, ? extends DeviceMessages> entries) {
      this.deviceMessages.clear();
      return putAllDeviceMessages(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#deviceMessages() deviceMessages} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceMessages map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllDeviceMessages(Map<Long, ? extends DeviceMessages> entries) {
      for (Map.Entry<Long, ? extends DeviceMessages> e : entries.entrySet()) {
        Long k = e.getKey();
        DeviceMessages v = e.getValue();
        this.deviceMessages.put(
            Objects.requireNonNull(k, "deviceMessages key"),
            Objects.requireNonNull(v, v == null ? "deviceMessages value for key: " + k : null));
      }
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceStateWork() deviceStateWork} map.
     * @param key The key in the deviceStateWork map
     * @param value The associated value in the deviceStateWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceStateWork(long key, WorkItem value) {
      this.deviceStateWork.put(
          Objects.requireNonNull(key, "deviceStateWork key"),
          Objects.requireNonNull(value, value == null ? "deviceStateWork value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link IGemaState#deviceStateWork() deviceStateWork} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDeviceStateWork(Map.Entry<Long, ? extends WorkItem> entry) {
      Long k = entry.getKey();
      WorkItem v = entry.getValue();
      this.deviceStateWork.put(
          Objects.requireNonNull(k, "deviceStateWork key"),
          Objects.requireNonNull(v, v == null ? "deviceStateWork value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IGemaState#deviceStateWork() deviceStateWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceStateWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceStateWork(Map<Long, ? extends WorkItem> entries) {
      this.deviceStateWork.clear();
      return putAllDeviceStateWork(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IGemaState#deviceStateWork() deviceStateWork} map. Nulls are not permitted
     * @param entries The entries that will be added to the deviceStateWork map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllDeviceStateWork(Map<Long, ? extends WorkItem> entries) {
      for (Map.Entry<Long, ? extends WorkItem> e : entries.entrySet()) {
        Long k = e.getKey();
        WorkItem v = e.getValue();
        this.deviceStateWork.put(
            Objects.requireNonNull(k, "deviceStateWork key"),
            Objects.requireNonNull(v, v == null ? "deviceStateWork value for key: " + k : null));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IGemaState#uiConnected() uiConnected} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link IGemaState#uiConnected() uiConnected}.</em>
     * @param uiConnected The value for uiConnected 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder uiConnected(boolean uiConnected) {
      this.uiConnected = uiConnected;
      optBits |= OPT_BIT_UI_CONNECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableGemaState ImmutableGemaState}.
     * @return An immutable instance of GemaState
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableGemaState build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableGemaState(this);
    }

    private boolean executeCounterIsSet() {
      return (optBits & OPT_BIT_EXECUTE_COUNTER) != 0;
    }

    private boolean appsAvailableInModeWorkIsSet() {
      return (optBits & OPT_BIT_APPS_AVAILABLE_IN_MODE_WORK) != 0;
    }

    private boolean uiConnectedIsSet() {
      return (optBits & OPT_BIT_UI_CONNECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SELECTED_PROJECT) != 0) attributes.add("selectedProject");
      if ((initBits & INIT_BIT_SELECTED_MODE) != 0) attributes.add("selectedMode");
      return "Cannot build GemaState, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>(size);
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<? extends T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /** Unmodifiable set constructed from list to avoid rehashing. */
  private static <T> Set<T> createUnmodifiableSet(List<? extends T> list) {
    switch(list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size() * 4 / 3 + 1);
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
          }
          linkedMap.put(k, v);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
