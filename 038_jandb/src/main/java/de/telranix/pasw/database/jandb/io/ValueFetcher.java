/*
 * Reads one device's stored data back from the file-based directories under the device path. Each
 * query builds a new directory reader (ValueDir, EventDir, TransientDir, SequenceDir or FlagDir)
 * for that path and hands it the DeviceInformation, the caller's collection and a row range.
 * Overloads without offset and limit use a zero-to-max range. The event, transient, sequence and
 * flag overloads with offset and limit pass null for the task and for any type filter. Value
 * queries first resolve an ID through the device's value description cache, and getAvgValue folds
 * the returned list into one minimum, maximum and mean. Only the two constructor arguments are
 * kept between calls.
 */
package de.telranix.pasw.database.jandb.io;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.db.impl.algos.energy.DefaultEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.jandb.events.EventDir;
import de.telranix.pasw.database.jandb.flags.FlagDir;
import de.telranix.pasw.database.jandb.helper.RangeHelper;
import de.telranix.pasw.database.jandb.sequences.SequenceDir;
import de.telranix.pasw.database.jandb.transients.TransientDir;
import de.telranix.pasw.database.jandb.values.ValueDir;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ValueFetcher implements IValueFetcher {

    /**
     * Root directory of this device; every directory reader created here is opened on it.
     */
    private final Path m_DevicePath;
    /**
     * Source of the value description cache and context passed into the readers and value lists.
     */
    private final DeviceInformation m_DeviceInformation;

    public ValueFetcher(DeviceInformation devInfo, Path devicePath) {
        m_DeviceInformation = devInfo;
        m_DevicePath = devicePath;
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        // Passes null as the task; that overload then delegates to the offset/limit form.
        return getValues(vType, timebase, online, start, end, null);
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, Task task) throws StorageException {
        // Delegates with offset 0 and limit Integer.MAX_VALUE, so the whole range is requested.
        return getValues(vType, timebase, online, start, end, 0, Integer.MAX_VALUE);
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) throws StorageException {
        IValueDescCache vdCache = m_DeviceInformation.getValueDescCache();
        // Returns -1 when the cache knows no ID for this type, timebase and online combination.
        int valueID = vdCache.getValueID(vType, timebase, online);
        // Built from the register number, timebase and online flag; -1 from either lookup leads to
        // the empty-list branch below.
        long valueKey = ValueDir.calculateValueKey(vType.getRegisterNumber(), timebase, online);
        ValueList valueList;
        if (valueID != -1 && valueKey != -1) {
            // A new ValueDir per call, found by both the value ID and the computed key.
            ValueDir vDir = ValueDir.createValueDir(m_DevicePath, m_DeviceInformation, valueID,valueKey);
            // This list gets this fetcher as a reference, unlike the empty-list branch below,
            // which passes null.
            valueList = new ValueList(m_DeviceInformation, this, vType, timebase, online);
            // The window is narrowed by 200_000_000 on each side before reading, e.g. start
            // 1_000_000_000 and end 61_000_000_000 become 1_200_000_000 and 60_800_000_000; offset
            // and limit become a row range.
            vDir.getValues(start + 200_000_000L, end - 200_000_000L, valueList, RangeHelper.createRange(offset, limit));
        } else {
            // Nothing is read from disk here; the caller gets an empty list that still carries the
            // requested type, timebase and online flag.
            valueList = new ValueList(m_DeviceInformation, null, vType, timebase, online);
        }
        return valueList;
    }

    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, long start, long end) throws StorageException {
        // Uses stored (non-online) values.
        return getAvgValue(vType, timebase, false, start, end);
    }

    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {

        AvgValue result = new AvgValue();
        // Reads the full range with no offset or limit, through the null-task overload.
        IValueList values = getValues(vType, timebase, online, start, end, null);
        // Start at the infinities so the first real value replaces them; with no usable values
        // they are returned unchanged as the result's min and max.
        float minValue = Float.POSITIVE_INFINITY;
        float maxValue = Float.NEGATIVE_INFINITY;
        double avgValue = 0;
        // Counts only entries whose avg is not NaN, so NaN entries don't dilute the mean.
        double avgCounter = 0;
        for (Value value : values) {
            // Each NaN field is skipped on its own, so an entry with a NaN min still contributes
            // its avg and max.
            if (!Float.isNaN(value.getMin())) {
                minValue = Math.min(minValue, value.getMin());
            }
            if (!Float.isNaN(value.getAvg())) {
                avgValue += value.getAvg();
                avgCounter++;
                // The avg also widens min and max, e.g. an entry with min NaN, avg 2 and max 5
                // gives min 2, max 5.
                minValue = Math.min(minValue, value.getAvg());
                maxValue = Math.max(maxValue, value.getAvg());
            }
            if (!Float.isNaN(value.getMax())) {
                maxValue = Math.max(maxValue, value.getMax());
            }
        }
        // Mean of the per-entry averages, unweighted: avgs 2 and 4 give 3 whatever the entries'
        // min and max are.
        if (avgCounter > 0) {
            result.setAvg((float) (avgValue / avgCounter));
        } else {
            // No usable avg at all yields NaN rather than a division by zero.
            result.setAvg(Float.NaN);
        }
        result.setMax(maxValue);
        result.setMin(minValue);
        return result;
    }
    
    @Override
    public int countEvents(EventType eType, Input input, long start, long end) {
        // A new EventDir per call; nothing is cached between counts.
        EventDir evtDir = new EventDir(m_DevicePath);
        return evtDir.countEvents(eType, input, start, end);
    }
    
    @Override
    public int countEvents(EventType eType, long start, long end) {
        // Delegates with a null input.
        return countEvents(eType, null, start, end);
    }
    
    @Override
    public void getEvents(EventType eType, long start, long end, Collection<Event> evts) {
        // Delegates with a null input and a null task.
        getEvents(eType, null, start, end, evts, null);
    }
    
    @Override
    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts) {
        getEvents(eType, input, start, end, evts, null);
    }
    
    @Override
    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task t) {
        EventDir evtDir = new EventDir(m_DevicePath);        
        // Passes this fetcher and the device information on, and a zero-to-max row range, so the
        // whole time range is read into evts.
        evtDir.getEvents(m_DeviceInformation, this, eType, input, start, end, evts, t, RangeHelper.createZeroToMaxIntRange());
    }
    
    @Override
    public void getEvents(long start, long end, Collection<Event> evts, int offset, int limit) {
        EventDir evtDir = new EventDir(m_DevicePath);        
        // Event type, input and task are all null here; only the time range and the offset/limit
        // row range are given.
        evtDir.getEvents(m_DeviceInformation, this, null, null, start, end, evts, null , RangeHelper.createRange(offset, limit));
    }
    
    
    @Override
    public int countTransients(ValueType vType, long start, long end) {
        // Counting is left entirely to the new TransientDir.
        TransientDir trnsDir = new TransientDir(m_DevicePath);
        return trnsDir.countTransients(vType, start, end);
    }
    
    @Override
    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans) {
        getTransients(vType, start, end, trans, null);
    }
    
    @Override
    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task t) {
        TransientDir trnsDir = new TransientDir(m_DevicePath);
        // Whole time range via the zero-to-max row range; results are added to the caller's
        // collection.
        trnsDir.getTransients(m_DeviceInformation, this, vType, start, end, trans, t, RangeHelper.createZeroToMaxIntRange());
    }
    
     @Override
    public void getTransients(long start, long end, Collection<Transient> trans, int offset, int limit) {
        TransientDir trnsDir = new TransientDir(m_DevicePath);
        // Value type and task are null; only offset and limit restrict the rows.
        trnsDir.getTransients(m_DeviceInformation, this, null, start, end, trans, null, RangeHelper.createRange(offset, limit));
    }
    
    @Override
    public int countSequences(long start, long end, SequenceType type) {
        SequenceDir seqDir = new SequenceDir(m_DevicePath);
        // Argument order differs from the event and transient counters: times first, then the
        // sequence type.
        return seqDir.countSequences(start, end, type);
    }
    
    @Override
    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs) {
        getSequences(start, end, type, seqs, null);
    }
    
    @Override
    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs, Task t) {
        SequenceDir seqDir = new SequenceDir(m_DevicePath);
        // SequenceDir takes the device information after the task, unlike the event and transient
        // readers, and gets no fetcher.
        seqDir.getSequences(start, end, type, seqs, t, m_DeviceInformation, RangeHelper.createZeroToMaxIntRange());
    }
    
    @Override
    public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit) {
        SequenceDir seqDir = new SequenceDir(m_DevicePath);
        // Sequence type and task are null; offset and limit bound the rows.
        seqDir.getSequences(start, end, null, seqs, null, m_DeviceInformation, RangeHelper.createRange(offset, limit));
    }
    
    @Override
    public Sequence getSequence(long start, long end, SequenceType type, ValueType vType) {
        SequenceDir seqDir = new SequenceDir(m_DevicePath);
        // Single-result lookup by time range, sequence type and value type, delegated to a new
        // SequenceDir.
        return seqDir.getSequence(start, end, type, vType, m_DeviceInformation);
    }

    @Override
    public int countFlags(long start, long end) {
        FlagDir flgDir = new FlagDir(m_DevicePath);
        // FlagDir is given only the time range to count.
        return flgDir.countFlags(start, end);
    }
    
    @Override
    public void getFlags(long start, long end, Collection<Flag> flags) {
        getFlags(start, end, flags, null);
    }
    
    @Override
    public void getFlags(long start, long end, Collection<Flag> flags, Task t) {
        FlagDir flgDir = new FlagDir(m_DevicePath);
        // Flags are read over the zero-to-max row range into the caller's collection.
        flgDir.getFlags(m_DeviceInformation, start, end, flags, t, RangeHelper.createZeroToMaxIntRange());
    }
    
    @Override
    public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit) {
        FlagDir flgDir = new FlagDir(m_DevicePath);
        // No task; offset and limit bound the rows.
        flgDir.getFlags(m_DeviceInformation, start, end, flags, null, RangeHelper.createRange(offset, limit));
    }

    /**
     * As the fetchers' base class selects them: descriptions of the value type whose timebase fits
     * the range and whose stored time overlaps it, coarsest timebase first.
     */
    @Override
    public List<ValueDescription> findValueDescriptionsInTimeRange(long start, long end, ValueType vType) {
        // All descriptions come from the device's cache; nothing is read from the value
        // directories here.
        IValueDescCache descCache = m_DeviceInformation.getValueDescCache();
        // Integer division turns the nanosecond span into whole seconds, e.g. 3_600_500_000_000
        // becomes 3600, so timebase 3600 passes but 7200 is dropped.
        return descCache.getValueDescriptions(vType.getValue()).stream()
                .filter(vd -> vType.getType().equals(vd.getValueType().getType()) && (end - start) / 1_000_000_000 >= vd.getTimeBase())
                .filter(vd -> {
                    try {
                        // Asks the description's time cache whether any stored time lies inside
                        // the requested range.
                        return descCache.getValueTimeCache(vd.getValueID()).hasTimeInTimeRange(new TimeRange(start, end));
                    } catch (StorageException ex) {
                        // A description whose time cache can't be loaded is dropped from the
                        // result instead of failing the whole lookup.
                        return false;
                    }
                })
                .sorted(new ValueDescription.TimeBaseComparator().reversed())
                .collect(Collectors.toList());
    }

    @Override
    public IEnergyCalcBuilder createEnergyCalcBuilder() {
        // A new builder per call, bound to this device's information.
        return new DefaultEnergyCalcBuilder(m_DeviceInformation);
    }
    
  

}
