/*
 * Callers register value types with addValueType. Each updateValues call loads the sheet configs
 * through the device's IContentService, caches one value per registered type in m_Values and fires
 * a single property change. getValue, getStartTime and getEndTime read only that cache, so they
 * return NaN or 0 until updateValues has found values. Waveforms are not supported.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import com.google.common.collect.ConcurrentHashMultiset;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.time.Clock;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.openide.util.Lookup;

/**
 * Online values of a data input device: for every requested value type the latest value (start not
 * after now) of the sheet configured for that value type.
 */
public class OnlineValueService extends BaseService implements IOnlineDataService {

    /**
     * In milliseconds; imported values change rarely.
     */
    private static final int UPDATE_INTERVAL = 10000;
    private static final String PROPERTY_VALUES = "values";

    private final PropertyChangeSupport m_PropChange = new PropertyChangeSupport(this);
    /**
     * A multiset counts registrations, so a value type added by two callers stays active until
     * both remove it.
     */
    private final ConcurrentHashMultiset<ValueType> m_ValueTypes = ConcurrentHashMultiset.create();
    private final Map<ValueType, ISheetValue> m_Values = new ConcurrentHashMap<>();

    public OnlineValueService(final IDevice device) {
        super(device);
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_PropChange.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PropChange.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_PropChange.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Reads the latest value of every requested value type and tells the listeners.
     */
    @Override
    public void updateValues() {
        final IContentService content = getDevice().getLookup().lookup(IContentService.class);
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // Without a content service on the device or a bridge in the global lookup, the cache is
        // left as it is and no event fires.
        if (content == null || bridge == null) {
            return;
        }
        // Sheet start dates are compared in nanoseconds, so the current millisecond time is
        // multiplied by a million: 1,500 ms becomes 1,500,000,000 ns.
        final long nowNs = Clock.systemUTC().millis() * 1_000_000L;
        final List<ISheetInfo> sheets = content.loadConfigs();
        for (ValueType vt : m_ValueTypes.elementSet()) {
            // Only the first sheet whose configured value maps to this type through the bridge is
            // used. No such sheet, no values, or only values starting after now give an empty
            // result.
            final Optional<ISheetValue> latest = sheets.stream()
                    .filter(sheet -> sheet.getValue().flatMap(bridge::getValueType).map(vt::equals).orElse(false))
                    .findFirst()
                    .flatMap(sheet -> content.loadValues(sheet.getUUID()))
                    .flatMap(values -> values.stream()
                            .filter(v -> v.getStartDate() <= nowNs)
                            .max(Comparator.comparingLong(ISheetValue::getStartDate)));
            if (latest.isPresent()) {
                m_Values.put(vt, latest.get());
                // If removeValueType dropped the type while it was being read, the value just put
                // is taken back. The two-argument remove deletes the entry only while it still
                // maps to this value.
                if (!m_ValueTypes.contains(vt)) {
                    m_Values.remove(vt, latest.get());
                }
            } else {
                // The stale entry is dropped, so getValue returns NaN for this type.
                m_Values.remove(vt);
            }
        }
        // PropertyChangeSupport fires when both values are null, so listeners hear of every
        // update, whether or not anything changed.
        m_PropChange.firePropertyChange(PROPERTY_VALUES, null, null);
    }

    @Override
    public void addValueType(final ValueType valueType) {
        m_ValueTypes.add(valueType);
    }

    @Override
    public void removeValueType(final ValueType valueType) {
        m_ValueTypes.remove(valueType);
        // A type added twice and removed once still counts as registered, so its value stays until
        // the last registration goes.
        if (!m_ValueTypes.contains(valueType)) {
            m_Values.remove(valueType);
        }
    }

    /**
     * @return the latest value, NaN if the value type has no value (yet)
     */
    @Override
    public float getValue(final ValueType valueType) {
        final ISheetValue value = m_Values.get(valueType);
        // Returns the sheet value's average, narrowed to float.
        return value == null ? Float.NaN : (float) value.getAverage();
    }

    @Override
    public int getPreferredUpdateInterval() {
        return UPDATE_INTERVAL;
    }

    /**
     * @return the start (ns) of the latest of the current values, 0 without values
     */
    @Override
    public long getStartTime() {
        // Takes the greatest start over all cached values, which may belong to different value
        // types.
        return m_Values.values().stream().filter(Objects::nonNull).mapToLong(ISheetValue::getStartDate).max().orElse(0L);
    }

    /**
     * @return the end (ns) of the latest of the current values, 0 without values
     */
    @Override
    public long getEndTime() {
        return m_Values.values().stream().filter(Objects::nonNull).mapToLong(ISheetValue::getEndDate).max().orElse(0L);
    }

    @Override
    public boolean supportsWaveforms() {
        return false;
    }

    @Override
    public void addWaveform(final ValueType valueType) {
        // no waveforms
    }

    @Override
    public void removeWaveform(final ValueType valueType) {
        // no waveforms
    }

    @Override
    public float[] getWaveform(final ValueType valueType) {
        return new float[0];
    }
}
