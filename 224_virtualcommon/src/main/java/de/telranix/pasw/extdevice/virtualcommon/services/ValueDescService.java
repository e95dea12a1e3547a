package de.telranix.pasw.extdevice.virtualcommon.services;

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
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.api.IProgramServiceDependent;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Class for determination of the ValueIDs and their properties.
 */
public class ValueDescService extends BaseService implements IValueDescCache, IProgramServiceDependent {
    /**
     * Maps each value type to its description and value ID. Null means the cache must be rebuilt:
     * fillCache sets it and invalidateDescriptionCache clears it.
     */
    private Map<ValueType, Entry<ValueDescription, Integer>> m_VTMap = null;
    /**
     * Value ID to description, using the same IDs as the entries in m_VTMap.
     */
    private Map<Integer, ValueDescription> m_ValueDesc = null;
    private ProgramService m_PrgService = null;

    public ValueDescService(IDevice device) {
        super(device);
    }

    /**
     * The property is read on every call, so a change takes effect at the next cache fill. A
     * missing property means false.
     */
    private static boolean allowDifferentTimebases() {
        return Boolean.valueOf(System.getProperty("pasw-feature-vd-allow-different-timebases", "false"));
    }

    /**
     * Read on every call; a missing property means false. This switch affects both timebase choice
     * and which time caches are collected.
     */
    public static boolean allowAggregation() {
        return Boolean.valueOf(System.getProperty("pasw-feature-vd-allow-aggregation", "false"));
    }

    /**
     * Assigns value IDs 0, 1, 2 ... in getValueTypes order, skipping types with no chosen
     * timebase. For types A, B, C where B gets none, A=0 and C=1. If the description is null, the
     * maps keep their previous state.
     */
    synchronized void fillCache() {
        // fetch the program service before accessing its device description
        m_PrgService = getDevice().getService(ProgramService.class);

        VirtualDeviceDescription devDesc = m_PrgService.getDeviceDescription();
        if (devDesc != null) {
            synchronized (this) {
                m_VTMap = new HashMap<>();
                m_ValueDesc = new HashMap<>();
                int counter = 0;
                for (ValueType vType : devDesc.getValueTypes()) {
                    ValueDescription vDesc = findVDesc(devDesc, vType);
                    if (vDesc != null) {
                        AbstractMap.SimpleEntry<ValueDescription, Integer> entry
                                = new AbstractMap.SimpleEntry<>(vDesc, counter);
                        m_ValueDesc.put(counter, vDesc);
                        // The description carries the same ID that keys m_ValueDesc, so callers
                        // can look it up again.
                        vDesc.setValueID(counter);
                        counter++;
                        m_VTMap.put(vType, entry);
                    }
                }
            }
        }
    }

    /**
     * Not implemented.
     */
    public ValueIdProperties getValueIdProperties(ValueType type, int timebase, boolean online) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented.
     */
    public int getValueID(final ValueType type, final int timebase, boolean online) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented.
     */
    public int getValueID(final ValueType type, final int timebase, boolean online, ValuePrecision precision) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Method for inserting new ValueIDs is not implemented
     */
    public int insertValueID(ValueType type, int timebase, boolean online, ValuePrecision valuePrecision) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List<ValueDescription> getValueDescriptions() {
        Map<ValueType, Entry<ValueDescription, Integer>> map;
        synchronized (this) {
            // Rebuild when never filled, when invalidated, or when the program service reports
            // itself invalid.
            if (m_VTMap == null || m_PrgService == null || !m_PrgService.isValid()) {
                fillCache();
            }
            map = m_VTMap; // always fetch the map for null-safety reasons
        }

        List<ValueDescription> result;
        if (map != null) {
            result = new ArrayList<>(map.size());
            // Iterates the local reference, so an invalidation during the loop does not affect
            // this read.
            for (Entry<ValueDescription, Integer> entry : map.values()) {
                result.add(entry.getKey());
            }
        } else {
            result = new ArrayList<>(0);
        }
        return result;
    }

    @Override
    public List<ValueDescription> getValueDescriptions(Values value) {
        Map<ValueType, Entry<ValueDescription, Integer>> map;
        synchronized (this) {
            if (m_VTMap == null || m_PrgService == null || !m_PrgService.isValid()) {
                fillCache();
            }
            map = m_VTMap;

        }

        List<ValueDescription> result;
        if (map != null) {
            result = new ArrayList<>(map.size());
            for (Entry<ValueDescription, Integer> entry : map.values()) {
                // Keeps only descriptions whose value matches, regardless of type or register.
                if (entry.getKey().getValueType().getValue().equals(value)) {
                    result.add(entry.getKey());
                }
            }
        } else {
            result = new ArrayList<>(0);
        }
        return result;
    }

    public Map<Integer, ValueDescription> getValueDesc() {
        return m_ValueDesc;
    }

    public ProgramService getProgService() {
        return m_PrgService;
    }

    /**
     * Method gets the TimeRanges collected from {@link #getReqTimeCaches(de.telranix.pasw.database.ValueDescription)}
     * It first extracts a warped "start and end" time for those TimeRanges collected from the devices with default values
     * and without default values, and then collects areas which are NOT in that range and removes it from
     * all the times ranges collected. This way we get only removing the time stamps that are really not present.
     *
     * It is important to have a copy of the time ranges to be modified as its called many times. Otherwise, if we
     * modify the same(shallow) copy, it'll be an accumulative removal of the time ranges and it'll result into
     * no time ranges.
     *
     *
     * @param valueID
     * @return the filtered ValueTimeCache
     * @throws StorageException
     */
    public ValueTimeCache getValueTimeCacheWithMultiTimebase(final int valueID) throws StorageException {
        Map<Integer, ValueDescription> valueDesc;
        synchronized (this) {
            if (m_ValueDesc == null || m_PrgService == null || !m_PrgService.isValid()) {
                fillCache();
            }
            valueDesc = m_ValueDesc;
        }
        // Stays empty when no descriptions exist.
        ValueTimeCache result = new ValueTimeCache();
        ValueDescription vDesc = valueDesc != null ? valueDesc.get(valueID) : null;
        if (vDesc != null) {
            ValueType valueType = vDesc.getValueType();
            VirtualDeviceDescription vdd = getProgService().getDeviceDescription();
            List<DeviceTimeCacheWrapper> deviceTimeCacheWrappers = getReqTimeCaches(vDesc);
            List<ValueTimeCache> valueTimeCacheListWithoutDefault = deviceTimeCacheWrappers.stream()
                    .filter(dtcw -> !vdd.hasDefaultValue(dtcw.getDevice(), valueType))
                    .map(DeviceTimeCacheWrapper::getCombinedValueTimeCache).collect(Collectors.toList());
            List<ValueTimeCache> valueTimeCacheList = deviceTimeCacheWrappers.stream()
                    .map(DeviceTimeCacheWrapper::getCombinedValueTimeCache).collect(Collectors.toList());
            // The span comes from devices without default values. If every device has a default,
            // it falls back to all devices. With no devices it is 0..Long.MAX_VALUE. Example:
            // ranges [100,500] and [200,800] give [100,800].
            long min = valueTimeCacheListWithoutDefault.stream()
                    .mapToLong(ValueTimeCache::getStartTime)
                    .min().orElse(valueTimeCacheList.stream().mapToLong(ValueTimeCache::getStartTime).min().orElse(0));
            long max = valueTimeCacheListWithoutDefault.stream()
                    .mapToLong(ValueTimeCache::getEndTime)
                    .max().orElse(valueTimeCacheList.stream().mapToLong(ValueTimeCache::getEndTime).max().orElse(Long.MAX_VALUE));
            // Only devices without a default value punch gaps, since a default covers their
            // missing times. A device with no time ranges contributes no gaps.
            List<TimeRange> invertedTimeRangesWithoutDefault = valueTimeCacheListWithoutDefault.stream()
                    .map(cvtc -> invertTimeRanges(cvtc.getTimeRanges())).flatMap(Collection::stream).collect(Collectors.toList());
            // Start from the whole span, then cut out every gap found above.
            result.addTimeRange(new TimeRange(min, max));
            invertedTimeRangesWithoutDefault.forEach(result::removeTimeRanges);
        }
        return result;
    }

    /**
     * Expects ranges sorted by start and non-overlapping. Example: [10,20],[30,40] gives
     * [0,10],[20,30],[40,MAX]. An empty list yields no gaps.
     */
    List<TimeRange> invertTimeRanges(List<TimeRange> timeRanges) {
        if (timeRanges.isEmpty()) {
            return Collections.emptyList();
        }
        List<TimeRange> invertedTimeRanges = new ArrayList<TimeRange>();
        invertedTimeRanges.add(new TimeRange(0L, timeRanges.get(0).getStartTime()));
        for (int i = 0; i < timeRanges.size() - 1; i++) {
            invertedTimeRanges.add(new TimeRange(timeRanges.get(i).getEndTime(), timeRanges.get(i + 1).getStartTime()));
        }
        invertedTimeRanges.add(new TimeRange(timeRanges.get(timeRanges.size() - 1).getEndTime(), Long.MAX_VALUE));
        return invertedTimeRanges;
    }

    /**
     * Delegator method to the real Method
     * {@link #getValueTimeCacheWithMultiTimebase(int)}
     *
     * @param valueID
     * @return the ValueTimeCache with the TimeRanges for the Value
     * @throws StorageException
     */
    @Override
    public ValueTimeCache getValueTimeCache(final int valueID) throws StorageException {
        return getValueTimeCacheWithMultiTimebase(valueID);
    }

    public void resetTimeCache() {
        // no operation
    }

    public void updateTimesStore(final int valueID, final TimeRange timeRange) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void saveTimeCache(Map<Integer, ValueTimeCache> map) throws StorageException {
        // no operation
    }

    /**
     * Collects, per required device, the timebases it offers for the matching register, then picks
     * one. Returns null when no timebase is chosen.
     */
    protected ValueDescription findVDesc(VirtualDeviceDescription devDesc, ValueType vType) {
        List<Entry<DeviceInformation, ValueType>> reqValues = devDesc.getRequiredValues(vType);

        List<TreeSet<Integer>> timebases = new ArrayList<TreeSet<Integer>>(reqValues.size());

        for (Entry<DeviceInformation, ValueType> reqValue : reqValues) {
            TreeSet<Integer> timeSet = new TreeSet<Integer>();
            timebases.add(timeSet);
            DeviceInformation device = reqValue.getKey();
            // A required value without a device drops all collected sets. Only the aggregation
            // fallback of 3600 can still yield a timebase.
            if (device == null) {
                timebases.clear();
                break;
            }
            Values value = reqValue.getValue().getValue();
            ValueType vTypeReq = reqValue.getValue();
            IValueDescCache valDescCache = device.getValueDescCache();
            // An empty set for a device makes the intersection below empty.
            if (valDescCache != null) { // devices without an own value description cache deliver no time bases
                List<ValueDescription> valueDescriptions = valDescCache.getValueDescriptions(value);
                for (ValueDescription valueDesc : valueDescriptions) {
                    // Only descriptions with the same register number count.
                    if (valueDesc.getValueType().getRegisterNumber() == vTypeReq.getRegisterNumber()) {
                        timeSet.add(valueDesc.getTimeBase());
                    }
                }
            }
        }
        TreeSet<Integer> similarTimebases = getSimilarTimebases(timebases);
        Integer chosenTimebase;
        // Takes each device's smallest timebase and uses the largest of them. Example: {60,900}
        // and {300} give 300. With no timebases at all, it uses 3600.
        if (allowAggregation() && similarTimebases.isEmpty()) {
            chosenTimebase = timebases.stream()
                    .filter(Predicates.not(TreeSet::isEmpty))
                    .mapToInt(TreeSet::first)
                    .max()
                    .orElse(3600);
        } else if (allowDifferentTimebases() && similarTimebases.isEmpty()) {
            // Uses the smallest timebase of the first device that has any, or null if none does.
            chosenTimebase = timebases.stream()
                    .filter(Predicates.not(TreeSet::isEmpty))
                    .findFirst()
                    .map(TreeSet::first)
                    .orElse(null);
        } else {
            // Uses the largest timebase common to all devices. Example: {60,900} and {60,900,3600}
            // give 900.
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
     * Method to get common time bases for all devices.
     *
     * @param timebases
     * @return the common time bases to be used along with the Value to be read
     */
    protected TreeSet<Integer> getSimilarTimebases(List<TreeSet<Integer>> timebases) {
        // No devices means no common timebase.
        if (timebases.isEmpty()) {
            return new TreeSet<>();
        }
        // intersect the time bases of all devices
        TreeSet<Integer> intersectSet = new TreeSet<>(timebases.get(0));
        // The first set intersects with itself unchanged; any empty set empties the result.
        timebases.stream().forEach((timebasesSet) -> {
            intersectSet.retainAll(timebasesSet);
        });
        return intersectSet;
    }

    /**
     * Method gets the TimeRange objects for all required values of a virtual device.
     *
     * The method generates a LIST of Devices and their cached times for each and every
     * valueType(register number) that each of them require. For eg. for VoltageRMS, it generates something like:
     *
     * Device1 : VoltageRMS1 [{Range1},{Range2},{Range3}], VoltageRMS2[{Range1},{Range2},{Range3}]
     * Device2 : VoltageRMS1 [{Range1},{Range2},{Range3}], VoltageRMS2[{Range1},{Range2},{Range3}], VoltageRMS3[{Range1},{Range2},{Range3}]
     * ... and so on
     * The method {@link #getValueTimeCacheWithMultiTimebase(int)}
     * then combines all the times by iterating through this list
     *
     * @param vDesc
     * @return A list of time caches for each and every device
     * @throws StorageException
     */
    List<DeviceTimeCacheWrapper> getReqTimeCaches(ValueDescription vDesc) throws StorageException {
        // One wrapper per required value that has a device, in getRequiredValues order. A wrapper
        // stays empty when nothing matches, which yields an empty combined cache.
        VirtualDeviceDescription devDesc = m_PrgService.getDeviceDescription();
        List<DeviceTimeCacheWrapper> result;
        if (devDesc != null) {
            List<Entry<DeviceInformation, ValueType>> reqValues = devDesc.getRequiredValues(vDesc.getValueType());
            result = new ArrayList<DeviceTimeCacheWrapper>(reqValues.size());
            for (Entry<DeviceInformation, ValueType> reqValue : reqValues) {
                DeviceInformation device = reqValue.getKey();
                if (device == null) {
                    continue;
                }
                DeviceTimeCacheWrapper wrapper = new DeviceTimeCacheWrapper(device);
                Values value = reqValue.getValue().getValue();
                ValueType vTypeReq = reqValue.getValue();
                IValueDescCache valDescCache = device.getValueDescCache();
                List<ValueDescription> valueDescriptions = valDescCache != null
                        ? valDescCache.getValueDescriptions(value) : Collections.<ValueDescription>emptyList();
                for (ValueDescription reqVD : valueDescriptions) {
                    // With aggregation, every timebase of the register is included; otherwise only
                    // the chosen timebase.
                    if ((allowAggregation() || reqVD.getTimeBase() == vDesc.getTimeBase())
                            && reqVD.getValueType().getRegisterNumber() == vTypeReq.getRegisterNumber()) {
                        wrapper.add(valDescCache.getValueTimeCache(reqVD.getValueID()));
                    }
                }
                result.add(wrapper);
            }
        } else {
            result = new ArrayList<DeviceTimeCacheWrapper>(0);
        }
        return result;
    }

    public void setConnection(Connection conn) {
    }

    @Override
    public synchronized void invalidateDescriptionCache() {
        // The next read rebuilds both maps and reassigns value IDs from 0.
        m_VTMap = null;
        m_ValueDesc = null;
        resetTimeCache();
    }
    /**
     * Groups all time caches collected for one required device.
     */
    static class DeviceTimeCacheWrapper {

        private final List<ValueTimeCache> m_TimeCaches;
        private final DeviceInformation m_Device;

        public DeviceTimeCacheWrapper(DeviceInformation dev) {
            m_TimeCaches = new ArrayList<>();
            m_Device = dev;
        }

        void add(ValueTimeCache vtc) {
            m_TimeCaches.add(vtc);
        }

        public DeviceInformation getDevice() {
            return m_Device;
        }

        /**
         * Ranges are sorted by start because invertTimeRanges relies on that order.
         */
        public ValueTimeCache getCombinedValueTimeCache() {
            ValueTimeCache combinedTimeCache = new ValueTimeCache();
            m_TimeCaches.stream().flatMap(vtc -> vtc.getTimeRanges().stream())
                    .sorted(Comparator.comparing(TimeRange::getStartTime))
                    // copy each TimeRange so the source caches stay unmodified
                    .map(tr -> new TimeRange(tr.getStartTime(), tr.getEndTime()))
                    .forEach(combinedTimeCache::addTimeRange);
            return combinedTimeCache;
        }
    }
}
