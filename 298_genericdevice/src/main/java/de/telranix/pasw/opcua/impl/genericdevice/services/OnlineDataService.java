/*
 * Polls a device's online values over an OPC UA connection and writes the scaled readings into the
 * online values kept by the inherited value map. A lazily built mapping from the device's OPC
 * server configuration links item UUIDs and (device, value type) pairs to configured OPC items.
 * Per-UUID value holders with resolved node IDs are cached in a map guarded by its own lock. Each
 * update first runs a periodic watchdog that fails when any holder lacks a node ID, then reads all
 * holders in one batch, at most once per 500 ms via a short-lived cache. Invalidation of the
 * connection service, or device change or delete events from the OPC UA manager, invalidate this
 * service.
 */
package de.telranix.pasw.opcua.impl.genericdevice.services;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.log.MdcTranslator;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.helper.OpcConfigHelper;
import de.telranix.pasw.opcua.impl.genericdevice.opcconnection.OpcConnectService;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.immutables.value.Value;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Pair;
import org.openide.util.WeakListeners;

public class OnlineDataService extends AbstractOnlineDataService {

    /** OPC data poll interval for online data */
    private static final int PREFERRED_UPDATE_INTERVAL_MS = 1000;
    /**
     * Resolved once from the global lookup and used to turn a configured IValue into its legacy
     * ValueType.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    private static final Logger LOGGER = Logger.getLogger(OnlineDataService.class.getName());

    /**
     * Keyed by item UUID; holders whose node ID could not be resolved are stored too, so
     * translation is not retried until the UUID is released. Every access synchronizes on this
     * map.
     */
    private final Map<String, IOpcValue<Float>> m_NodeIds = new HashMap<>();
    private final OpcConfigHelper m_OpcConfigHelper;
    private final IOpcUaManager m_OpcUaManager;
    private final IInvalidationListener m_InvalidationListener = new InvalidationListenerImpl();
    /**
     * Kept as a strong field because the manager only receives a weak wrapper around it; without
     * this reference the listener could be garbage collected while the service is still alive.
     */
    private final PropertyChangeListener m_Listener = new PropChangeImpl();
    private final PropertyChangeListener m_WeakListener;
    private final OpcConnectService m_OpcConnectService;
    
    /**
     * Number of update calls between two watchdog checks, read from the project properties or
     * defaulting to 50.
     */
    private final int m_WatchDogCallCount;
    
    private static final int WATCH_DOG_COUNT_DEFAULT = 50;
    private static final String WATCH_DOG_COUNT_KEY = "WatchDogCountForNullNodeIDs";
    
    /**
     * Holds a single entry under a constant key; it expires 500 ms after being written, so update
     * calls inside that window reuse the last result instead of reading the device again.
     */
    private final Cache<String, Boolean> m_OnlineDataFromDeviceCache = CacheBuilder.newBuilder().
            expireAfterWrite(500, TimeUnit.MILLISECONDS).
            build();
    
    /**
     * Built on the first get() and then reused; this class never rebuilds it, so a failed or empty
     * load stays in effect.
     */
    private final LazyInitializer<IMapping> m_Mappings = new LazyInitializer<IMapping>() {
        @Override
        protected IMapping initialize() {
            return initMapping();
        }
    };

    public OnlineDataService(IDevice device) {
        super(device);
        
        m_OpcConfigHelper = new OpcConfigHelper(device);
        
        // Without a project the watchdog interval falls back to the default.
        final Project project = m_OpcConfigHelper.getProject();
        if (project != null) {
            PropertiesWrapper propWrapper = project.getLookup().lookup(PropertiesWrapper.class);
            PropertiesConfiguration properties = propWrapper.getProperties();
            m_WatchDogCallCount = properties.getInt(WATCH_DOG_COUNT_KEY, WATCH_DOG_COUNT_DEFAULT);
        } else {
            m_WatchDogCallCount = WATCH_DOG_COUNT_DEFAULT;
        }

        // The cast requires the device's IOpc service to be an OpcConnectService; any other
        // implementation throws ClassCastException here.
        m_OpcConnectService = (OpcConnectService) device.getService(IOpcService.class);
        m_OpcConnectService.addInvalidationListener(m_InvalidationListener);

        m_OpcUaManager = m_OpcConfigHelper.getOpcUaManager();
        m_WeakListener = WeakListeners.propertyChange(m_Listener, m_OpcUaManager);
        m_OpcUaManager.addPropertyChangeListenerForDevice(device, m_WeakListener);
        // Checks the connection state once at construction, so a connection that is already
        // invalid invalidates this service immediately rather than waiting for the next event.
        m_InvalidationListener.invalidated(m_OpcConnectService);

    }

    /**
     * Walks each group of the server configuration, including subgroup items, and keeps only valid
     * items. A backend failure is logged and yields empty maps, which the lazy initializer then
     * keeps.
     */
    private IMapping initMapping() {
        final Map<Pair<IDevice, ValueType>, JaxbOpcItem> valueTypeOpcItemMap = new HashMap<>();
        final Map<String, JaxbOpcItem> uUidOpcItemMap = new HashMap<>();
        try {
            JaxbOpcServer jaxbOpc = m_OpcConfigHelper.getJaxbOpc();
            if (jaxbOpc != null) {
                jaxbOpc.getGroups().stream().forEach((jaxbGroup) -> {
                    jaxbGroup.getItemsIncludingSubGroupItems().stream().filter(JaxbOpcItem::getIsValid).forEach((item) -> {
                        fillItemMap(jaxbOpc.getId(), jaxbGroup.getId(), item, valueTypeOpcItemMap, uUidOpcItemMap);
                    });
                });
            }
        } catch (OpcUaBackendException e) {
            LOGGER.log(Level.WARNING, "Unable to load jaxb config for device", e);
        }

        return Mapping.builder().valueTypeOpcItemMap(valueTypeOpcItemMap).uUidOpcItemMap(uUidOpcItemMap).build();
    }

    /**
     * Returns empty when no item is configured for the pair, when the item has no UUID, or when
     * building the mapping fails.
     */
    public Optional<String> resolveUuidOfItem(IDevice dev, ValueType vt) {
        try {
            final IMapping mappings = m_Mappings.get();
            return Optional.ofNullable(mappings.valueTypeOpcItemMap().get(Pair.of(dev, vt)))
                    .flatMap(jaxbOpcItem -> Optional.ofNullable(jaxbOpcItem.getUuid()));
        } catch (ConcurrentException ex) {
            Exceptions.printStackTrace(ex);
            return Optional.empty();
        }
    }

    /**
     * Resolves the group device from the root and group IDs, then the item's IValue on that
     * device; items without an IValue are skipped. A later item with the same UUID or the same
     * (device, value type) pair overwrites the earlier one.
     */
    private void fillItemMap(String rootUUID, String groupUUID, JaxbOpcItem jaxbOpcItem,
            final Map<Pair<IDevice, ValueType>, JaxbOpcItem> valueTypeOpcItemMap,
            final Map<String, JaxbOpcItem> uUidOpcItemMap) {
        LOGGER.log(Level.FINE, () -> String.format("fillItemMap rootUUID:%s groupUUID:%s, ", rootUUID,groupUUID));
        final Optional<DeviceInformation> groupDevice = m_OpcUaManager.getGroupDeviceForId(rootUUID, groupUUID);
        final Optional<IValue> iValue = groupDevice.map(di -> m_OpcConfigHelper.getIValue(jaxbOpcItem, di.getDevice()))
                .orElse(Optional.empty());
        if (iValue.isPresent()) {
            final Optional<ValueType> valueType = BRIDGE.getValueType(iValue.get());
            // Only checked with assertions enabled; otherwise an empty Optional makes get() below
            // throw NoSuchElementException.
            assert valueType.isPresent() : "No backport for IValue " + iValue;

            final ValueType vt = valueType.get();
            LOGGER.log(Level.FINE, () -> String.format("put vt %s and %s", vt ,jaxbOpcItem));
            uUidOpcItemMap.put(jaxbOpcItem.getUuid(), jaxbOpcItem);
            valueTypeOpcItemMap.put(Pair.of(groupDevice.get().getDevice(), vt), jaxbOpcItem);
        } else {
            LOGGER.log(Level.FINE, () -> "fillItemMap iValue is null.");
        }
    }

    /**
     * Guarantees the connection is closed at most once, even when closeService is called
     * repeatedly or concurrently.
     */
    private final AtomicBoolean m_IsOpcConnectServiceCloseCalledOnce = new AtomicBoolean(false);

    @Override
    public void closeService() {
        super.closeService();

        if (!isValid()) {
            // close the OPC connection only once
            if (m_IsOpcConnectServiceCloseCalledOnce.compareAndSet(false, true)) {
                m_OpcConnectService.removeInvalidationListener(m_InvalidationListener);
                m_OpcConnectService.closeService();
            }
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        m_OpcUaManager.removePropertyChangeListener(m_WeakListener);
    }
    

    /**
     * Static, so every instance advances and resets the same counter, while each compares it
     * against its own threshold; with two devices updating alternately and a threshold of 50, a
     * check happens roughly every 25 calls of each device.
     */
    private static AtomicInteger callCountUpdateDataFromDevice = new AtomicInteger(0);

    @Override
    protected boolean updateDataFromDevice() throws IOException {
        watchDogNodeIDsWithNull();
        // The watchdog runs first, so when it throws, no read takes place for this call.
        boolean dataUpdated = readOnlineData();
        return dataUpdated;
    }
    
    /**
     * Once the shared counter reaches the threshold, it builds the current holder map, records the
     * percentage of holders without a node ID, resets the counter and throws if any were missing.
     * Example: 3 of 12 holders without a node ID records 300 / 12 = 25 and throws; integer
     * division records 1 of 3 as 33.
     */
    private void watchDogNodeIDsWithNull() throws IOException {
        if (callCountUpdateDataFromDevice.incrementAndGet() >= m_WatchDogCallCount) {
            
            final Map<String, BaseImplOnlineValue> valueMap = getValueMap();
            final Map<String, IOpcValue<Float>> nodeIdMap = getNodeIdMap(valueMap);

            final Collection<IOpcValue<Float>> opcValues = nodeIdMap.values();
            int allCount = opcValues.size();
            final Stream<IOpcValue<Float>> opcValueStreamWithNull = opcValues.stream()
                    .filter(opcValue -> opcValue.getNodeId() == null);
            final long opcValueStreamWithNullCount = opcValueStreamWithNull.count();
            boolean isExistsNodeIDAsNull = opcValueStreamWithNullCount > 0;
            
            final String device = MdcTranslator.forNamespace("uniq-device-id").getTranslation(getDevice());
            getHistogram(device).ifPresent(
                    h -> h.update(allCount > 0 ? (opcValueStreamWithNullCount * 100) / allCount : 0)
            );
            
            // Reset before the possible throw, so the next check comes only after another full
            // round of calls.
            callCountUpdateDataFromDevice.set(0);
            
            if (isExistsNodeIDAsNull) {
                throw new IOException("OnlineDataService is invalidated. NodeID equals NULL detected!");
            }
        }
    }
    
    /**
     * One sliding-window histogram per device name, sized to the poll interval; empty when no
     * performance service is registered.
     */
    private Optional<IHistogram> getHistogram(String message) {
        return Optional
                .ofNullable(Lookup.getDefault().lookup(IPerformanceService.class))
                .map(service -> service.getHistogramSlidingWindow(String.format("OPC Service invalidation! device:%s", message), PREFERRED_UPDATE_INTERVAL_MS));
    }

    @Override
    protected void releaseValueType(String uuid, BaseImplOnlineValue onlValue) {
        super.releaseValueType(uuid, onlValue);

        synchronized (m_NodeIds) {
            // Removing the holder makes a later use of the same UUID build a fresh holder and
            // translate its node ID again.
            m_NodeIds.remove(uuid);
        }
    }

    private boolean readOnlineData() throws IOException {
        try {
            // Guava loads through updateInsideCache when the entry is absent or expired; a checked
            // exception from the loader arrives wrapped in ExecutionException and is rethrown as
            // IOException.
            return m_OnlineDataFromDeviceCache.get("", this::updateInsideCache);
        } catch (ExecutionException ex) {
            throw new IOException(ex);
        }

    }

    private Boolean updateInsideCache() throws Exception {
        return readOnlineDataFromDevice();
    }

    /**
     * Collects the distinct setters of all holders (each holder is its own setter) and hands them
     * to the connection in one readValues call, then copies each holder's value into the matching
     * online value. Always returns true; failures surface as exceptions.
     */
    private boolean readOnlineDataFromDevice() throws IOException {
        final Map<String, BaseImplOnlineValue> valueMap = getValueMap();
        final Map<String, IOpcValue<Float>> nodeIdMap = getNodeIdMap(valueMap);

        Set<IOpcValueSetter> valueSetters = new HashSet<>();
        nodeIdMap.values().forEach((opcValue)
                -> valueSetters.add(opcValue.getValueSetter()));
   
        m_OpcConnectService.readValues(new ArrayList<>(valueSetters));

        final IMapping mappings;
        try {
            mappings = m_Mappings.get();
        } catch (ConcurrentException ex) {
            throw new IOException("Error retrieving mapping", ex);
        }

        // A UUID still held in the node map but no longer in the value map gets a null online
        // value, which setOnlineValue only logs.
        nodeIdMap.entrySet()
                .forEach((entry)
                        -> setOnlineValue(valueMap.get(entry.getKey()), entry.getValue(),
                        mappings.uUidOpcItemMap().get(entry.getKey())));

        return true;
    }

    /**
     * Creates holders only for UUIDs not yet present. A UUID without a configured item gets a
     * holder with a null node ID, which the watchdog then counts. Returns a copy so callers
     * iterate without holding the lock.
     */
    private Map<String, IOpcValue<Float>> getNodeIdMap(Map<String, BaseImplOnlineValue> valueMap) throws IOException {
        synchronized (m_NodeIds) {
            LOGGER.log(Level.FINE, () -> String.format("getNodeIdMap valueMap size: %d", valueMap.keySet().size()));
            final IMapping mappings;
            try {
                mappings = m_Mappings.get();
            } catch (ConcurrentException ex) {
                throw new IOException("Error retrieving mapping", ex);
            }

            for (String uuid : valueMap.keySet()) {
                if (m_NodeIds.get(uuid) == null) {
                    JaxbOpcItem jaxbOpcItem = mappings.uUidOpcItemMap().get(uuid);
                    if (jaxbOpcItem != null) {
                        final String opcPath = jaxbOpcItem.getOpcPath();
                        final IOpcValue<Float> opcValue = createOpcValue(uuid, jaxbOpcItem);
                    
                        if (opcValue != null && opcValue.getNodeId() != null) {
                            LOGGER.log(Level.FINE, () -> String.format("getNodeIdMap put uuid %s nodeId(id %s name %s value %.2f) path %s", uuid, opcValue.getNodeId(), opcValue.getName(), opcValue.getValue(), opcPath));
                        }
                        else {
                            LOGGER.log(Level.FINE, "nodeId is null path {0}", opcPath);
                        }
                        m_NodeIds.put(uuid, opcValue);
                    } else {
                        LOGGER.log(Level.FINE, () -> String.format("jaxbOpcItem is NULL!!! getNodeIdMap new OpcValueUUid(uuid, null) uuid %s", uuid));
                        m_NodeIds.put(uuid, new OpcValueUUid(uuid, null));
                    }
                }
            }
            
            return new HashMap<>(m_NodeIds);
        }
    }

    /**
     * The configured node ID, parsed when present, is passed as the fallback for browse-path
     * translation; an IOException yields a holder with a null node ID instead of failing the whole
     * map build.
     */
    private IOpcValue<Float> createOpcValue(String uuid, JaxbOpcItem jaxbOpcItem) {
        final String opcPath = jaxbOpcItem.getOpcPath();
        IOpcValue<Float> opcValue;
        try {
            final NodeId translateBrowsePathToNodeID = m_OpcConnectService.
                    translateBrowsePathToNodeIDWithFallback(opcPath, jaxbOpcItem.getNodeId() != null ? NodeId.parseNodeId(jaxbOpcItem.getNodeId()) : null);
            opcValue = new OpcValueUUid(uuid, translateBrowsePathToNodeID);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, String.format("Failed to translateBrowsePathToNodeID opcPath %s", opcPath), e);
            opcValue = new OpcValueUUid(uuid, null);
        }
        
        return opcValue;
    }

    /**
     * A missing holder gives NaN, and NaN stays NaN after scaling. The factor is the magnitude of
     * the SI prefix named in the item, or 1 when the name is null or empty; e.g. 2.5 read with a
     * prefix of magnitude 1000 is stored as 2500.0. SiPrefix.valueOf throws
     * IllegalArgumentException for a name that is not a constant.
     */
    public void setOnlineValue(BaseImplOnlineValue onlValue, IOpcValue<Float> opcValueVType,
            JaxbOpcItem jaxbOpcItem) {
        if (onlValue != null) {
            final float value = Optional.ofNullable(opcValueVType).map(IOpcValue::getValue).orElseGet(() -> {
                LOGGER.log(Level.FINE, () -> String.format("IOpcValue is null! JaxbOpcItem: %s %s %s",
                        jaxbOpcItem.getName(),
                        jaxbOpcItem.getNodeId(), jaxbOpcItem.getOpcPath()));
                return Float.NaN;
            });
            
            final Double scaleFactor = Optional.ofNullable(jaxbOpcItem).map(JaxbOpcItem::getScaleFactor)
                    .filter(siPrefix -> !Strings.isNullOrEmpty(siPrefix)).map(siPrefix -> SiPrefix.valueOf(siPrefix).
                            getMagnitude()).orElse(1.);
            onlValue.setValue(Double.valueOf(value * scaleFactor));
        }
        else {
            LOGGER.log(Level.FINE, () -> String.format("OnlineValue is null! JaxbOpcItem: %s %s %s",
                    jaxbOpcItem.getName(),
                    jaxbOpcItem.getNodeId(), jaxbOpcItem.getOpcPath()));
        }
    }
    
    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL_MS;
    }

    /**
     * Implementation and builder (Mapping.builder()) are generated by the Immutables annotation
     * processor.
     */
    @Value.Immutable
    @TelranixStyle
    interface IMapping {

        Map<Pair<IDevice, ValueType>, JaxbOpcItem> valueTypeOpcItemMap();

        Map<String, JaxbOpcItem> uUidOpcItemMap();
    }

    /**
     * Both device change and device deletion invalidate this service; all other properties are
     * ignored.
     */
    private class PropChangeImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            switch (evt.getPropertyName()) {
                case "PROP_DEVICE_CHANGED":
                    invalidate();
                    break;
                case "PROP_DEVICE_DELETED":
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reacts only to the connection service this instance owns, and only when it has become
     * invalid.
     */
    private class InvalidationListenerImpl implements IInvalidationListener {

        @Override
        public void invalidated(IService source) {
            if (source == m_OpcConnectService) {
                if (!source.isValid()) {
                    invalidate();
                }
            }
        }
    }
}
