package de.telranix.pasw.vmp.device.impl.service;

import com.google.common.base.Predicates;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueIdProperties;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.virtualcommon.services.api.IProgramServiceDependent;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;
import de.telranix.pasw.vmp.device.impl.VmpVirtualDeviceDescription;

import java.sql.Connection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * A service class for providing value descriptions and caching for the VMP device.
 * Implements IValueDescCache and IProgramServiceDependent interfaces.
 */
public class VmpValueDescService extends BaseService implements IValueDescCache, IProgramServiceDependent {

    /**
     * Constructor for the VmpValueDescService.
     *
     * @param device the device object
     */
    public VmpValueDescService(IDevice device) {
        super(device);
    }

    /**
     * Both maps are null until the first fill and again after invalidation. They are always
     * rebuilt together and share the same IDs.
     */
    private Map<ValueType, Map.Entry<ValueDescription, Integer>> m_VTMap = null;
    private Map<Integer, ValueDescription> m_ValueDesc = null;
    private VmpProgramService m_VmpPrgService = null;

    /**
     * Indicates whether different time bases are allowed.
     *
     * @return true if different time bases are allowed, false otherwise
     */
    private static boolean allowDifferentTimebases() {
        // Together with allowAggregation, this returns false, so findVDesc only picks a timebase
        // common to all sub devices, and getReqTimeCaches only uses caches with exactly that
        // timebase.
        return false;
    }

    /**
     * Indicates whether aggregation is allowed.
     *
     * @return true if aggregation is allowed, false otherwise
     */
    public static boolean allowAggregation() {
        return false;
    }

    /**
     * Fills the cache with value descriptions from the virtual device.
     */
    synchronized void fillCache() {
    
        // The program service is fetched again on every fill. Its validity is then used by the
        // readers to decide whether to refill.
        m_VmpPrgService = getDevice().getService(VmpProgramService.class);
        VmpVirtualDeviceDescription devDesc = m_VmpPrgService.getVirtualDeviceDescription();
        if (devDesc != null) {
            synchronized (this) {
                m_VTMap = new HashMap<>();
                m_ValueDesc = new HashMap<>();
                // IDs run 0, 1, 2, ... in the order of the value types and are given only to types
                // that got a description, so skipped types leave no gaps. Example: types A, B, C
                // where B has no common timebase gives A=0 and C=1. IDs can shift between fills
                // when that set changes.
                int counter = 0;
                for (ValueType vType : devDesc.getValueTypes()) {
                    ValueDescription vDesc = findVDesc(devDesc, vType);
                    if (vDesc != null) {
                        AbstractMap.SimpleEntry<ValueDescription, Integer> entry = new AbstractMap.SimpleEntry<>(vDesc, counter);
                        m_ValueDesc.put(counter, vDesc);
                        // The description carries its own ID, so it matches its key in
                        // m_ValueDesc.
                        vDesc.setValueID(counter);
                        counter++;
                        m_VTMap.put(vType, entry);
                    }
                }
            }
        }
    }

    /**
     * @inheritDoc Retrieves the ValueIdProperties for the specified value type, timebase, and online status.
     *
     * @param type the value type
     * @param timebase the timebase
     * @param online the online status
     * @return the ValueIdProperties
     * @throws StorageException if an error occurs while accessing storage
     */
    public ValueIdProperties getValueIdProperties(ValueType type, int timebase, boolean online) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * 
     * {@inheritDoc} Retrieves the value ID for the specified value type, timebase, and online status.
     *
     * @param type the value type
     * @param timebase the timebase
     * @param online the online status
     * @return the value ID
     * @throws StorageException if an error occurs while accessing storage
     */
    public int getValueID(ValueType type, int timebase, boolean online) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc} Retrieves the value ID for the specified value type, timebase, and online status.
     *
     * @param type the value type
     * @param timebase the timebase
     * @param online the online status
     * @param precision the value precision
     * @return the value ID
     * @throws StorageException if an error occurs while accessing storage
     */
    public int getValueID(ValueType type, int timebase, boolean online, ValuePrecision precision) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc} Inserts a value ID for the specified value type, timebase, and online status.
     *
     * @param type the value type
     * @param timebase the timebase
     * @param online the online status
     * @return the value ID
     * @throws StorageException if an error occurs while accessing storage
     */
    public int insertValueID(ValueType type, int timebase, boolean online, ValuePrecision valuePrecision) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * 
     * @return a list of ValueDescription id type and timebase
     */
    public List<ValueDescription> getValueDescriptions() {
        Map<ValueType, Map.Entry<ValueDescription, Integer>> map;
        synchronized (this) {
            // The cache is refilled when it is empty or when the program service reports it is no
            // longer valid.
            if (m_VTMap == null || m_VmpPrgService == null || !m_VmpPrgService.isValid()) {
                fillCache();
            }
            // A reference to the map is taken under the lock, and iteration happens outside it. A
            // refill swaps in new maps rather than changing this one.
            map = m_VTMap;
        }
        List<ValueDescription> result;
        if (map != null) {
            result = new ArrayList<>(map.size());
            for (Map.Entry<ValueDescription, Integer> entry : map.values()) {
                result.add(entry.getKey());
            }
        } else {
            result = new ArrayList<>(0);
        }
        return result;
    }

    /**
     * 
     * @return a list of ValueDescription descriptions for a specific type
     */
    @Override
    public List<ValueDescription> getValueDescriptions(Values value) {
        Map<ValueType, Map.Entry<ValueDescription, Integer>> map;
        synchronized (this) {
            if (m_VTMap == null || m_VmpPrgService == null || !m_VmpPrgService.isValid()) {
                fillCache();
            }
            map = m_VTMap;
        }
        List<ValueDescription> result;
        if (map != null) {
            result = new ArrayList<>(map.size());
            for (Map.Entry<ValueDescription, Integer> entry : map.values()) {
                // Keeps only descriptions whose value type is based on the requested Values.
                if (entry.getKey().getValueType().getValue().equals(value)) {
                    result.add(entry.getKey());
                }
            }
        } else {
            result = new ArrayList<>(0);
        }
        return result;
    }

    /**
     * 
     * @return the ValueDescription id and descriptions 
     */
    public Map<Integer, ValueDescription> getValueDesc() {
        return m_ValueDesc;
    }

    public VmpProgramService getVmpProgService() {
        return m_VmpPrgService;
    }

    /**
     * Retrieves the value time cache with multi-timebase data for the specified value ID.
     *
     * @param valueID the value ID
     * @return the value time cache with multi-timebase data
     * @throws StorageException if an error occurs while accessing storage
     */
    public ValueTimeCache getValueTimeCacheWithMultiTimebase(int valueID) throws StorageException {
        Map<Integer, ValueDescription> valueDesc;
        synchronized (this) {
            if (m_ValueDesc == null || m_VmpPrgService == null || !m_VmpPrgService.isValid()) {
                fillCache();
            }
            valueDesc = m_ValueDesc;
        }

        ValueTimeCache result = new ValueTimeCache();
        if (valueDesc != null) {
            ValueDescription vDesc = valueDesc.get(valueID);
            ValueType valueType = vDesc.getValueType();
            VmpVirtualDeviceDescription vdd = getVmpProgService().getVirtualDeviceDescription();
            List<VmpDeviceTimeCacheWrapper> deviceTimeCacheWrappers = getReqTimeCaches(vDesc);

            // Sub devices that use a default value for this type are left out. They neither bound
            // the time span nor cut gaps into it.
            List<ValueTimeCache> valueTimeCacheListWithoutDefault = deviceTimeCacheWrappers.stream()
                    .filter(dtcw -> vdd.hasDefaultValue(dtcw.getDevice(), valueType) == false)
                    .map(VmpDeviceTimeCacheWrapper::getCombinedValueTimeCache)
                    .toList();
            List<ValueTimeCache> valueTimeCacheList = deviceTimeCacheWrappers.stream()
                    .map(VmpDeviceTimeCacheWrapper::getCombinedValueTimeCache)
                    .toList();

            // Start is the earliest start and end the latest end of the non-default devices. If
            // all devices use defaults, all devices are used. With no devices at all, the span is
            // 0 to Long.MAX_VALUE.
            long min = valueTimeCacheListWithoutDefault.stream().mapToLong(ValueTimeCache::getStartTime).min().orElse(valueTimeCacheList.stream().mapToLong(ValueTimeCache::getStartTime).min().orElse(0L));
            long max = valueTimeCacheListWithoutDefault.stream().mapToLong(ValueTimeCache::getEndTime).max().orElse(valueTimeCacheList.stream().mapToLong(ValueTimeCache::getEndTime).max().orElse(Long.MAX_VALUE));

            List<TimeRange> invertedTimeRangesWithoutDefault = valueTimeCacheListWithoutDefault.stream()
                    .map(cvtc -> invertTimeRanges(cvtc.getTimeRanges()))
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());

            // The result starts as one span and then loses every gap of every non-default device,
            // leaving the times where all of them have data. Example: A has [10,20] and [30,40], B
            // has [15,35]. The span is 10..40, and removing A's gaps [0,10], [20,30], [40,MAX] and
            // B's gaps [0,15], [35,MAX] leaves [15,20] and [30,35].
            result.addTimeRange(new TimeRange(min, max));
            invertedTimeRangesWithoutDefault.forEach((result::removeTimeRanges));

        }
        return result;
    }

    /**
     * Inverts the time ranges.
     *
     * @param timeRanges the list of time ranges to be inverted
     * @return the list of inverted time ranges
     */
    List<TimeRange> invertTimeRanges(List<TimeRange> timeRanges) {
        // A device without any time ranges yields no gaps and therefore removes nothing from the
        // result.
        if (timeRanges.isEmpty()) {
            return Collections.emptyList();
        }

        List<TimeRange> invertedTimeRanges = new ArrayList<>();

        // Expects the ranges sorted by start time, as getCombinedValueTimeCache produces them.
        // Example: [10,20] and [30,40] invert to [0,10], [20,30] and [40,MAX].
        invertedTimeRanges.add(new TimeRange(0L, timeRanges.get(0).getStartTime()));

        for (int i = 0; i < timeRanges.size() - 1; i++) {
            invertedTimeRanges.add(new TimeRange(timeRanges.get(i).getEndTime(), timeRanges.get(i + 1).getStartTime()));
        }

        invertedTimeRanges.add(new TimeRange(timeRanges.get(timeRanges.size() - 1).getEndTime(), Long.MAX_VALUE));

        return invertedTimeRanges;
    }

    /**
     * 
     * @return A ValueTimeCache containing all values of the requested DeviceDescription
     * Consider two devices: DeviceA: valueType1(HW) and DeviceB: valueType(SW), the resulting ValueTimeCache approximates the intersection of the contained values
     */
    @Override
    public ValueTimeCache getValueTimeCache(int valueID) throws StorageException {
        return getValueTimeCacheWithMultiTimebase(valueID);
    }

    public void resetTimeCache() {
        // not yet supported
    }

    public void updateTimesStore(int valueId, TimeRange tr) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void saveTimeCache(Map<Integer, ValueTimeCache> tc) throws StorageException {
        //nothing to do here
    }

    /**
     * 
     * @param devDesc the VMP Device Description
     * @param vType The requested value type
     * @return a ValueDescription with the highest timebase common to the sub devices of the VMP device, or null if there is none
     */
    protected ValueDescription findVDesc(VmpVirtualDeviceDescription devDesc, ValueType vType) {
        // One timebase set per required value, each holding the timebases that device offers for
        // the same register number.
        List<Map.Entry<DeviceInformation, ValueType>> reqValues = devDesc.getRequiredValues(vType);
        List<TreeSet<Integer>> timebases = new ArrayList<>(reqValues.size());
        for (Map.Entry<DeviceInformation, ValueType> reqValue : reqValues) {
            TreeSet<Integer> timeSet = new TreeSet<>();
            timebases.add(timeSet);
            DeviceInformation device = reqValue.getKey();
            // A single required value without a device clears all sets, so no common timebase
            // exists and the result is null.
            if (device == null) //devices need to be provided for mandatory value types
            {
                timebases.clear();
                break;
            }
            Values value = reqValue.getValue().getValue();
            ValueType vTypeReq = reqValue.getValue();
            IValueDescCache valDescCache = device.getValueDescCache();
            if (valDescCache != null) {
                List<ValueDescription> valueDescriptions = valDescCache.getValueDescriptions(value);
                for (ValueDescription valueDesc : valueDescriptions) {
                    if (valueDesc.getValueType().getRegisterNumber() == vTypeReq.getRegisterNumber()) {
                        timeSet.add(valueDesc.getTimeBase());
                    }
                }
            }
        }
        TreeSet<Integer> similarTimebases = getSimilarTimebases(timebases);
        Integer chosenTimebase;
        if (allowAggregation() && similarTimebases.isEmpty()) {
            // Neither this branch nor the next is taken while allowAggregation and
            // allowDifferentTimebases return false.
            chosenTimebase = timebases.stream().filter(Predicates.not(TreeSet::isEmpty)).mapToInt(TreeSet::first).max().orElse(3600);
        } else if (allowDifferentTimebases() && similarTimebases.isEmpty()) {
            chosenTimebase = timebases.stream().filter(Predicates.not(TreeSet::isEmpty)).findFirst().map(TreeSet::first).orElse(null);
        } else {
            // Picks the highest common timebase, or null when the sub devices share none.
            chosenTimebase = similarTimebases.isEmpty() ? null : similarTimebases.last();
        }

        ValueDescription result;
        if (chosenTimebase != null) {
            result = new ValueDescription();
            result.setValueType(vType);
            result.setTimeBase(chosenTimebase);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 
     * @param timebases
     * @return a treeset containing the common timebases of the desired parameter
     */
    protected TreeSet<Integer> getSimilarTimebases(List<TreeSet<Integer>> timebases) {
        // No required values means no common timebase and therefore no description.
        if (timebases.isEmpty()) {
            return new TreeSet<>();
        }

        TreeSet<Integer> intersectSet = new TreeSet<>(timebases.get(0));
        // Intersects all sets, starting from a copy of the first. Example: {60, 900} and {900,
        // 3600} give {900}.
        timebases.stream().forEach(timebasesSet -> intersectSet.retainAll(timebasesSet));

        return intersectSet;
    }

    /**
     * 
     * @param vDesc ValueDescription for which the TimeCaches are requested
     * @return the list of TimeCaches needed for the given Valuedescription
     * @throws StorageException 
     */
    List<VmpDeviceTimeCacheWrapper> getReqTimeCaches(ValueDescription vDesc) throws StorageException {
        // Loads the description through the program service again on every call.
        VmpVirtualDeviceDescription devDesc = m_VmpPrgService.getVirtualDeviceDescription();
        List<VmpDeviceTimeCacheWrapper> result;
        if (devDesc != null) {
            List<Map.Entry<DeviceInformation, ValueType>> reqValues = devDesc.getRequiredValues(vDesc.getValueType());
            result = new ArrayList<>(reqValues.size());
            for (Map.Entry<DeviceInformation, ValueType> reqValue : reqValues) {
                DeviceInformation device = reqValue.getKey();
                VmpDeviceTimeCacheWrapper wrapper = new VmpDeviceTimeCacheWrapper(device);
                Values value = reqValue.getValue().getValue();
                ValueType vTypeReq = reqValue.getValue();
                IValueDescCache valDescCache = device.getValueDescCache();
                List<ValueDescription> valueDescriptions = valDescCache.getValueDescriptions(value);
                for (ValueDescription reqVD : valueDescriptions) {
                    // With aggregation off, only caches with exactly the chosen timebase and the
                    // same register number are added.
                    if (((allowAggregation() || reqVD.getTimeBase() == vDesc.getTimeBase()) && (reqVD.getValueType().getRegisterNumber() == vTypeReq.getRegisterNumber()))) {
                        wrapper.add(valDescCache.getValueTimeCache(reqVD.getValueID()));
                    }
                }
                // A wrapper is added even when no cache matched. Its empty combined cache then
                // cuts nothing from the result.
                result.add(wrapper);
            }
        } else {
            result = new ArrayList<>(0);
        }
        return result;
    }

    public void setConnection(Connection conn) {
    }

    /**
     * Invalidates the value description cache.
     */
    @Override
    public synchronized void invalidateDescriptionCache() {
        // Clearing the maps makes the next reader call fillCache.
        m_VTMap = null;
        m_ValueDesc = null;
        resetTimeCache();
    }

    /**
     * A wrapper class for managing time caches for a device.
     */
    static class DeviceTimeCacheWrapper {
        private final List<ValueTimeCache> m_TimeCaches = new ArrayList<>();
        private final DeviceInformation m_Device;

        public DeviceTimeCacheWrapper(DeviceInformation dev) {
            m_Device = dev;
        }

        void add(ValueTimeCache vtc) {
            m_TimeCaches.add(vtc);
        }

        public DeviceInformation getDevice() {
            return m_Device;
        }

        /**
         * @return ValueTimeCache instance which contains all merged time ranges of its device.
         */
        public ValueTimeCache getCombinedValueTimeCache() {
            ValueTimeCache combinedTimeCache = new ValueTimeCache();
            // Ranges from all caches are sorted by start time and copied into new TimeRange
            // objects before being added, so the source caches' ranges are not shared.
            m_TimeCaches.stream()
                    .flatMap(vtc -> vtc.getTimeRanges().stream())
                    .sorted(Comparator.comparing(TimeRange::getStartTime))
                    .map(tr -> new TimeRange(tr.getStartTime(), tr.getEndTime()))
                    .forEach(combinedTimeCache::addTimeRange);
            return combinedTimeCache;
        }
    }

    /**
     * A wrapper class for managing time caches for a sub device of the virtual device.
     */
    static class VmpDeviceTimeCacheWrapper {
        private final List<ValueTimeCache> m_TimeCaches = new ArrayList<>();
        private final DeviceInformation m_Device;

        public VmpDeviceTimeCacheWrapper(DeviceInformation dev) {
            m_Device = dev;
        }

        void add(ValueTimeCache vtc) {
            m_TimeCaches.add(vtc);
        }

        public DeviceInformation getDevice() {
            return m_Device;
        }

        /**
         * @return ValueTimeCache instance which contains all merged time ranges of its device.
         */
        public ValueTimeCache getCombinedValueTimeCache() {
            ValueTimeCache combinedTimeCache = new ValueTimeCache();
            // Ranges from all caches are sorted by start time and copied into new objects, which
            // gives invertTimeRanges the sorted order it expects.
            m_TimeCaches.stream()
                    .flatMap(vtc -> vtc.getTimeRanges().stream())
                    .sorted(Comparator.comparing(TimeRange::getStartTime))
                    .map(tr -> new TimeRange(tr.getStartTime(), tr.getEndTime()))
                    .forEach(combinedTimeCache::addTimeRange);
            return combinedTimeCache;
        }
    }
}
