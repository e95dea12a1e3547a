/*
 * Reads online measurement values for the registered value types from an OPC UA server and writes
 * them into the online value objects kept by the base service. Each value type is resolved lazily
 * to an OPC value. Harmonics and interharmonics become an index into a shared array value, and
 * other types become a node translated from the browse path that path returns. A read pass sets
 * every online value to NaN, reads only values missing from the root device's OPC value cache,
 * then copies the cached or freshly read values back. The root's OPC connect and device cache
 * services are fetched once and closed when this service closes while no longer valid;
 * invalidation of the OPC service invalidates this service too.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IConnectionStateService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.device.opcua.values.OpcValueVType;
import de.telranix.pasw.device.umg801.connection.opc.OpcValueArrayValue;
import de.telranix.pasw.device.umg801.connection.opc.arrayvalues.ArrayValuesMapping;
import de.telranix.pasw.device.umg801.connection.opc.arrayvalues.IOpcValueReferenceCounting;
import de.telranix.pasw.device.umg801.opc.OpcConnectService;
import de.telranix.pasw.device.umg801.services.dragindicatorvalues.DragIndicatorOnline;
import de.telranix.pasw.device.umg801.services.dragindicatorvalues.DragIndicatorPaths;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

public abstract class OnlineDataService extends AbstractOnlineDataService {

    private static final int PREFERRED_UPDATE_INTERVAL = 200;

    private static final Logger LOG = Logger.getLogger(OnlineDataService.class.getName());

    /**
     * Resolved OPC value per value type, guarded by locking the map itself. Entries are added on
     * the first read of a type, removed in releaseValueType and all cleared when the service is
     * closed while invalid.
     */
    private final Map<ValueType, IOpcValue<Float>> m_OpcValueForValueType = new HashMap<>();
    /**
     * Owns the array values shared by all harmonics of one family; a harmonic's OPC value is
     * handed back to it when its type is released.
     */
    private final ArrayValuesMapping m_ArrayValueMapping = new ArrayValuesMapping();
    private final IInvalidationListener m_InvalidationListener = new InvalidationListenerImpl();
    private final DragIndicatorOnline m_DragIndicatorOnline = new DragIndicatorOnline();

    /**
     * Memoized, so the root device lookup runs only on the first get and every later get,
     * including the one in closeService, returns that same instance.
     */
    private final Supplier<DeviceCacheService> m_DeviceCacheService = Suppliers.memoize(() ->  (DeviceCacheService)HierarchicalServiceHelper.getRootDevice(getDevice()).getService(IDeviceCacheService.class));
    /**
     * The invalidation listener is registered only on the first get, since the supplier is
     * memoized. If that first get happens in closeService, the listener is registered and then
     * removed right away.
     */
    private final Supplier<OpcConnectService> m_OpcConnectService = Suppliers.memoize(() -> {
        final OpcConnectService opcConnectService = (OpcConnectService)HierarchicalServiceHelper.getRootDevice(getDevice())
            .getService(IOpcService.class);
        opcConnectService.addInvalidationListener(m_InvalidationListener);
        return opcConnectService;
    });
    /**
     * Makes listener removal and the close of the OPC connect service happen at most once, even
     * when closeService runs several times or concurrently.
     */
    private final AtomicBoolean m_IsOpcConnectServiceCloseCalledOnce = new AtomicBoolean(false);

    public OnlineDataService(final IDevice device) {
        super(device);
    }

    @Override
    public void closeService() {
        super.closeService();
        // The shared root services are released only when isValid reports false after the base
        // close; a still valid service just runs the base close.
        if (!isValid()) {
            final OpcConnectService opcConnectService = m_OpcConnectService.get();
            if (opcConnectService != null && m_IsOpcConnectServiceCloseCalledOnce.compareAndSet(false, true)) {
                opcConnectService.removeInvalidationListener(m_InvalidationListener);
                opcConnectService.closeService();
            }
            final DeviceCacheService deviceCacheService = m_DeviceCacheService.get();
            if (deviceCacheService !=  null) {
                deviceCacheService.closeService();
            }
            synchronized (m_OpcValueForValueType) {
                m_OpcValueForValueType.clear();
            }
        }
    }

    /** Updates the data from a device.
     *
     *  @return true if data was updated, false otherwise
     *  @throws IOException
     *      Is thrown if something went wrong during communication
     */
    protected boolean updateDataFromDevice() throws IOException {
        // The check runs before and after the read, so a change of validity during device
        // communication is seen by the second check before the result is returned.
        checkServiceValidity(null);
        final boolean dataUpdated = updateValuesFromDevice();
        checkServiceValidity(null);
        return dataUpdated;
    }

    @Override
    protected void releaseValueType(final ValueType vType, final BaseImplOnlineValue onlValue) {
        super.releaseValueType(vType, onlValue);
        synchronized (m_OpcValueForValueType) {
            // For a type that was never resolved, this is null, and null is what the array mapping
            // receives.
            final IOpcValue<Float> opcValue = m_OpcValueForValueType.get(vType);
            m_OpcValueForValueType.remove(vType);
            m_ArrayValueMapping.releaseOpcArrayValue(opcValue);
        }
    }

    /**
     * Browse path of a non-harmonic value type. An empty result means the type gets no OPC value,
     * so its online value stays NaN after every read.
     */
    public abstract Optional<String> path(ValueType vType);

    private boolean updateValuesFromDevice() throws IOException {
        // With no registered value types, nothing is read and the result is false; otherwise
        // readOnlineData always yields true.
        return !getValueMap().isEmpty() && readOnlineData();
    }

    /**
     * Resolves types that have no OPC value yet and returns a copy, so callers iterate without
     * holding the lock. Types for which createOpcValue yields empty store nothing and are tried
     * again on every call.
     */
    private synchronized Map<ValueType, IOpcValue<Float>> getOpcValuesForValueTypes(final Map<ValueType, BaseImplOnlineValue> valueMap) throws IOException {
        synchronized (m_OpcValueForValueType) {
            for (final ValueType vType : valueMap.keySet()) {
                if (m_OpcValueForValueType.get(vType) == null) {
                    createOpcValue(vType).ifPresent((id) -> m_OpcValueForValueType.put(vType, id));
                }
            }
            return new HashMap<>(m_OpcValueForValueType);
        }
    }

    /**
     * The four harmonic kinds are tested before path is consulted, so harmonic types never use the
     * subclass browse path.
     */
    private Optional<IOpcValue<Float>> createOpcValue(final ValueType vType) throws IOException {
        if (Values.isVoltageHarmonic(vType.getValue())) {
            return Optional.of(createHarmonic(vType, Values.Harmonics_U, false));
        } else if (Values.isCurrentHarmonic(vType.getValue())) {
            return Optional.of(createHarmonic(vType, Values.Harmonics_I, false));
        } else if (Values.isVoltageInterharmonic(vType.getValue())) {
            return Optional.of(createHarmonic(vType, Values.interHarmonics_U, true));
        } else if (Values.isCurrentInterharmonic(vType.getValue())) {
            return Optional.of(createHarmonic(vType, Values.interHarmonics_I, true));
        }

        final Optional<String> path = path(vType);
        if (!path.isPresent()) {
            return Optional.empty();
        }
        final NodeId nodeId = m_OpcConnectService.get().translateBrowsePathToNodeID(path.get());
        return Optional.of(new OpcValueVType(vType, nodeId, path.get()));
    }

    /**
     * The value is mapped to the array type of its harmonic family, keeping its type via getType.
     * Its position in the family becomes an index through HarmonicHelper and then
     * mapHarmonicIndex. The mapping creates the array value on first use and resolves its node
     * with findModeIdForVType.
     */
    private IOpcValue<Float> createHarmonic(final ValueType vType, final Values baseHarmonic, final boolean isInterHarmonic) throws IOException {
        final Values harmonic = isInterHarmonic ? Values.getInterharmonic(vType.getValue()) : Values.getHarmonic(vType.getValue());
        final ValueType arrayValue = ValueType.valueOf(harmonic, vType.getType());
        final int harmIndex = HarmonicHelper.convertToIndex(baseHarmonic, vType.getValue());
        final IOpcValueReferenceCounting<Float[]> baseOpcValue =  m_ArrayValueMapping.getOrCreateOpcArrayValue(arrayValue, this::findModeIdForVType);
        return new OpcValueArrayValue(vType, baseOpcValue, mapHarmonicIndex(harmIndex));
    }

    public NodeId findModeIdForVType(final ValueType vType) throws IOException {
        // A value type without a path is translated with an empty browse path; what that yields is
        // left to the OPC connect service.
        return m_OpcConnectService.get().translateBrowsePathToNodeID(path(vType).orElse(""));
    }

    /**
     * Converts the index produced by HarmonicHelper into the element position used inside the
     * array value read from the device.
     */
    protected abstract int mapHarmonicIndex(final int harmonicIndex);

    /**
     * Returns the current value of the ValueType; Overwrites super, because if the device is not connected, return NaN
     *
     * @param valueType
     *            the ValueType to return
     * @return the float value
     */
    @Override
    public float getValue(final ValueType valueType) {
        // The connection state service is fetched on every call and closed in the finally block,
        // so each fetch is paired with its own close.
        final IConnectionStateService service = HierarchicalServiceHelper.getRootDevice(getDevice()).getService(IConnectionStateService.class);
        try {
            if(service.getConnectionState() != ConnectionState.Connected) {
                return Float.NaN;
            }
            return super.getValue(valueType);
        } finally {
            service.closeService();
        }
    }

    private boolean readOnlineData() throws IOException {
        final Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();

        // Starting every value at NaN means types without an OPC value or a result end the pass as
        // NaN instead of keeping an earlier reading.
        valueMap.values().forEach(onlValue -> onlValue.setValue(Float.NaN));

        final Map<ValueType, IOpcValue<Float>> nodeIdMap = getOpcValuesForValueTypes(valueMap);
        final Set<IOpcValueSetter> valueSetters = new HashSet<>();
        // Only values not yet in the device cache, keyed by node id and name, are read; collecting
        // the setters in a set drops equal setters.
        for (final IOpcValue<Float> opcValue : nodeIdMap.values()) {
            if (!m_DeviceCacheService.get().getOpcValueCache().asMap().containsKey(Pair.of(opcValue.getNodeId(), opcValue.getName()))) {
                valueSetters.add(opcValue.getValueSetter());
            }
        }
        m_OpcConnectService.get().readValues(new ArrayList<>(valueSetters));
        // Drag indicator values are read in the same pass over the same connection and kept
        // separately for getValueWithTimestamp.
        m_DragIndicatorOnline.readDragIndicatorValues(m_OpcConnectService.get());
        for (final Map.Entry<ValueType, IOpcValue<Float>> entry : nodeIdMap.entrySet()) {
            final ValueType key = entry.getKey();
            final IOpcValue<Float> value = entry.getValue();
            // Returns the value already cached for this node id and name, or stores and returns
            // the one just read, so an entry cached earlier takes precedence.
            final IOpcValue<Float> cachedOpcValue = m_DeviceCacheService.get().getOpcValueCache().get(Pair.of(value.getNodeId(), value.getName()), s -> value);
            setOnlineValue(valueMap.get(key), cachedOpcValue);
        }
        return true;
    }

    @Override
    public void addValueType(final ValueType valueType) {
        super.addValueType(valueType);
        // Drag indicator types are also tracked by DragIndicatorOnline, which holds the
        // timestamped values returned by getValueWithTimestamp.
        if (DragIndicatorPaths.isDragIndicator(valueType)) {
            m_DragIndicatorOnline.addNewValueType(valueType);
        }
        // Only at FINE level. The lookup resolves OPC values for all registered types, possibly
        // translating browse paths on the server, and searches under the type returned by
        // mapToAvailableType.
        if (LOG.isLoggable(Level.FINE)) {
            String opcPath = null;
            try {
                opcPath = Optional.ofNullable(getOpcValuesForValueTypes(getValueMap()).get(ITypeMappingService.mapToAvailableType(valueType, getDevice()))).map(IOpcValue::getName).orElse(null);
            } catch (final IOException exception) {
                LOG.log(Level.SEVERE, "Could not get opc path for value: " + valueType, exception);
            }
            LOG.fine("Reading online value " + valueType + " from opc path " + opcPath);
        }
    }

    public void setOnlineValue(final BaseImplOnlineValue onlValue, final IOpcValue<Float> opcValueVType) {
        if (onlValue != null) {
            // A missing OPC value yields NaN; a null online value is skipped.
            final float value = Optional.ofNullable(opcValueVType).map(IOpcValue::getValue).orElse(Float.NaN);
            onlValue.setValue(value);
        }
    }

    /**
     * Waveforms are not supported: the add and remove methods do nothing and getWaveform returns
     * an empty array.
     */
    public boolean supportsWaveforms() {
        return false;
    }

    public void addWaveform(final ValueType valueType) {
        //nothing to do here
    }

    public void removeWaveform(final ValueType valueType) {
        //nothing to do here
    }

    @Override
    public void removeValueType(final ValueType valueType) {
        super.removeValueType(valueType);
        if (DragIndicatorPaths.isDragIndicator(valueType)) {
            m_DragIndicatorOnline.releaseValueType(valueType);
        }
    }

    public float[] getWaveform(final ValueType valueType) {
        return new float[0];
    }

    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    public IOnlineDataService.ITimestampedValue getValueWithTimestamp(final ValueType valueType) {
        // Timestamped values exist only for types tracked as drag indicators.
        return m_DragIndicatorOnline.getValueWithTimestamp(valueType);
    }

    private class InvalidationListenerImpl implements IInvalidationListener {

        public void invalidated(final IService service) {
            // Reacts only to the OPC connect service this listener was registered with, and only
            // once that service reports itself invalid.
            if (service == m_OpcConnectService.get() && !service.isValid()) {
                OnlineDataService.this.invalidate();
            }
        }
    }
}
