/*
 * Serves stored sheet rows of a device as timed values and hands out the energy-calculator builder
 * for it. Only the getValues overloads return data. The other fetch methods give 0, leave the
 * collection as it is, return an empty AvgValue, or return null. getValues maps the requested
 * value type to an IValue, loads its sheet config and rows through the device's content service,
 * and runs the rows through an average or constant interpolation calculator that fills a list of
 * measure points. If the sheet period is finer than the requested timebase, those points are then
 * accumulated up to the timebase. At the end they are copied into legacy ValueDouble entries.
 */
package de.telranix.pasw.extdevice.excelinputdevice.values.v2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.values.AbstractValueCalculator;
import de.telranix.pasw.extdevice.excelinputdevice.values.ValueCalculatorAverage;
import de.telranix.pasw.extdevice.excelinputdevice.values.ValueCalculatorConstant;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.transformation.IValueAccumulator;
import de.telranix.pasw.value.core.transformation.IValueAccumulatorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ValueFetcher implements IValueFetcher {

    @SuppressWarnings("UnusedDeclaration")
    private static final int NANOS = 1_000_000_000;

    /**
     * Gives both the device whose lookup holds the content service and the owner recorded in every
     * ValueList this fetcher builds.
     */
    private final DeviceInformation m_Device;

    public ValueFetcher(DeviceInformation device) {
        m_Device = device;
    }

    @Override
    public int countSequences(long start, long end, SequenceType sType) {
        return 0;
    }

    @Override
    public void getSequences(long start, long end, SequenceType sType, Collection<Sequence> seqs) {

    }

    @Override
    public void getSequences(long start, long end, SequenceType sType, Collection<Sequence> seqs, Task progressMonitor) {
    }

    @Override
    public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit) {
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        // Calls the full overload with no progress monitor.
        return getValues(vType, timebase, online, start, end, null);
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, Task progressMonitor) throws StorageException {
        // The list is returned even when nothing is added, so a missing config or an empty sheet
        // gives an empty list, not an exception.
        final ValueList result = new ValueList(m_Device, this, vType, timebase, online);

        final IDevice device = m_Device.getDevice();
        final IContentService service = device.getLookup().lookup(IContentService.class);
        final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

        // Builds a copy of vType with this fetcher's device (possibly absent) set as its IDevice
        // content before bridging it to the IValue used for the config lookup and for
        // accumulation.
        final ValueType vtCopy = ValueType.valueOfWithContentReplace(vType, IDevice.class, Optional.ofNullable(device));

        final IValue ival = bridge.importByValueType(vtCopy);

        final Optional<ISheetInfo> optSheet = service.loadConfig(ival);

        optSheet.ifPresent(sheetInfo -> {
            final ISheetInfo.InterpolationMode interpolationMode = sheetInfo.getInterpolationMode();
            final ISheetInfo.GapMode gapMode = sheetInfo.getGapMode();

            // Rows are loaded by the sheet's UUID; an absent or empty row list also leaves the
            // result empty.
            final Optional<List<ISheetValue>> optSheetValues = service.loadValues(sheetInfo.getUUID());

            if ( optSheetValues.isPresent() ) {
                final List<ISheetValue> sheetValues = optSheetValues.get();

                if ( !sheetValues.isEmpty() ) {
                    final List<IMeasurePoint> measurePoints = new ArrayList<>();

                    final Optional<Integer> sourceTimebase = sheetInfo.getPeriod().getTimebase();
                    // A period with no timebase is treated as Long.MAX_VALUE nanos, so the min
                    // below then always picks the requested timebase and no accumulation takes
                    // place.
                    final long sourceTimebaseNanos = sourceTimebase.map(tb -> 1_000_000_000L * tb).orElse(Long.MAX_VALUE);
                    final long targetTimebaseNanos = 1_000_000_000L * timebase;

                    final AbstractValueCalculator holder;
                    // Both calculators get the same step: the finer of source and target timebase,
                    // in nanoseconds.
                    switch ( interpolationMode ) {
                        case Average:
                            holder = new ValueCalculatorAverage(measurePoints, start, end, Math.min(targetTimebaseNanos, sourceTimebaseNanos), gapMode);
                            break;
                        case Constant:
                            holder = new ValueCalculatorConstant(measurePoints, start, end, Math.min(targetTimebaseNanos, sourceTimebaseNanos), gapMode);
                            break;
                        default:
                            throw new IllegalStateException("Unknown interpolation mode!");
                    }

                    // Every row is fed to the calculator in list order, and finish() must follow
                    // so the calculator can complete its work on measurePoints, which is read as
                    // the output afterwards.
                    sheetValues.stream().forEach(holder::processValue);

                    holder.finish();

                    // For example, a 15-minute sheet (900e9 ns) asked for at 3600 s (3600e9 ns) is
                    // interpolated at 15 minutes and then accumulated to hours, while a daily
                    // sheet asked for at 900 s is interpolated straight at 900 s.
                    if ( sourceTimebaseNanos < targetTimebaseNanos ) {
                        final IValueAccumulatorFactory accuFactory = Lookup.getDefault().lookup(IValueAccumulatorFactory.class);
                        final IValueAccumulator accu = accuFactory.create(ival);

                        final List<IMeasurePoint> accumulatedMeasurePoints = accu.accumulate(measurePoints, timebase, t -> t);
                        result.addAll(convertToLegacy(accumulatedMeasurePoints));
                    } else {
                        result.addAll(convertToLegacy(measurePoints));
                    }
                }
            }
        });

        return result;
    }


    /**
     * Copies minimum, average, maximum and start and end dates field by field into new ValueDouble
     * objects, one for each point, in the same order.
     */
    private static List<ValueDouble> convertToLegacy(List<IMeasurePoint> mp) {
        return mp   .stream()
                    .map(m -> {
                        final ValueDouble value = new ValueDouble();
                        value.setMinimum(m.getMinimum());
                        value.setAverage(m.getAverage());
                        value.setMaximum(m.getMaximum());
                        value.setStartDate(m.getStartDate());
                        value.setEndDate(m.getEndDate());

                        return value;
                    })
                    .collect(Collectors.toList());
    }

    @Override
    public int countTransients(ValueType vType, long start, long end) {
        return 0;
    }

    @Override
    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans) {
    }

    @Override
    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task progressMonitor) {
    }

    @Override
    public void getTransients(long start, long end, Collection<Transient> trans, int offset, int limit) {
    }

    @Override
    public int countEvents(EventType eType, long start, long end) {
        return 0;
    }

    @Override
    public int countEvents(EventType eType, Input input, long start, long end) {
        return 0;
    }

    @Override
    public void getEvents(EventType eType, long start, long end, Collection<Event> evts) {
    }

    @Override
    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts) {
    }

    @Override
    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task progressMonitor) {
    }

    @Override
    public void getEvents(long start, long end, Collection<Event> evts, int offset, int limit) {
    }

    @Override
    public int countFlags(long start, long end) {
        return 0;
    }

    @Override
    public void getFlags(long start, long end, Collection<Flag> flgs) {
    }

    @Override
    public void getFlags(long start, long end, Collection<Flag> flgs, Task progressMonitor) {
    }

    @Override
    public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit) {
    }

    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, long start, long end) throws StorageException {
        // The short overload passes online as false.
        return getAvgValue(vType, timebase, false, start, end);
    }

    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        return new AvgValue();
    }

    @Override
    public Sequence getSequence(long start, long end, SequenceType sType, ValueType vType) {
        return null;
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) throws StorageException {
        final ValueList result = new ValueList(m_Device, this, vType, timebase, online);
        // The whole range is fetched and converted first, and only then are offset and limit
        // applied, so each page costs a full fetch.
        getValues(vType, timebase, online, start, end).stream().skip(offset).limit(limit).forEach(result::add);
        return result;
    }

    @Override
    public IEnergyCalcBuilder createEnergyCalcBuilder() {
        // The builder gets the same content service that getValues uses, so it can load the sheet
        // config for the value being calculated.
        final IContentService service = m_Device.getDevice().getLookup().lookup(IContentService.class);
        return new EnergyCalcBuilderMI(m_Device, service);
    }
}
