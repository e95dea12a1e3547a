/*
 * Produces the values of a virtual device by combining the values of the devices and value types
 * that its description requires. The default path fetches each required source, aggregated to a
 * common timebase when this is allowed. It steps all sources over one time grid with
 * ValueListWalker, pushes one input per source into the description for each step, and reads the
 * result from calcValue. When the description defines a duration, each calendar period is
 * calculated by an energy calc builder instead. getAvgValue runs the same push-then-calculate
 * cycle for the minimums, maximums and averages. Sequences, transients, events and flags yield
 * nothing.
 */
package de.telranix.pasw.extdevice.virtualcommon;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.virtualcommon.energy.VirtualDeviceEnergyCalcBuilder;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.extdevice.virtualcommon.services.ValueDescService;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * This class calculates the virtual value.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class ValueFetcher implements IValueFetcher {

    /**
     * The lookup runs once, when the class loads. If no implementation is registered, the Optional
     * is empty and timings are only logged.
     */
    private static final Optional<IPerformanceService> PERF_SERVICE = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));
    private static final Logger LOGGER = Logger.getLogger(ValueFetcher.class.getName());
    /**
     * The virtual device whose values this fetcher produces. Its value description cache is
     * searched, and it owns every result list built here.
     */
    private final DeviceInformation m_Device;

    /**
     * Creates a {@code ValueFetcher} for the given device
     *
     * @param device the device
     */
    public ValueFetcher(DeviceInformation device) {
        m_Device = device;
    }

    /**
     * Splits the range into consecutive periods of the given scale. The zone is set on the thread
     * first so that rounding and stepping follow it. The first period starts at the requested
     * start rounded down, so it can begin before that start. The loop stops once a period would
     * begin at or after the end.
     */
    private static List<TimeRange> getTimeranges(DateScaleEnum mode, ZoneId zoneId, TimeRange timerange) {
        DateScaleEnum.setZoneIdThreadLocal(zoneId);
        List<TimeRange> result = new ArrayList<>();
        long end = timerange.getEndTime();
        long startCalc = DateScaleEnum.roundDown(mode, timerange.getStartTime());
        long endCalc = DateScaleEnum.roundUp(mode, startCalc);
        while (startCalc < end) {
            result.add(new TimeRange(startCalc, endCalc));
            startCalc = mode.getNextValue(startCalc, 1);
            endCalc = mode.getNextValue(startCalc, 1);
        }
        return result;
    }

    public int countSequences(long start, long end, SequenceType type) {
        // currently not supported !
        return 0;
    }

    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs) {
        // currently not supported !
    }

    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs, Task task) {
        // currently not supported !
    }

    public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit) {
        // currently not supported !
    }

    /**
     * Delegates to the task variant with no task.
     */
    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        return getValues(vType, timebase, online, start, end, null);
    }

    /**
     * With no duration in the description, the sources are resampled at the requested timebase.
     * With a duration, the result timebase is the duration in seconds, and the timebase argument
     * plays no part.
     */
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, Task task) throws StorageException {
        VirtualDeviceDescription devDesc = createVirtualDeviceDescription();
        DateScaleEnum duration = devDesc.getDuration();
        IValueList list;
        if (duration == null) {
            list = getValuesDefault(devDesc, vType, timebase, online, start, end);
        } else {
            list = getValuesEnergy(vType, duration, online, start, end);   //TODO: timebase als default nutzen?
        }
        return list;
    }

    /**
     * Always takes the resampling path, even when the description defines a duration.
     */
    public IValueList getRawValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        VirtualDeviceDescription devDesc = createVirtualDeviceDescription();
        return getValuesDefault(devDesc, vType, timebase, online, start, end);
    }

    /**
     * Takes this device's descriptions for the value, ordered by the reversed TimeBaseComparator.
     * It keeps those whose type matches and that have stored times inside the range. The assert
     * only checks vType when assertions are enabled.
     */
    @Override
    public List<ValueDescription> findValueDescriptionsInTimeRange(long start, long end, ValueType vType) {
        assert vType != null;
        final IValueDescCache descCache = m_Device.getValueDescCache();

        final List<ValueDescription> valueDescriptions = descCache.getValueDescriptions(vType.getValue()).stream()
                .sorted(new ValueDescription.TimeBaseComparator().reversed()).collect(Collectors.toList());
        return valueDescriptions.stream()
                .filter(desc -> matchesType(desc, vType))
                .filter(vd -> isInTimeRange(start, end, descCache, vd))
                .collect(Collectors.toList());
    }

    protected boolean matchesType(ValueDescription desc, ValueType vType) {
        return vType.getType().equals(desc.getValueType().getType());
    }

    /**
     * The range, converted from nanoseconds to seconds, must span at least one timebase. For a
     * 3600 s range, timebases 900 and 3600 qualify, but 86400 does not. A StorageException from
     * the time cache is logged, and the description is treated as outside the range.
     */
    protected boolean isInTimeRange(final long start, final long end, final IValueDescCache descCache, final ValueDescription vDesc) {
        boolean result = false;
        final boolean isValidTimeRange = (end - start) / 1000000000L >= vDesc.getTimeBase();
        try {
            result = isValidTimeRange && descCache.getValueTimeCache(vDesc.getValueID())
                    .hasTimeInTimeRange(new TimeRange(start, end));
        } catch (StorageException ex) {
            Logger.getLogger(ValueFetcher.class.getName()).log(Level.WARNING, "error reading ValueTimeCache", ex);
        }
        return result;
    }

    /**
     * Resamples every required source onto one grid and evaluates the description formula once per
     * grid step. timebase must not be zero, because the alignment below takes a remainder by it.
     */
    @SuppressWarnings("PMD.CognitiveComplexity")
    private IValueList getValuesDefault(VirtualDeviceDescription devDesc, ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        long startMethod = Instant.now().toEpochMilli();
        ValueList result = new ValueList(m_Device, this, vType, timebase, online);
        // Entry i of this list matches vLists and walkers at index i; the push loop relies on this
        // order.
        List<Map.Entry<DeviceInformation, ValueType>> reqedValues = devDesc.getRequiredValues(vType);
        List<IValueList> vLists = new ArrayList<>(reqedValues.size());
        // These track the earliest first start and the latest last start over all non-empty source
        // lists.
        long minStart = Long.MAX_VALUE;
        long maxEnd = Long.MIN_VALUE;
        // The least common multiple of the sources' largest timebases lets every source be
        // aggregated onto a grid that all of them divide. Without aggregation, or when no source
        // has data in the range, the requested timebase is used.
        final OptionalInt kgvTimebase = ValueDescService.allowAggregation() ? calcKgvTimebase(start, end, reqedValues) : OptionalInt.empty();
        for (Map.Entry<DeviceInformation, ValueType> entry : reqedValues) {
            IValueFetcher valueFetcher = entry.getKey().getValueFetcher();
            // This may be null when the source has no description with exactly this timebase and
            // register number.
            ValueDescription vDesc = findDescription(entry.getKey(), entry.getValue(), timebase);
            if (valueFetcher == this) {
                LOGGER.log(Level.WARNING, () -> String.format("WARNING, VD references itself! VD-%d (%s -> %s)",
                        ((ValueFetcher) valueFetcher).m_Device.getDeviceId(),
                        entry.getValue().toString(),
                        vType.toString()));
            } else if (valueFetcher instanceof ValueFetcher) {
                LOGGER.log(Level.FINE, () -> String.format("CAUTION, VD-%d (%s) -> VD-%d (%s) !!!",
                        ((ValueFetcher) valueFetcher).m_Device.getDeviceId(),
                        entry.getValue().toString(),
                        m_Device.getDeviceId(),
                        vType.toString()));
            }

            // Only a value computed from itself would fetch itself again without end.
            final boolean selfLoop = valueFetcher == this && vType.equals(entry.getValue());
            IValueList vList;
            // When a description was found, its online flag wins over the caller's flag.
            if (!selfLoop && ValueDescService.allowAggregation()) {
                vList = valueFetcher.getAggregatedValues(entry.getValue(),
                        kgvTimebase.orElse(timebase),
                        vDesc != null ? vDesc.isOnline() : online, start, end, 0, Integer.MAX_VALUE);
            } else if (!selfLoop && vDesc != null) {
                vList = valueFetcher.getValues(entry.getValue(), timebase, vDesc.isOnline(), start, end);
            } else {
                // An empty placeholder keeps the indices aligned. Its walker returns NaN at every
                // step.
                vList = new ValueList(entry.getKey(), this, entry.getValue(), timebase, online);
            }
            vLists.add(vList);
            if (!vList.isEmpty()) {
                minStart = Math.min(minStart, vList.get(0).getStartDate());
                maxEnd = Math.max(maxEnd, vList.get(vList.size() - 1).getStartDate());
            }
        }
        // Aligns the span to the timebase. With timebase 900 s, a minStart of 1000 s becomes 900 s
        // and a maxEnd of 1000 s becomes 1800 s. An already aligned maxEnd still moves up by a
        // full timebase, so the last value's step is included.
        long nanoTB = timebase * 1000000000L;
        minStart -= minStart % nanoTB;
        maxEnd += nanoTB - maxEnd % nanoTB;
        // All walkers start at the same aligned minStart. Each one steps by its own list's
        // timebase, and the loop and the result timestamps follow the first walker.
        List< ValueListWalker> walkers = new ArrayList<>(reqedValues.size());
        for (IValueList vList : vLists) {
            walkers.add(new ValueListWalker(vList, minStart));
        }
        if (!walkers.isEmpty()) {
            // Pushes and the calcValue that reads them stay together under the description's lock,
            // so concurrent callers sharing the description do not interleave their inputs.
            synchronized (devDesc) {
                // With minStart 0, maxEnd 1800 s and timebase 900 s, the loop runs twice and
                // yields the steps [0, 900) and [900, 1800).
                while (walkers.get(0).getActualEndTime() < maxEnd) {
                    for (int i = 0; i < reqedValues.size(); i++) {
                        final double value = walkers.get(i).getNextValue();
                        Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                        devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                    }
                    ValueDouble value = new ValueDouble();
                    value.setMinimum(Double.NaN);
                    // Only the average is computed; the minimum and maximum stay NaN.
                    value.setAverage(devDesc.calcValue(vType));
                    value.setMaximum(Double.NaN);
                    // These are read after getNextValue, because the walker then reports the step
                    // it has just consumed.
                    value.setStartDate(walkers.get(0).getActualStartTime());
                    value.setEndDate(walkers.get(0).getActualEndTime());
                    result.add(value);

                }
            }
        }
        // The elapsed milliseconds feed a sliding-window histogram named after the device id and
        // are also logged at FINE level.
        long duration = Instant.now().toEpochMilli() - startMethod;
        PERF_SERVICE.ifPresent(ps -> ps.getHistogramSlidingWindow(String.format("VD-%d",
                m_Device.getDeviceId()), 10000).update(duration));
        LOGGER.log(Level.FINE, () -> String.format("VD-%d (%s): %d ms", m_Device.getDeviceId(),
                vType.toString(),
                duration));
        return result;
    }

    /**
     * For each source, this takes its largest timebase with data in the range, then combines the
     * distinct values by least common multiple. For example, 600 and 900 give 1800, and 900 and
     * 3600 give 3600. The reduction starts from one element of the set; since kgV(a, a) is a,
     * counting that element twice does not change the result.
     */
    OptionalInt calcKgvTimebase(long start, long end, final List<Map.Entry<DeviceInformation, ValueType>> devInfoValueType) {
        final Set<Integer> timebases = devInfoValueType.stream()
                .map(entry -> findMaxTimebase(start, end, entry))
                .filter(OptionalInt::isPresent)
                .map(OptionalInt::getAsInt)
                .collect(Collectors.toSet());
        if (timebases.isEmpty()) {
            return OptionalInt.empty();
        }
        return OptionalInt.of(timebases.stream().reduce(timebases.stream().findFirst().get(), (a, b) -> kgV(a, b)));
    }

    /**
     * This asks the source's own fetcher, so a source that is itself virtual runs its own range
     * search.
     */
    private OptionalInt findMaxTimebase(final long start, final long end, final Map.Entry<DeviceInformation, ValueType> devInfoValueType) {
        final DeviceInformation deviceInformation = devInfoValueType.getKey();
        final ValueType valueType = devInfoValueType.getValue();
        return deviceInformation.getValueFetcher().findValueDescriptionsInTimeRange(start, end, valueType).stream()
                .mapToInt(ValueDescription::getTimeBase).max();
    }

    // least common multiple (kgV) of two natural numbers
    private int kgV(int a, int b) {
        // Dividing before multiplying keeps the intermediate value small: kgV(600, 900) is 600 /
        // 300 * 900 = 1800.
        return Math.abs((a / ggT(a, b)) * b);
    }

    /**
     * Euclid's algorithm: for (600, 900) the pairs go (900, 600), (600, 300), (300, 0), giving
     * 300.
     */
    private int ggT(int a, int b) {
        while (b != 0) {
            int h = a % b;
            a = b;
            b = h;
        }
        return a;
    }

    /**
     * Computes one value per calendar period of the duration in the system default zone, with a
     * single builder whose start and end are reset for each period. A StorageException in one
     * period is logged and that period is left out, so the list can have gaps. The online flag
     * only labels the result list.
     */
    @SuppressWarnings("PMD.TooFewBranchesForASwitchStatement")
    private IValueList getValuesEnergy(ValueType vType, DateScaleEnum duration, boolean online, long start, long end) throws StorageException {
        final int timebase = (int) (duration.getTime() / 1000000000L);
        List<TimeRange> timeranges = getTimeranges(duration, ZoneId.systemDefault(), new TimeRange(start, end));
        ValueList result = new ValueList(m_Device, this, vType, timebase, online);
        IEnergyCalcBuilder energyCalcBuilder = createEnergyCalcBuilder();
        energyCalcBuilder.setValueType(vType);
        timeranges.stream().forEach(range -> {
            try {
                energyCalcBuilder.setStartTime(range.getStartTime());
                energyCalcBuilder.setEndTime(range.getEndTime());
                double calc = energyCalcBuilder.create().calc();
                ValueDouble value = new ValueDouble();
                value.setMinimum(Double.NaN);
                value.setAverage(calc);
                value.setMaximum(Double.NaN);
                value.setStartDate(range.getStartTime());
                value.setEndDate(range.getEndTime());
                result.add(value);
            } catch (StorageException ex) {
                Logger.getLogger(ValueFetcher.class.getName()).log(Level.SEVERE, ex, () -> "Error calculating value");
            }
        });
        return result;
    }

    /**
     * The service is closed in finally even when reading the description throws, and the
     * description is still returned after the close. getAvgValue handles a null description by
     * returning an empty AvgValue.
     */
    protected VirtualDeviceDescription createVirtualDeviceDescription() {
        ProgramService service = m_Device.getDevice().getService(ProgramService.class);
        try {
            return service.getDeviceDescription();
        } finally {
            service.closeService();
        }
    }

    /**
     * Returns the first description in the source's list that has the same timebase and register
     * number, so list order decides between several matches. It returns null when none match.
     */
    protected ValueDescription findDescription(DeviceInformation devInfo, ValueType vType, int timeBase) {
        ValueDescription result = null;
        List<ValueDescription> vDescriptions = devInfo.getValueDescCache().getValueDescriptions(vType.getValue());
        for (ValueDescription vDesc : vDescriptions) {
            if (vDesc.getTimeBase() == timeBase
                    && vDesc.getValueType().getRegisterNumber() == vType.getRegisterNumber()) {
                result = vDesc;
                break;
            }
        }
        return result;
    }

    public int countTransients(ValueType vType, long start, long end) {
        // currently not supported !
        return 0;
    }

    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans) {
        // currently not supported !
    }

    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task task) {
        // currently not supported !
    }

    public void getTransients(long start, long end, Collection<Transient> trans, int offset, int limit) {
        // currently not supported !
    }

    public int countEvents(EventType eType, long start, long end) {
        return 0;
    }

    public int countEvents(EventType eType, Input input, long start, long end) {
        return 0;
    }

    public void getEvents(EventType eType, long start, long end, Collection<Event> evts) {
        // currently not supported !
    }

    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts) {
        // currently not supported !
    }

    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task task) {
        // currently not supported !
    }

    public void getEvents(long start, long end, Collection<Event> evts, int offset, int limit) {
        // currently not supported !
    }

    public int countFlags(long start, long end) {
        // currently not supported !
        return 0;
    }

    public void getFlags(long start, long end, Collection<Flag> flgs) {
        // currently not supported !
    }

    public void getFlags(long start, long end, Collection<Flag> flgs, Task task) {
        // currently not supported !
    }

    public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit) {
        // currently not supported !
    }

    /**
     * This overload uses online = false.
     */
    public AvgValue getAvgValue(ValueType vType, int timebase, long start, long end) throws StorageException {
        return getAvgValue(vType, timebase, false, start, end);
    }

    /**
     * Each source is asked for its average statistics first. The formula is then evaluated three
     * times: on all minimums, on all maximums and on all averages. The stored minimum is therefore
     * the formula applied to the source minimums, and each result is narrowed to float.
     */
    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long start, long end)
            throws StorageException {
        AvgValue result = new AvgValue();
        VirtualDeviceDescription devDesc = createVirtualDeviceDescription();
        if (devDesc != null) {
            List<Map.Entry<DeviceInformation, ValueType>> reqedValues = devDesc.getRequiredValues(vType);
            List<AvgValue> values = new ArrayList<>(reqedValues.size());
            for (Map.Entry<DeviceInformation, ValueType> entry : reqedValues) {
                IValueFetcher valueFetcher = entry.getKey().getValueFetcher();
                AvgValue value = valueFetcher.getAvgValue(entry.getValue(), timebase, online, start, end);
                values.add(value);
            }
            synchronized (devDesc) {
                for (int i = 0; i < reqedValues.size(); i++) {
                    final double value = values.get(i).getMin();
                    Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                    devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                }
                result.setMin((float) devDesc.calcValue(vType));
                for (int i = 0; i < reqedValues.size(); i++) {
                    final double value = values.get(i).getMax();
                    Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                    devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                }
                result.setMax((float) devDesc.calcValue(vType));
                for (int i = 0; i < reqedValues.size(); i++) {
                    final double value = values.get(i).getAvg();
                    Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                    devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                }
                result.setAvg((float) devDesc.calcValue(vType));
            }
        }
        return result;
    }

    public Sequence getSequence(long start, long end, SequenceType sType, ValueType vType) {
        // currently not supported
        return null;
    }

    /**
     * The full list is computed first, and paging is applied afterwards. offset and limit must not
     * be negative, because Stream.skip and Stream.limit throw IllegalArgumentException for
     * negative values.
     */
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) throws StorageException {
        ValueList result = new ValueList(m_Device, this, vType, timebase, online);
        getValues(vType, timebase, online, start, end).stream().skip(offset).limit(limit).forEach(result::add);
        return result;
    }

    /**
     * Each call builds a new builder from a freshly read description.
     */
    @Override
    public IEnergyCalcBuilder createEnergyCalcBuilder() {
        return new VirtualDeviceEnergyCalcBuilder(createVirtualDeviceDescription(), m_Device);
    }
}
