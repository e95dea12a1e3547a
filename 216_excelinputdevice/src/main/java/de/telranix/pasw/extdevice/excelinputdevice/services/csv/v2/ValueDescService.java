/*
 * Builds and caches value descriptions for the sheets configured in this device's content service,
 * and builds time-range caches per value ID from the stored sheet values. The description maps are
 * built lazily by fillCache under m_LockValuesMultiMapAndValueDesc and dropped by
 * invalidateDescriptionCache, after which the next getter rebuilds them. getValueTimeCache uses
 * those maps to turn an ID back into a value. It then loads that sheet's values into a Guava cache
 * once per ID, and the entry stays until resetTimeCache clears it. Nothing is persisted: the save
 * and connection hooks do nothing.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueIdProperties;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public class ValueDescService extends BaseService implements IValueDescCache {
    
    //m_ValuesMultiMap and m_ValueDesc are both helpers to access the datasource info with different access patterns
    private ListMultimap<Values, ValueDescription> m_ValuesMultiMap = null;
    /**
     * Both maps are null until fillCache runs, and null again after invalidateDescriptionCache;
     * every reader checks for null inside the lock and rebuilds.
     */
    private Map<Integer, ValueDescription> m_ValueDesc = null;

    /**
     * Guards building, reading and clearing of both description maps together.
     */
    private final Object m_LockValuesMultiMapAndValueDesc = new Object();

    /**
     * Unbounded cache of time ranges keyed by value ID; an entry is built by initValueTimeCache on
     * first request and kept until resetTimeCache.
     */
    private final Cache</* m_ValueID */Integer, ValueTimeCache> m_ValueTimeCacheHolder = CacheBuilder.newBuilder()
            .build();
    
    public ValueDescService(final IDevice device) {
        super(device);
    }

    /**
     * Builds the value descriptions of all configured sheets and fills both internal maps.
     */
    private void fillCache(final IContentService content) {
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        final List<ISheetInfo> loadConfigs = content.loadConfigs();
        m_ValueDesc = new HashMap<>();
        m_ValuesMultiMap = ArrayListMultimap.create();
        // IDs come from this counter, which restarts at 0 on each rebuild and gives one ID per
        // timebase; sheets without a value take none. For configs [value A at Minutely5, no value,
        // value B hourly], A gets ID 0 with timebase 300 and B gets ID 1 with 3600.
        final AtomicInteger counter = new AtomicInteger(0);
        for (ISheetInfo si : loadConfigs) {
            final Optional<IValue> ival = si.getValue();
            
            ival.ifPresent(v -> {
                final Optional<ValueType> valueType = bridge.getValueType(v);
                assert valueType.isPresent() : "No backport for IValue " + v;
                
                //retrieve period and convert to timebases
                final Integer[] suitableTimebases;
                // Timebases are in seconds: Minutely1 gives 60, Minutely5 300, Minutely10 600,
                // Minutely15 900, and every other period falls back to 3600.
                switch (si.getPeriod()) {
                    case Minutely1:
                        suitableTimebases = new Integer[]{60};
                        break;
                    case Minutely5:
                        suitableTimebases = new Integer[]{5 * 60};
                        break;
                    case Minutely10:
                        suitableTimebases = new Integer[]{10 * 60};
                        break;
                    case Minutely15:
                        suitableTimebases = new Integer[]{15 * 60};
                        break;
                    default:
                        suitableTimebases = new Integer[]{60 * 60};
                }
                
                //copy the valuetype via the non-caching factory
                final ValueType vtOrig = valueType.get();
                // The descriptions store this copy, not the bridged instance, with value, type,
                // name and unit carried over.
                final ValueType vt = ValueType.valueOfNonCaching(vtOrig.getValue(), vtOrig.getType());
                vt.setName(vtOrig.getName());
                vt.setUnit(vtOrig.getUnit());

                //fill internal maps
                final List<ValueDescription> collect = Stream.of(suitableTimebases)
                        .map(tb -> {
                            int id = counter.getAndIncrement();
                            final ValueDescription vDesc = new ValueDescription();

                            vDesc.setValueType(vt);
                            vDesc.setValueID(id);
                            vDesc.setTimeBase(tb);

                            // Each description is registered here by ID and, through the collected
                            // list, under its Values key below, so both maps hold the same
                            // objects.
                            m_ValueDesc.put(id, vDesc);
                            return vDesc;
                        })
                        .collect(Collectors.toList());
                m_ValuesMultiMap.putAll(vt.getValue(), collect);
            });
        }
    }

    public int getValueID(final ValueType type, final int timebase, final boolean online, final ValuePrecision precision) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int getValueID(final ValueType type, final int timebase, final boolean online) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public ValueIdProperties getValueIdProperties(final ValueType type, final int timebase, final boolean online) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int insertValueID(ValueType type, int timebase, boolean online, ValuePrecision valuePrecision) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List<ValueDescription> getValueDescriptions() {
        final Collection<ValueDescription> values;
        synchronized (this) {
            final IContentService service = getDevice().getLookup().lookup(IContentService.class);
            // The null check and the fill both happen inside the lock, so concurrent first callers
            // build the maps only once.
            synchronized (m_LockValuesMultiMapAndValueDesc) { //cache multimap of descriptions
                if (m_ValuesMultiMap == null) {
                    fillCache(service);
                }

                values = m_ValuesMultiMap.values();
            }
        }
        // The caller gets its own list, so changing it does not touch the cached multimap.
        return new ArrayList<>(values);
    }

    public List<ValueDescription> getValueDescriptions(final Values value) {
        final List<ValueDescription> values;
        synchronized (this) {
            final IContentService service = getDevice().getLookup().lookup(IContentService.class);
            synchronized (m_LockValuesMultiMapAndValueDesc) { //cache multimap of descriptions
                if (m_ValuesMultiMap == null) {
                    fillCache(service);
                }
                // ListMultimap.get yields an empty list for an unknown key, so an unconfigured
                // value gives an empty list, not null.
                values = new ArrayList<>(m_ValuesMultiMap.get(value));
            }
        }
        return values;
    }

    public ValueTimeCache getValueTimeCache(final int valueID) throws StorageException {
        synchronized (this) {
            final IContentService service = getDevice().getLookup().lookup(IContentService.class);
            synchronized (m_LockValuesMultiMapAndValueDesc) { //cache multimap of descriptions
                if (m_ValueDesc == null) {
                    fillCache(service);
                }
            }
        }
        try {
            // Guava runs the loader only when the ID has no entry, so the sheet values are read
            // once per ID until resetTimeCache. A checked exception from the loader arrives
            // wrapped in ExecutionException and is rethrown as StorageException.
            return m_ValueTimeCacheHolder.get(valueID, initValueTimeCache(valueID));
        } catch (final ExecutionException ex) {
            throw new StorageException("Error accessing ValueTimeCache", ex);
        }
    }
    
    private Callable<ValueTimeCache> initValueTimeCache(final int valueID) {
        return () -> {
            final ValueTimeCache vtc = new ValueTimeCache();
            final IContentService service = getDevice().getLookup().lookup(IContentService.class);

            ValueDescription vDesc;
            synchronized (m_LockValuesMultiMapAndValueDesc) {
                // The maps are checked again because invalidateDescriptionCache may have cleared
                // them after getValueTimeCache filled them.
                if (m_ValueDesc == null) {
                    fillCache(service);
                }
                vDesc = m_ValueDesc.get(valueID);
            }
            
            final IBridgeValueDescriptionToIValue bridge = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);
            // The description is turned back into an IValue so that the matching sheet config can
            // be looked up by it.
            final IValue ival = bridge.convert(vDesc, Optional.of(getDevice()));

            final Optional<ISheetInfo> sheetOpt = service.loadConfig(ival);

            sheetOpt.ifPresent(si -> {
                ISheetInfo.GapMode gapMode = si.getGapMode();
                ISheetInfo.InterpolationMode interpolationMode = si.getInterpolationMode();
                // Times are nanoseconds since the epoch; the horizon is now plus 24 hours, that is
                // 86400 seconds times 10^9.
                long now = ZonedDateTime.now().toEpochSecond() * 1000000000L;
                long nowPlus24h = now + 86400000000000L;

                Optional<List<ISheetValue>> values = service.loadValues(si.getUUID());
                values.ifPresent(vals -> {
                    vals.stream().forEach(val -> {
                        final long startTime = val.getStartDate();
                        // Values starting more than 24 hours ahead are ignored; each remaining
                        // value adds its own start-to-end range.
                        if (startTime <= nowPlus24h) {
                            addTimeRange(vtc, startTime, val.getEndDate());
                        }
                    });
                });

                // When gap mode is not NaN and the cache has a positive start time, the whole span
                // from its start time to its end time is added as one range, so gaps between sheet
                // values count as covered. With Constant interpolation or Zero gaps, the span is
                // also extended from the end time to the 24-hour horizon.
                if (gapMode != ISheetInfo.GapMode.NaN && vtc.getStartTime() > 0) {
                    addTimeRange(vtc, vtc.getStartTime(), vtc.getEndTime());

                    if (interpolationMode == ISheetInfo.InterpolationMode.Constant || gapMode == ISheetInfo.GapMode.Zero) {
                        addTimeRange(vtc, vtc.getEndTime(), nowPlus24h);
                    }
                }
            });
            return vtc;
        };
    }

    private void addTimeRange(final ValueTimeCache result, final long start, final long end) {
        result.addTimeRange(new TimeRange(start, end, false));
    }

    @Override
    public void resetTimeCache() {
        Logger.getLogger(ValueDescService.class.getName()).log(Level.FINE, "resetTimeCache ValueDescService......");
        // Only the time ranges are dropped; the description maps stay until
        // invalidateDescriptionCache.
        m_ValueTimeCacheHolder.invalidateAll();
    }

    public Cache<Integer, ValueTimeCache> getTimeCacheMap() {
        // Returns the cache instance itself, so invalidations or puts through it act on this
        // service's time cache.
        return m_ValueTimeCacheHolder;
    }

    public void updateTimesStore(final int valueID, final TimeRange timeRange) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void saveTimeCache(final Map<Integer, ValueTimeCache> map) throws StorageException {
        //nothing is saved here
    }

    public void setConnection(Connection conn) {
        //no database connection is used
    }
    
    @Override
    public void invalidateDescriptionCache() {
        // Nulling both maps under the same lock lets the next getter rebuild them with fresh IDs;
        // cached time ranges keyed by the old IDs remain until resetTimeCache.
        synchronized(m_LockValuesMultiMapAndValueDesc) {
            m_ValuesMultiMap = null;
            m_ValueDesc = null;
        }
    }
    
}
