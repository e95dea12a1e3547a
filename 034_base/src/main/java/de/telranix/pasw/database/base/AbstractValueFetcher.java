/*
 * Reads stored values of a device and, when a timebase is requested that is not stored as such,
 * builds it by accumulating stored series into slots of the requested timebase.
 * getAggregatedValues picks the value descriptions of the type whose time caches hold data in the
 * range. It then either reads one matching series directly, or collects ValueSequenceLists per
 * description and feeds each through a DataAccumulator that writes into one shared result list.
 * With several descriptions, the range is split so that each piece is read from one description
 * only. Subclasses supply the five-argument getValues that reads a single series.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.base.aggregation.DataAccumulationLogger;
import de.telranix.pasw.database.base.aggregation.DataAccumulator;
import de.telranix.pasw.database.base.aggregation.IAccumulateHolder;
import de.telranix.pasw.database.base.aggregation.ProgressPerValue;
import de.telranix.pasw.database.base.aggregation.ValueSequenceList;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueHelper;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Provides the interface to fetch values from the database.
 *
 */
public abstract class AbstractValueFetcher implements IValueFetcher {

    /**
     * Device whose value descriptions, time caches and base device are consulted by every lookup
     * here.
     */
    protected final DeviceInformation m_DeviceInformation;
    /**
     * Defaults to true, so transformValueType maps requested types to ones the device offers
     * unless allowValueTypeTransformation switches it off.
     */
    private boolean m_AllowValueTypeTransformation = true;

    @Override
    public void allowValueTypeTransformation(boolean allowTransformation) {
        m_AllowValueTypeTransformation = allowTransformation;
    }

    public AbstractValueFetcher(DeviceInformation di) {
        m_DeviceInformation = di;
    }

    /**
     * True only when the ranges share a section of positive length; ranges that merely touch do
     * not count, e.g. [0,10] and [10,20] give a smaller end of 10, which is not greater than the
     * larger start of 10.
     */
    private static boolean hasOverlap(TimeRange range1, TimeRange range2) {
        // Overlap is if both ranges have a common section.
        return (Math.min(range1.getEndTime(), range2.getEndTime())
                > Math.max(range1.getStartTime(), range2.getStartTime()));
    }

    /**
     * The direct path is taken only when exactly one description matches and its timebase equals
     * the requested one, and only there are offset and limit applied. Otherwise every series found
     * is accumulated into a new accumulated-value list, and with no matching description that list
     * stays empty.
     */
    @Override
    public IValueList getAggregatedValues(ValueType vType, int timebase, boolean online,
            long start, long end, int offset, int limit) throws StorageException {
        List<ValueDescription> valueDescriptionsInTimeRange = findValueDescriptionsInTimeRange(start, end, vType);
        if (valueDescriptionsInTimeRange.size() == 1
                && valueDescriptionsInTimeRange.get(0).getTimeBase() == timebase) {
            return getValues(vType, timebase, online, start, end, offset, limit);
        }
        ValueList valueList = new ValueList(m_DeviceInformation, this, vType, timebase, online, true /* accumulated values */);

        // Each ValueSequenceList holds one description's values over one piece of the range, so a
        // description can contribute several lists.
        List<ValueSequenceList> valueLists = getValueListIntern(start, end, valueDescriptionsInTimeRange);
        for (ValueSequenceList vsList : valueLists) {
            handleAccumulation(vType, timebase, start, end, vsList, valueList);
        }
        return valueList;
    }

    /**
     * Supplies the type of the result list in getValues; with transformation switched off the
     * requested type is returned unchanged.
     */
    protected ValueType transformValueType(ValueType valueType) {
        return m_AllowValueTypeTransformation ? ITypeMappingService.mapToAvailableType(valueType, m_DeviceInformation.getDevice()) : valueType;
    }

    /**
     * Find all ValueDescriptions relevant for the time range given
     *
     * @param start
     * @param end
     * @param vType
     * @return all value descriptions with values in the time range
     */
    @Override
    public List<ValueDescription> findValueDescriptionsInTimeRange(long start, long end, ValueType vType) {
        assert vType != null;

        IValueDescCache descCache = m_DeviceInformation.getValueDescCache();
        // Sorting by the reverse of TimeBaseComparator fixes the order in which a
        // multi-description fetch lets descriptions claim parts of the range.
        List<ValueDescription> valueDescriptions = descCache.getValueDescriptions(vType.getValue(), true).
                stream().
                sorted(new ValueDescription.TimeBaseComparator().reversed()).
                collect(Collectors.toList());

        // Keeps descriptions whose type matches by getType and whose time cache has data in the
        // requested range.
        return valueDescriptions.stream().
                filter(desc -> matchesType(desc, vType)).
                filter(vd -> isInTimeRange(start, end, descCache, vd)).
                collect(Collectors.toList());
    }

    /**
     * The range length is reduced by integer division by 1_000_000_000 and must be at least the
     * description's timebase, e.g. a range of 900_000_000_000 gives 900, which admits timebase 900
     * but not 3600. A StorageException from the time cache is logged and the description counts as
     * outside the range.
     */
    protected boolean isInTimeRange(long start, long end, IValueDescCache descCache, ValueDescription vDesc) {
        boolean result = false;

        //TimeRange only make sense if the timerange requested is not smaller than the valuedescriptions timebase
        boolean isValidTimeRange = (((end - start) / 1_000_000_000) >= vDesc.getTimeBase());

        try {
            result = isValidTimeRange && descCache.getValueTimeCache(vDesc.getValueID()).hasTimeInTimeRange(new TimeRange(start, end));
        } catch (StorageException ex) {
            Logger.getLogger(AbstractValueFetcher.class.getName())
                    .log(Level.WARNING, "error reading ValueTimeCache", ex);
        }

        return result;
    }

    /**
     * Only the getType() part of the two value types is compared.
     */
    protected boolean matchesType(ValueDescription desc, ValueType vType) {
        return vType.getType().equals(
                desc.getValueType().getType());
    }

    /**
     * A single description skips time-cache splitting and is read over the whole range.
     */
    private List<ValueSequenceList> getValueListIntern(long start, long end, List<ValueDescription> vds) throws StorageException {
        TimeRange tr = new TimeRange(start, end);
        return vds.size() == 1 ? getValueListInternSingleVD(tr, vds) : getValueListInternMultiVD(tr, vds);
    }

    private List<ValueSequenceList> getValueListInternSingleVD(TimeRange tr, List<ValueDescription> vds) throws StorageException {
        ArrayList<ValueSequenceList> valueLists = new ArrayList<>();
        // There is only one VD here.
        process(vds.get(0), tr, valueLists);
        return valueLists;
    }

    private List<ValueSequenceList> getValueListInternMultiVD(TimeRange tr, List<ValueDescription> vds) throws StorageException {
        // The pending queue starts with the whole range; each description takes the pieces its
        // cache covers and the rest passes to the next, so every piece is read from at most one
        // description.
        LinkedList<TimeRange> timeRangesToCompute = new LinkedList<>();
        timeRangesToCompute.push(tr);
        ArrayList<ValueSequenceList> valueLists = new ArrayList<>();
        for (ValueDescription vd : vds) {
            processValueDescription(vd, timeRangesToCompute, valueLists);
        }
        // Fill the gaps that remain for all higher timebases
        int size = valueLists.size();
        // Every list is offered every list, itself included, through
        // addLastValueFromOtherTimebaseIfSuccessor, with both indices walking from the last list
        // to the first.
        for (int i = size - 1; i >= 0; i--) {
            for (int j = size - 1; j >= 0; j--) {
                valueLists.get(i).addLastValueFromOtherTimebaseIfSuccessor(valueLists.get(j));
            }
        }
        return valueLists;
    }

    /**
     * Drains the pending queue: a piece overlapping a cached range is cut to that range and read,
     * and the cut-off remainders are pushed onto the head of the same queue so this description
     * tries them again in this loop. Pieces it cannot serve are parked and put back only after the
     * loop, which ends the loop and hands them to the next description. Example: pending [0,100]
     * with a cache holding only [20,60] reads [20,60], then parks [0,20] and [60,100].
     */
    private void processValueDescription(ValueDescription vd, LinkedList<TimeRange> timeRangesToCompute, List<ValueSequenceList> valueLists) throws StorageException {
        ValueTimeCache valueTimeCache = m_DeviceInformation.getValueDescCache().getValueTimeCache(vd.getValueID());
        ArrayList<TimeRange> notInValueTimeCache = new ArrayList<>();
        while (timeRangesToCompute.peek() != null) {
            TimeRange trToCompute = timeRangesToCompute.poll();

            if (valueTimeCache.hasTimeInTimeRange(trToCompute)) {
                boolean isCropped = false;

                // Only the first overlapping cached range is used per piece; the break stops the
                // piece being read twice, and further cached ranges are reached through the
                // remainders.
                for (TimeRange vtcTimeRange : valueTimeCache.getTimeRanges()) {
                    if (!hasOverlap(vtcTimeRange, trToCompute)) {
                        continue;
                    }

                    TimeRange croppedTimeRange = cropTimeRange(trToCompute, vtcTimeRange, timeRangesToCompute);

                    if (croppedTimeRange != null) {
                        process(vd, croppedTimeRange, valueLists);
                        isCropped = true;
                        break;
                    }
                }
                if (!isCropped) {
                    notInValueTimeCache.add(trToCompute);
                }
            } else {
                notInValueTimeCache.add(trToCompute);
            }
        }

        timeRangesToCompute.addAll(notInValueTimeCache);
    }

    /**
     * Reads one description's values over the piece with the five-argument getValues and tags the
     * list with that description's timebase; a piece yielding no values adds no list.
     */
    private void process(ValueDescription vd, TimeRange trToCompute, List<ValueSequenceList> valueLists) throws StorageException {
        IValueList values = getValues(vd.getValueType(), vd.getTimeBase(), vd.isOnline(),
                trToCompute.getStartTime(), trToCompute.getEndTime());
        ValueSequenceList valueList = new ValueSequenceList(vd.getTimeBase());
        values.stream().forEach(valueList::add);
        if (!valueList.isEmpty()) {
            valueLists.add(valueList);
        }
    }

    /**
     * This function intended usage is cropping given time ranges to fit matching ones. It fits inner time range inside
     * the outer time range. Any time range out of inner fit will be added to rest. Rest can be empty, containing one
     * or two ranges depending on inner and outer ranges configuration.
     *
     * @param outer the time range to crop
     * @param inner
     * @param rest time ranges that lie outside of the result.
     * @return returns the inner range that lies inside outer time range, can return null, if there is no overlapping.
     */
    private TimeRange cropTimeRange(TimeRange outer, TimeRange inner, LinkedList<TimeRange> rest) {
        long outerStart = outer.getStartTime();
        long outerEnd = outer.getEndTime();
        long innerStart = inner.getStartTime();
        long innerEnd = inner.getEndTime();

        // Examples with outer [0,100]: inner [20,60] pushes [0,20], then [60,100], and returns
        // [20,60]; inner [0,50] pushes only [50,100], since an equal start is not adjusted; an
        // inner range covering outer returns outer and pushes nothing.
        boolean overlap = false;
        if (innerStart <= outerStart && innerEnd >= outerEnd) {
            overlap = true;
        } else {
            // adjust start
            if ((innerStart > outerStart) && (innerStart < outerEnd)) {
                rest.push(new TimeRange(outerStart, innerStart));
                overlap = true;
            }
            // adjust end
            if ((innerEnd < outerEnd) && (innerEnd > outerStart)) {
                rest.push(new TimeRange(innerEnd, outerEnd));
                overlap = true;
            }
        }

        final TimeRange tr;
        if (overlap == false) {
            tr = null;
        } else {
            tr = new TimeRange(Math.max(outerStart, innerStart), Math.min(outerEnd, innerEnd));
        }
        return tr;
    }

    /**
     * The DataAccumulator writes into valueList in slots of newTimebase over the range; slotStart,
     * slotEnd and holder mirror its current slot and are refreshed after every call that can move
     * it.
     */
    private void handleAccumulation(ValueType valueType, int newTimebase, long start,
            long end, ValueSequenceList vsList, ValueList valueList) throws StorageException {
        int oldTimebase = vsList.getTimeBase();
        TimeRange timeRange = new TimeRange(start, end);
        IValue iValue = ValueHelper.valueTypeToIValueWithDevice(valueType, m_DeviceInformation);

        DataAccumulator dataAccumulator = new DataAccumulator(iValue, timeRange, newTimebase, valueList);
        Optional<IAccumulateHolder> holder = dataAccumulator.getCurrentAccumulationHolder();

        long slotStart = dataAccumulator.getCurrentSlotStart();
        long slotEnd = dataAccumulator.getCurrentSlotEnd();

        // Log the accumulation info
        DataAccumulationLogger.logValueAccumulationInfo(timeRange.getStartTime(), timeRange.getEndTime(), valueType, oldTimebase, newTimebase);

        try {
           // Starting at -1 means that, with assertions on, the first value must start at 0 or
           // later.
           long lastStart = -1l;
           for (Value v : vsList) {
                long valStart = v.getStartDate();
                long valEnd = v.getEndDate();

                // The assertion tests the hypothesis that the vsList is sorted ascending
                // If it is sorted descending the vsList needs to be reversed!
                assert valStart > lastStart : "Start time of value is not ascending!";
                lastStart = valStart;

                // New slot for the next timebase
                if (valStart >= slotEnd) {
                    // A value starting at or after the current slot end makes the accumulator open
                    // a new slot first; Finished from that call ends the whole series.
                    ProgressPerValue slotIsFull = dataAccumulator.processForNewTimebaseSlot(v);
                    if (finishedProcessingValue(slotIsFull)) {
                        break;
                    }

                    slotStart = dataAccumulator.getCurrentSlotStart();
                    slotEnd = dataAccumulator.getCurrentSlotEnd();
                    holder = dataAccumulator.getCurrentAccumulationHolder();
                }

                // Within the timebase slot
                if ((slotStart < valEnd) && (valEnd <= slotEnd)) {
                    // A value ending inside the slot, e.g. [600,900] in slot [0,900], is added to
                    // the current slot; the end bound is inclusive, so a value ending exactly at
                    // the slot end takes this branch and not the next.
                    ProgressPerValue isOverlapping = dataAccumulator.processForCurrentTimebaseSlot(v);
                    if (finishedProcessingValue(isOverlapping)) {
                        break;
                    }
                } // Between timebase slots
                else if ((valStart <= slotEnd) && (valEnd >= slotEnd)) {
                    // A value that starts within the slot and ends beyond it, e.g. [600,1200] in
                    // slot [0,900], goes to processForBetweenTimebaseSlots.
                    ProgressPerValue isOverlapping = dataAccumulator.processForBetweenTimebaseSlots(v);
                    if (finishedProcessingValue(isOverlapping)) {
                        break;
                    }
                } else {
                    // Values touching neither case, e.g. [-100,0] in slot [0,900] because an end
                    // equal to slotStart is excluded, are only logged.
                    DataAccumulationLogger.logValueSkipped(valStart, valEnd, slotStart, slotEnd);
                }

                slotStart = dataAccumulator.getCurrentSlotStart();
                slotEnd = dataAccumulator.getCurrentSlotEnd();
                holder = dataAccumulator.getCurrentAccumulationHolder();
            }

            // Purge last data accumulation holder values
            if (holder.isPresent()) {
                // The last slot's holder has not been stored by the loop, so its computed values
                // are stored here; leaving the loop on Finished also reaches this step.
                List<ValueDouble> liste = holder.get().computeAndGet();
                dataAccumulator.storeRelevantValues(liste);
            }
        } catch (StorageException ex) {
            DataAccumulationLogger.logAccumulationFailed(m_DeviceInformation, iValue, ex);
            throw ex;
        }
    }

    /**
     * Finished is the only state that stops the loop; every other ProgressPerValue lets it
     * continue with the next value.
     */
    private boolean finishedProcessingValue(ProgressPerValue accState) {
        return (ProgressPerValue.Finished == accState);
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online,
            long start, long end, int offset, int limit) throws StorageException {
        // Devices inheriting from a parent read through the base device's fetcher with the
        // untransformed type. Without a base device, the device's own values of the range are read
        // with the transformed type, and offset and limit are then applied in memory.
        if (m_DeviceInformation.inheritsValuesFromParent()) {
            // The base device's DeviceInformation comes from its lookup; a device that inherits
            // but has no base device falls through to reading its own values below.
            Optional<IDevice> baseDevice = m_DeviceInformation.getBaseDevice();
            if(baseDevice.isPresent()) {
                return ((DeviceInformation)baseDevice.get().getLookup().lookup(DeviceInformation.class)).getValueFetcher().getValues(vType, timebase, online, start, end, offset, limit);
            }
        }  
        ValueList result = new ValueList(m_DeviceInformation, this, transformValueType(vType), timebase, online);
        // The offset is skipped before the limit applies, e.g. offset 10 and limit 5 keep the 11th
        // to 15th values; a negative offset or limit makes the stream throw
        // IllegalArgumentException.
        getValues(result.getValueType(), timebase, online, start, end).stream().skip(offset).limit(limit).forEach(result::add);
        return result;
    }
}
