/*
 * Reads the OPC UA values of one group device and exposes them as float online values keyed by
 * value type. addValueType resolves each type to an item UUID through a lazily built mapping of
 * the group's items, and stores one shared online value under both the type and the UUID.
 * updateValues then turns the UUIDs into node IDs, reads them in one batch through the parent
 * device's OPC service, scales the results into the online values and fires a property change.
 * Slow or failing reads set a penalty that makes later updateValues calls skip reading. A static
 * per-project set limits how many groups read at once after a penalized read.
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.values.BaseOpcService;
import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.log.MdcTranslator;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.helper.OpcConfigHelper;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.project.base.online.ProjectThreadPoolSettings;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.immutables.value.Value;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class OnlineDataService extends AbstractParentDependentService implements IOnlineDataService {

    /**
     * Bounds for the penalty counters: MAX_PENALTY caps the stored last penalty and the penalty
     * after a slow read, and MIN_PENALTY is the floor used when a failure doubles the penalty.
     */
    private static final int MAX_PENALTY = 150;
    private static final int MIN_PENALTY = 10;
    /**
     * A read that takes longer than this many whole seconds (the duration is truncated) penalizes
     * the group.
     */
    private static final int SOFT_READ_TIMOUT_IN_SECONDS = 5;

    /**
     * Used in initMapping to turn an item's IValue into the legacy ValueType that callers
     * register.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE
            = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class
            );
    /**
     * Default number of updateDataFromDevice calls between checks for null node IDs; the project
     * properties can override it under WATCH_DOG_COUNT_KEY.
     */
    private static final int WATCH_DOG_COUNT_DEFAULT = 20;
    private static final String WATCH_DOG_COUNT_KEY = "WatchDogCountForNullNodeIDs";
    private static final Logger LOGGER = Logger.getLogger(OnlineDataService.class
            .getName());
    private static final int PREFERRED_UPDATE_INTERVAL_MS = 1000;

    /**
     * Static, so it is shared by every instance: project name mapped to the IDs of groups that are
     * reading right after a penalized read, which lets updateValues cap them per project.
     */
    private static Map<String, Set<String>> RUNNING_PENALIZED_GROUPS_PER_PROJECT = new ConcurrentHashMap<>();
    /**
     * Value type mapped to its reference-counted online value; addValueType and removeValueType
     * change it only while holding its monitor.
     */
    final Map<ValueType, BaseImplOnlineValue> m_ValueMap = new ConcurrentHashMap<>();
    /**
     * Half the project's thread count, at least 1: 5 threads give 2 and 1 thread gives max(0, 1) =
     * 1.
     */
    private final int m_MaxPenalizedThread;
    private final int m_WatchDogCallCount;
    private final OpcConfigHelper m_OpcConfigHelper;
    /**
     * Number of updateValues calls still to skip; a value below 1 lets the next call read.
     */
    private final AtomicInteger m_Penalty = new AtomicInteger();

    /**
     * Nonzero when the last read was penalized; increasePenalty doubles it and a fast successful
     * read resets it to 0.
     */
    private final AtomicInteger m_LastPenalty = new AtomicInteger(0);
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    private final IOpcUaManager m_OpcUaManager;
    private final IInvalidationListener m_InvalidationListener = new InvalidationListenerImpl();
    private final PropertyChangeListener m_Listener;
    private final PropertyChangeListener m_WeakListener;
    /**
     * Item UUID mapped to the same online value object that m_ValueMap holds, so writing by UUID
     * updates what getValue returns by type.
     */
    private final Map<String, BaseImplOnlineValue> m_UuidValueMap = new ConcurrentHashMap<>();
    /**
     * UUID mapped to its OPC value; initNodeIdMap fills it lazily, and an entry may hold a null
     * node ID until the watchdog rebuilds the map.
     */
    private final Map<String, IOpcValue<Float>> m_NodeIds = new ConcurrentHashMap<>();
    /**
     * Single-key cache that expires 500 ms after a write, so readOnlineData calls within that
     * window return the cached result without contacting the device.
     */
    private final Cache<String, Boolean> m_OnlineDataFromDeviceCache
            = CacheBuilder.newBuilder().expireAfterWrite(500, TimeUnit.MILLISECONDS).build();
    /**
     * Memoized so that the parent device's OPC service is looked up and the invalidation listener
     * registered once, on first use rather than in the constructor.
     */
    private final Supplier<BaseOpcService> m_OpcService;
    private final String m_ProjectName;
    /**
     * Counts updateDataFromDevice calls since the last watchdog check.
     */
    private AtomicInteger m_CallCountUpdateDataFromDevice = new AtomicInteger(0);
    private long m_StartTime = 0;
    private volatile long m_EndTime = 0;
    private JaxbGroup m_Group;
    /**
     * Built on the first get from m_Group's items; this needs m_Group, which the constructor sets
     * before any read can occur.
     */
    private final LazyInitializer<IMapping> m_Mappings = new LazyInitializer<>() {
        @Override
        protected IMapping initialize() {
            return initMapping();
        }
    };

    private JaxbOpcServer m_OpcServer;

    /**
     * Looks up the project settings, the OPC UA manager and this group's configuration through the
     * device and project lookups, and registers for device change events.
     */
    public OnlineDataService(IDevice device) {
        super(device);

        m_Listener = new PropChangeImpl();

        m_OpcService = Suppliers.memoize(() -> {

            IDevice parentDevice = getParentDeviceOf(getDevice());
            BaseOpcService opcService = (BaseOpcService) parentDevice.getService(IOpcService.class);
            opcService.addInvalidationListener(m_InvalidationListener);

            return opcService;
        }
        );

        Project project = (Project) device.getLookup().lookup(Project.class);

        ProjectInformation projectInformation = ProjectUtils.getInformation(project);
        m_ProjectName = projectInformation.getName();
        int nrThreads = ProjectThreadPoolSettings.getNrThreads(project);
        // Caps how many previously penalized groups of this project may read at the same time.
        m_MaxPenalizedThread = Math.max(nrThreads / 2, 1);
        PropertiesWrapper propWrapper = (PropertiesWrapper) project.getLookup().lookup(PropertiesWrapper.class);
        PropertiesConfiguration properties = propWrapper.getProperties();
        m_WatchDogCallCount = properties.getInt(WATCH_DOG_COUNT_KEY, WATCH_DOG_COUNT_DEFAULT);

        IDevice parentDevice = OnlineDataService.this.getParentDeviceOf(device);
        m_OpcConfigHelper = new OpcConfigHelper(parentDevice);
        m_OpcUaManager
                = (IOpcUaManager) project.getLookup().lookup(IOpcUaManager.class
                );

        // The manager holds only a weak listener, so it does not keep this service reachable; the
        // strong reference in m_Listener keeps the listener alive as long as the service.
        m_WeakListener = WeakListeners.propertyChange(m_Listener, m_OpcUaManager);
        m_OpcUaManager.addPropertyChangeListenerForDevice(device, m_WeakListener);

        // Root and group device IDs are the keys the manager uses to find this group's
        // configuration.
        int rootDevId = parentDevice.getLookup().lookup(DeviceInformation.class).getDeviceId();
        int groupDevId = getDevice().getLookup().lookup(DeviceInformation.class).getDeviceId();

        try {
            final Optional<JaxbGroup> group = m_OpcUaManager.getGroup(rootDevId, groupDevId);
            // A missing group throws IllegalStateException out of the constructor. A backend
            // exception is logged and rethrown as IllegalStateException.
            if (!group.isPresent()) {
                String errorMessage = "Group is null! rootDevId: %d groupDevId: %d".formatted(rootDevId, groupDevId);
                LOGGER.log(Level.WARNING, errorMessage);
                throw new IllegalStateException(errorMessage);
            } else {
                m_Group = group.get();
                // In the shown code the server is used for its name in log messages.
                m_OpcServer = m_OpcUaManager.get(rootDevId);
            }
        } catch (OpcUaBackendException e) {
            LOGGER.log(Level.WARNING, "could not get group for deviceID:" + groupDevId, e);
            throw new IllegalStateException("could not get group for deviceID:" + groupDevId, e);
        }
    }

    /**
     * Also detaches from the manager so that a later device event does not invalidate this service
     * again.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        m_OpcUaManager.removePropertyChangeListener(m_WeakListener);
    }

    /**
     * Listeners receive an event named "" after a successful update and "ConnectionError" after a
     * failed one.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener
    ) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener listener
    ) {
        m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener
    ) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener
    ) {
        m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
    }

    /**
     * Update the online values for this device. The online values stored in
     * {@link #m_ValueMap} are updated with values from the
     * real device.
     */
    public void updateValues() {

        // With no penalty pending, read; otherwise the else branch only counts the penalty down by
        // one.
        if (m_Penalty.get() < 1) {
            boolean fireSuccess;
            // Serializes reads of one instance; the property change is fired after the lock is
            // released.
            synchronized (this) {
                try {
                    // Only a group whose previous read was penalized counts against the project
                    // cap. With a cap of 2, a set of size 2 still lets this group join, while size
                    // 3 makes it return without reading or firing; its penalty stays 0, so the
                    // next call tries again.
                    if (m_LastPenalty.get() > 0) {
                        final Set<String> penalizedGroupsPerProject = RUNNING_PENALIZED_GROUPS_PER_PROJECT.get(m_ProjectName);
                        if (((penalizedGroupsPerProject == null) ? 0 : penalizedGroupsPerProject.size()) > m_MaxPenalizedThread) {
                            LOGGER.log(Level.WARNING,
                                    "Skip penalised group %s-%s-%s".formatted(m_ProjectName, m_OpcServer.getName(), m_Group.getName())
                            );
                            return;
                        }
                        addToRunningPenalizedGroups();
                    }

                    long startRead = System.nanoTime();
                    // updateTimes runs only when data was updated; the direct device read always
                    // returns true and cached results are true as well.
                    if (updateDataFromDevice()) {
                        updateTimes();
                    }
                    fireSuccess = true;
                    long endRead = System.nanoTime();
                    // Integer division truncates: a read of 5.9 s counts as 5 and is not
                    // penalized, while 7.2 s counts as 7.
                    final int readDurationInSeconds = (int) ((endRead - startRead) / 1_000_000_000L);
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST,
                                "Read duration in seconds: %d for %s-%s-%s".formatted(readDurationInSeconds, m_ProjectName, m_OpcServer.getName(), m_Group.getName())
                        );
                    }
                    if (readDurationInSeconds > SOFT_READ_TIMOUT_IN_SECONDS) {
                        // A 7 s read gives penalty 7, so the next 7 calls skip, and last penalty
                        // 10 makes the following read count against the project cap.
                        m_Penalty.set(Math.min(readDurationInSeconds, MAX_PENALTY));
                        m_LastPenalty.set(MIN_PENALTY);
                    } else {
                        m_LastPenalty.set(0);
                    }
                } catch (IOException ex) {
                    // A failed read sets fireSuccess to false and, if the system property is set,
                    // forces every online value to NaN before logging to the communication logger.
                    increasePenalty();
                    fireSuccess = false;
                    boolean forceNaN = Boolean.valueOf(System.getProperty("pasw-feature-onlinevalue-force-nan-on-exception", "false"));
                    if (forceNaN) {
                        m_ValueMap.values().stream().forEach(ov -> {
                            ov.setValue(Float.NaN);
                        });
                    }
                    Logger
                            .getLogger("de.telranix.pasw.device.OnlineCommunication").log(Level.WARNING, "update online value failed", ex
                            );
                } finally {
                    // Runs on every path, including the early return for a skipped group, so the
                    // group never stays in the shared set after its call.
                    removeFromRunningPenalizedGroups();
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        final Set<String> penalizedGroups = RUNNING_PENALIZED_GROUPS_PER_PROJECT.get(m_ProjectName);
                        LOGGER.log(Level.FINEST,
                                "Group %s-%s-%s was removed from penalised set.size: %d".formatted(m_ProjectName, m_OpcServer.getName(), m_Group.getName(), ((penalizedGroups == null) ? 0 : penalizedGroups.size()))
                        );
                    }
                }
            }

            if (fireSuccess) {
                // Old and new values differ (1 and 2), so PropertyChangeSupport always delivers
                // the event; it drops events whose old and new values are equal and not null.
                m_PropertyChangeSupport.firePropertyChange("", 1, 2
                );
            } else {
                m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2
                );
            }
        } else {
            int currentPenalty = m_Penalty.decrementAndGet();
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE,
                        "The group %s-%s-%s has been penalised. Current penalty: %d last penalty: %d".formatted(m_ProjectName, m_OpcServer.getName(), m_Group.getName(), currentPenalty, m_LastPenalty.get())
                );
            }
        }
    }

    /**
     * Creates the project's concurrent set on first use; the group ID is the set entry.
     */
    private void addToRunningPenalizedGroups() {
        RUNNING_PENALIZED_GROUPS_PER_PROJECT.computeIfAbsent(m_ProjectName, projectName -> ConcurrentHashMap.newKeySet())
                .add(m_Group.getId());
    }

    /**
     * Leaves the project's set in the map even when it becomes empty; this does nothing if the
     * project has no set yet.
     */
    private void removeFromRunningPenalizedGroups() {
        RUNNING_PENALIZED_GROUPS_PER_PROJECT.computeIfPresent(m_ProjectName, (projectName, penalizedGroups) -> {
            penalizedGroups.remove(m_Group.getId());
            return penalizedGroups;
        }
        );
    }

    /**
     * Doubles from at least MIN_PENALTY: starting from last 0, failures give penalties 20, 40, 80,
     * 160 and then 300, while the stored last penalty is capped at 150. A fast successful read
     * resets the sequence to 20.
     */
    private void increasePenalty() {
        m_Penalty.set(Math.max(m_LastPenalty.get(), MIN_PENALTY) * 2);
        m_LastPenalty.set(Math.min(m_Penalty.get(), MAX_PENALTY));
    }

    /**
     * Every m_WatchDogCallCount calls (default 20), reports the percentage of null node IDs and,
     * if there are any, rebuilds the whole node-ID map so that failed translations are retried.
     */
    private void watchDogNodeIDsWithNull() {
        if (m_CallCountUpdateDataFromDevice.incrementAndGet() >= m_WatchDogCallCount) {
            final Collection<IOpcValue<Float>> opcValues = m_NodeIds.values();
            int allCount = opcValues.size();
            long opcValueStreamWithNullCount = opcValues.stream().filter(opcValue -> {
                return opcValue.getNodeId() == null;
            }).count();
            boolean isExistsNodeIDAsNull = opcValueStreamWithNullCount > 0;
            String device = MdcTranslator.forNamespace("uniq-device-id").getTranslation(getDevice());
            // Integer percentage: 3 null entries out of 12 report 25; an empty map reports 0.
            getHistogram(device).ifPresent(h -> h.update(allCount > 0 ? (opcValueStreamWithNullCount * 100) / allCount : 0));

            m_CallCountUpdateDataFromDevice.set(0);

            if (isExistsNodeIDAsNull) {
                LOGGER.log(Level.WARNING,
                        "Nullable NodeIDs was found %s-%s-%s. Reinitialisation NodeIdMap.".formatted(m_ProjectName, m_OpcServer.getName(), m_Group.getName())
                );
                m_NodeIds.clear();
                initNodeIdMap();
            }
        }
    }

    /**
     * Empty when no IPerformanceService is registered; the histogram name embeds the device ID.
     */
    private Optional<IHistogram> getHistogram(String message) {
        return Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class))
                .map(service -> service.getHistogramSlidingWindow(String.format("OPC Service invalidation! device:%s", message), 1000)
                );
    }

    private boolean updateDataFromDevice() throws IOException {
        // The watchdog runs before the read, so a rebuilt node-ID map is used in the same update.
        watchDogNodeIDsWithNull();
        boolean dataUpdated = readOnlineData();
        return dataUpdated;
    }

    private boolean readOnlineData() throws IOException {
        try {
            // Guava's loader: only checked exceptions arrive as ExecutionException here, while
            // runtime exceptions propagate as Guava's UncheckedExecutionException.
            return m_OnlineDataFromDeviceCache.get("", this::updateInsideCache);
        } catch (final ExecutionException ex) {
            throw new IOException(ex);
        }
    }

    private Boolean updateInsideCache() throws Exception {
        return readOnlineDataFromDevice();
    }

    /**
     * Requests online values from the real device. After successful return the
     * values are stored in {@link #m_ValueMap}.
     *
     * @return true.
     * @throws java.io.IOException if something strange happens...
     */
    private boolean readOnlineDataFromDevice() throws IOException {
        // Resolves node IDs for UUIDs added since the last read before the batch is built.
        initNodeIdMap();

        // A set, so a value setter shared by several entries is passed to the read only once.
        final Set<IOpcValueSetter> valueSetters = new HashSet<>();

        m_NodeIds.values()
                .forEach(opcValue -> {
                    valueSetters.add(opcValue.getValueSetter());
                }
                );

        m_OpcService.get().readValues(new ArrayList<>(valueSetters));

        final IMapping mappings;
        try {
            // The mapping supplies each UUID's configured item, which is needed for its scale
            // factor.
            mappings = m_Mappings.get();
        } catch (ConcurrentException ex) {
            throw new IOException("Error retrieving mapping", ex);
        }

        m_NodeIds.entrySet()
                .forEach(entry -> {
                    // A UUID removed by removeValueType during the read gives a null online value,
                    // which setOnlineValue only logs.
                    setOnlineValue(m_UuidValueMap.get(entry.getKey()), entry.getValue(), mappings.uUidOpcItemMap().get(entry.getKey()));
                }
                );

        return true;
    }

    /**
     * Only UUIDs without an entry are resolved, so an entry with a null node ID stays until the
     * watchdog clears the map.
     */
    private void initNodeIdMap() {
        LOGGER.log(Level.FINEST, () -> "initNodeIdMap %s-%s-%s valueMap size: %d".formatted(m_ProjectName, m_OpcServer.getName(), m_Group.getName(), m_UuidValueMap.keySet().size()));
        for (final String uuid : m_UuidValueMap.keySet()) {
            if (m_NodeIds.get(uuid) == null) {
                // orElseThrow throws NoSuchElementException when a registered UUID is no longer
                // among the group's items, which ends the read with that exception.
                final JaxbOpcItem jaxbOpcItem = m_Group.getItemsIncludingSubGroupItems()
                        .stream()
                        .filter(item -> item.getUuid().equals(uuid))
                        .findFirst().orElseThrow();
                if (jaxbOpcItem != null) {
                    final String opcPath = jaxbOpcItem.getOpcPath();
                    IOpcValue<Float> opcValue = createOpcValue(uuid, jaxbOpcItem);
                    if (opcValue != null && opcValue.getNodeId() != null) {
                        LOGGER.log(Level.FINE, () -> String.format("getNodeIdMap put uuid %s nodeId(id %s name %s value %.2f) path %s", uuid, opcValue.getNodeId(), opcValue.getName(), opcValue.getValue(), opcPath));
                    } else {
                        LOGGER.log(Level.FINE, "nodeId is null path {0}", opcPath);
                    }
                    // Stored even without a node ID, so the next read does not translate this UUID
                    // again.
                    m_NodeIds.put(uuid, opcValue);
                } else {
                    LOGGER.log(Level.FINE, () -> String.format("jaxbOpcItem is NULL!!! getNodeIdMap new OpcValueUUid(uuid, null) uuid %s", uuid));
                    m_NodeIds.put(uuid, new OpcValueUUid(uuid, null));
                }
            }
        }
    }

    /**
     * Translates the item's browse path, passing the configured node ID (parsed if present) as
     * fallback; an IOException gives an entry with a null node ID instead of failing the read.
     */
    private IOpcValue<Float> createOpcValue(final String uuid, final JaxbOpcItem jaxbOpcItem) {
        final String opcPath = jaxbOpcItem.getOpcPath();
        IOpcValue<Float> opcValue;
        try {
            final NodeId translateBrowsePathToNodeID = m_OpcService.get().translateBrowsePathToNodeIDWithFallback(opcPath, jaxbOpcItem.getNodeId() != null ? NodeId.parseNodeId(jaxbOpcItem.getNodeId()) : null);
            opcValue = new OpcValueUUid(uuid, translateBrowsePathToNodeID);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, String.format("Failed to translateBrowsePathToNodeID opcPath %s", opcPath), e);
            opcValue = new OpcValueUUid(uuid, null);
        }
        return opcValue;
    }

    /**
     * A missing OPC value becomes NaN, and NaN stays NaN after scaling.
     */
    public void setOnlineValue(BaseImplOnlineValue onlValue, IOpcValue<Float> opcValueVType, JaxbOpcItem jaxbOpcItem) {
        if (onlValue != null) {
            final float value = Optional.ofNullable(opcValueVType)
                    .map(IOpcValue::getValue).orElseGet(() -> {
                        LOGGER.log(Level.FINE, () -> String.format("IOpcValue is null! JaxbOpcItem: %s %s %s", jaxbOpcItem.getName(), jaxbOpcItem.getNodeId(), jaxbOpcItem.getOpcPath()));
                        return Float.NaN;
                    });

            // An empty or null factor means 1.0; otherwise an SiPrefix name gives its magnitude,
            // and any other string is parsed as a number. A raw value of 4.0 with factor "2.5"
            // stores 10.0, and an unparsable factor logs a warning and uses 1.0.
            Double scaleFactor = Optional.ofNullable(jaxbOpcItem.getScaleFactor())
                    .filter(siPrefix -> !Strings.isNullOrEmpty(siPrefix))
                    .map(siPrefix -> {
                        try {
                            final SiPrefix siPrefixEnum = SiPrefix.valueOf(siPrefix);
                            return siPrefixEnum.getMagnitude();
                        } catch (final IllegalArgumentException e) {
                            // check for user defined value
                            try {
                                final Double userDefinedScaleFactor = Double.valueOf(siPrefix);
                                return userDefinedScaleFactor;
                            } catch (final NumberFormatException ex) {
                                LOGGER.log(Level.WARNING, ex, () -> {
                                    return String.format("ScaleFactor %s is not a valid SiPrefix or Double. JaxbOpcItem: %s %s %s", siPrefix, jaxbOpcItem.getName(), jaxbOpcItem.getNodeId(), jaxbOpcItem.getOpcPath());
                                });
                            }
                        }
                        return 1.0;
                    }).orElse(1.0);

            onlValue.setValue(value * scaleFactor);
        } else {
            LOGGER.log(Level.FINE, () -> String.format("OnlineValue is null! JaxbOpcItem: %s %s %s", jaxbOpcItem.getName(), jaxbOpcItem.getNodeId(), jaxbOpcItem.getOpcPath()));
        }
    }

    /**
     * Builds the mapping of the group's valid items by UUID and by value type.
     */
    private IMapping initMapping() {
        final Map<ValueType, JaxbOpcItem> valueTypeOpcItemMap = new HashMap<>();
        final Map<String, JaxbOpcItem> uUidOpcItemMap = new HashMap<>();

        // Only valid items are mapped; every valid item enters the UUID map, but only those with
        // an IValue enter the type map, and a later item with the same type overwrites an earlier
        // one.
        m_Group.getItemsIncludingSubGroupItems().stream()
                .filter(JaxbOpcItem::getIsValid)
                .forEach(jaxbOpcItem -> {
                    uUidOpcItemMap.put(jaxbOpcItem.getUuid(), jaxbOpcItem);
                    final Optional<IValue> iValue = m_OpcConfigHelper.getIValue(jaxbOpcItem, getDevice());
                    if (iValue.isPresent()) {
                        Optional<ValueType> valueType = BRIDGE.getValueType(iValue.get());
                        // Throws NoSuchElementException if the bridge finds no ValueType for the
                        // IValue, and that aborts building the mapping.
                        ValueType vt = valueType.get();
                        LOGGER.log(Level.FINE, () -> String.format("put vt %s and %s", vt, jaxbOpcItem));
                        uUidOpcItemMap.put(jaxbOpcItem.getUuid(), jaxbOpcItem);
                        valueTypeOpcItemMap.put(vt, jaxbOpcItem);
                    } else {
                        LOGGER.log(Level.FINE, () -> "fillItemMap iValue is null.");
                    }
                });
        return ImmutableIMapping.builder()
                .valueTypeOpcItemMap(valueTypeOpcItemMap)
                .uUidOpcItemMap(uUidOpcItemMap)
                .build();
    }

    /**
     * update information about start and end time for this update, {@link #m_StartTime
     * } is set to end time of the last update, unless that's not known which is
     * indicated by {@link #m_StartTime} == 0, in that case thh start time is
     * set to end time minus {@link #getPreferredUpdateInterval
     * ()} ms.
     */
    protected void updateTimes() {
        m_StartTime = m_EndTime;
        m_EndTime = System.currentTimeMillis();
        // Milliseconds times 10^6 give nanoseconds, matching getStartTime and getEndTime.
        m_EndTime *= 1000000
        ; // Convert to ns.

        // Cap if start time not known or more than 15 s since end of last update,
        // for example in case of no network communication for a long time.
        if (m_StartTime == 0 || (m_EndTime - m_StartTime) > 15000000000L) {
            m_StartTime = m_EndTime - getPreferredUpdateInterval() * 1000000
            ;
        }
    }

    /**
     * Get the preferred interval between updates in ms. Can be higher or lower
     * depending on how fast the device in question can deliver data and
     * communication bandwidth required. Should not be set to too low values
     * except for devices specifically made for providing high speed data in
     * scopemeter configurations. Current default is 1000 ms.
     *
     * @return the preferred update interval in ms.
     */
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL_MS;
    }

    /**
     * Get start time of sampling in ns.
     *
     * @return the start time in ns.
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Get latest valid end time of sampling in ns.
     *
     * @return the end time in ns.
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * @param valueType type of the requested online value.
     * @return the current value of the online value with given type.
     * @see IOnlineDataService#getValue(ValueType)
     */
    @Override
    public float getValue(ValueType valueType) {
        // NaN when the type was never added or could not be resolved to an item.
        final BaseImplOnlineValue value = m_ValueMap.get(valueType);
        return Optional.ofNullable(value).map(BaseImplOnlineValue::getValue).orElse(Float.NaN);
    }

    /**
     * Empty when no valid item has this type or the mapping cannot be built; the build failure is
     * logged.
     */
    private Optional<String> resolveUuidOfItem(ValueType valueType) {
        return Optional.ofNullable(m_Mappings)
                .map(mapping -> {
                    try {
                        return mapping.get().valueTypeOpcItemMap().get(valueType);
                    } catch (final ConcurrentException e) {
                        LOGGER.log(Level.WARNING, e, () -> {
                            return "Get Mapping is failed. ValueType: %s".formatted(valueType);
                        });
                        return null;
                    }
                }).map(JaxbOpcItem::getUuid);
    }

    /**
     * @return false, oscilloscope is currently not supported on opc devices.
     */
    public boolean supportsWaveforms() {
        return false;
    }

    /**
     * Do nothing, oscilloscope is currently not supported on opc devices.
     */
    public void addWaveform(ValueType valueType
    ) {
        // do nothing
    }

    /**
     * Do nothing, oscilloscope is currently not supported on opc devices.
     */
    public void removeWaveform(ValueType valueType
    ) {
    }

    /**
     * @return null, oscilloscope is currently not supported on opc devices.
     */
    public float[] getWaveform(ValueType valueType
    ) {
        return null;
    }

    /**
     * Add online value with given type. If the online value is also available
     * in process image it will be updated with new value on next update.
     *
     * @see IOnlineDataService#addValueType(ValueType)
     */
    @Override
    public void addValueType(ValueType valueType
    ) {
        // Shares a monitor with removeValueType, so reference counting and removal from the three
        // maps do not interleave.
        synchronized (m_ValueMap) {
            // computeIfAbsent stores nothing when addNewValueType returns null, so an unresolvable
            // type gets no reference and is retried on the next add.
            final BaseImplOnlineValue value = m_ValueMap.computeIfAbsent(valueType, this::addNewValueType);
            if (value
                    != null) {
                value.addReference();
            }
        }
    }

    protected BaseImplOnlineValue addNewValueType(ValueType vType
    ) {
        // Registering the UUID makes the next initNodeIdMap resolve its node ID.
        return resolveUuidOfItem(vType).map(uuid -> {
            final BaseImplOnlineValue onlineValue = new BaseImplOnlineValue();
            m_UuidValueMap.put(uuid, onlineValue);
            return onlineValue;
        })
                .orElse(null);
    }

    /**
     * Remove given online value from service. If this is the last requested
     * online value with this type it will be removed from {@link #m_ValueMap
     * }.
     *
     * @see IOnlineDataService#removeValueType(ValueType)
     */
    @Override
    public void removeValueType(ValueType valueType
    ) {
        synchronized (m_ValueMap) {
            final BaseImplOnlineValue value = m_ValueMap.get(valueType);
            if (value
                    != null) {
                // When the last reference goes, the type, the UUID and its node ID are all
                // removed, so adding the type again resolves it from scratch.
                if (value.removeReference() == 0) {

                    m_ValueMap.remove(valueType);
                    resolveUuidOfItem(valueType).ifPresent(uuid -> {
                        m_UuidValueMap.remove(uuid);
                        m_NodeIds.remove(uuid);
                    });
                }
            }
        }
    }

    /**
     * Immutables generates ImmutableIMapping from this interface; initMapping builds it with its
     * builder.
     */
    @Value.Immutable
    interface IMapping {

        Map<String, JaxbOpcItem> uUidOpcItemMap();

        Map<ValueType, JaxbOpcItem> valueTypeOpcItemMap();
    }

    private class PropChangeImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // A device change or deletion invalidates the service, which also detaches it from the
            // manager.
            switch (evt.getPropertyName()) {
                case "PROP_DEVICE_CHANGED":
                    OnlineDataService.this.invalidate();
                    break;
                case "PROP_DEVICE_DELETED":
                    OnlineDataService.this.invalidate();
                    break;
                default:
                // nothing

            }
        }
    }

    /**
     * Registered on the parent's OPC service when m_OpcService is first read, and invalidates this
     * service once that service reports itself not valid.
     */
    private class InvalidationListenerImpl implements IInvalidationListener {

        @Override
        public void invalidated(final IService service) {
            if (!service.isValid()) {
                OnlineDataService.this.invalidate();
            }
        }

    }

}
