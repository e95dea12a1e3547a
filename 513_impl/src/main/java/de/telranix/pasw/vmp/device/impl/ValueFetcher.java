/*
 * Supplies values for a virtual device whose values are computed from other devices' values
 * through a VmpVirtualDeviceDescription read from the device's VmpProgramService. getValues picks
 * one of two paths. When the description has no duration, getValuesDefault fetches each required
 * source series, steps through them together with ValueListWalker, pushes one value per source
 * into the description and stores its calcValue result. Otherwise getValuesEnergy cuts the range
 * into mode-aligned slices and asks an energy calc builder for one value per slice. getAvgValue
 * combines the sources' averages through the same description; times are nanoseconds and timebases
 * are seconds.
 */
package de.telranix.pasw.vmp.device.impl;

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
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.virtualcommon.ValueListWalker;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.vmp.device.impl.energy.VmpDeviceEnergyCalcBuilder;
import de.telranix.pasw.vmp.device.impl.service.VmpProgramService;
import de.telranix.pasw.vmp.device.impl.service.VmpValueDescService;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ValueFetcher implements IValueFetcher {
	/**
	 * Looked up once when the class loads; when no performance service is registered,
	 * getValuesDefault records no timing.
	 */
	private static final Optional<IPerformanceService> PERF_SERVICE
			= Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));
	private static final Logger LOGGER = Logger.getLogger(ValueFetcher.class.getName());
	
	/**
	 * The virtual device this fetcher serves: it supplies the value description cache, the device
	 * id used in log and histogram names, and the device whose VmpProgramService yields the
	 * description.
	 */
	private final DeviceInformation m_Device;

	public ValueFetcher(DeviceInformation device) {
		m_Device = device;
	}
	
	
	/**
	 * Cuts timerange into consecutive slices aligned to mode. The first slice starts at the start
	 * rounded down to a mode boundary, so it can begin before the requested start. Each following
	 * slice starts one mode step after the previous one, and slices are added while their start
	 * lies before the requested end, so the last slice can reach past it. The zone is set first so
	 * that the rounding and stepping below run in that zone.
	 */
	private static List<TimeRange> getTimeranges(DateScaleEnum mode, ZoneId zoneId, TimeRange timerange) {
		DateScaleEnum.setZoneIdThreadLocal(zoneId);
		List<TimeRange> result = new ArrayList<>();
		long end = timerange.getEndTime();
		long startCalc = DateScaleEnum.roundDown(mode, timerange.getStartTime());
		long endCalc = DateScaleEnum.roundUp(mode, startCalc);
		while(startCalc < end) {
			result.add(new TimeRange(startCalc, endCalc));
			startCalc = mode.getNextValue(startCalc, 1);
			endCalc = mode.getNextValue(startCalc, 1);
		}
		return result;
	}

	public int countSequences(long start, long end, SequenceType type) {
		return 0;
	}

	public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs) {
	}

	public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs, Task task) {
	}

	public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit) {
	}

	@Override
	public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end)
			throws StorageException {
		return getValues(vType, timebase, online, start, end, null);
	}

	public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, Task task)
			throws StorageException {
		VmpVirtualDeviceDescription devDesc = createVirtualDeviceDescription();
		DateScaleEnum duration = devDesc.getDuration();
		IValueList list;
		// A null duration selects the source-combining path; a non-null one selects per-slice
		// energy calculation.
		if(duration == null) {
			list = getValuesDefault(devDesc, vType, timebase, online, start, end);
		} else {
			list = getValuesEnergy(vType, duration, online, start, end);
		}
		return list;	
	}
	
	public IValueList getRawValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
		// Always takes the source-combining path, even when the description defines a duration.
		VmpVirtualDeviceDescription devDesc = createVirtualDeviceDescription();
		return getValuesDefault(devDesc, vType, timebase, online, start, end);
	}

	@Override
	public List<ValueDescription> findValueDescriptionsInTimeRange(long start, long end, ValueType vType) {
        assert vType != null;
        IValueDescCache descCache = m_Device.getValueDescCache();
        // Descriptions are ordered by the reverse of TimeBaseComparator, and the filters below
        // keep that order in the returned list.
        List<ValueDescription> valueDescriptions = descCache.getValueDescriptions(vType.getValue()).stream()
                .sorted(new ValueDescription.TimeBaseComparator().reversed()).collect(Collectors.toList());
        return valueDescriptions.stream()
			.filter(desc -> matchesType(desc, vType))
			.filter(vmp -> isInTimeRange(start, end, descCache, vmp))
			.collect(Collectors.toList());
	}

	protected boolean matchesType(ValueDescription desc, ValueType vType) {
		// Only getType() is compared, so value types that differ in other parts still match.
		return vType.getType().equals(desc.getValueType().getType());
	}

	protected boolean isInTimeRange(long start, long end, IValueDescCache descCache, ValueDescription vDesc) {
		boolean result = false;
		// start and end are nanoseconds and the timebase is seconds. For example, a 900 s window
		// (end - start = 900_000_000_000) passes for timebase 900 but not for 3600, and a failed
		// check skips the cache lookup through &&.
		boolean isValidTimeRange = (end - start) / 1_000_000_000L >= vDesc.getTimeBase();
		try {
			result = isValidTimeRange && descCache.getValueTimeCache(vDesc.getValueID()).hasTimeInTimeRange(new TimeRange(start, end));
		} catch (StorageException ex) {
			// A cache read failure is logged, and the description is then treated as not in range.
			Logger.getLogger(ValueFetcher.class.getName()).log(Level.WARNING, "error reading ValueTimeCache", ex);
		}
		return result;
	}

	private IValueList getValuesDefault(VmpVirtualDeviceDescription devDesc, ValueType vType, int timebase, boolean online,
			long start, long end) throws StorageException {
		long startMethod = Instant.now().toEpochMilli();
		ValueList result = new ValueList(m_Device, this, vType, timebase, online);
		List<Entry<DeviceInformation, ValueType>> reqedValues = devDesc.getRequiredValues(vType);
		// Holds one list per entry of reqedValues, in the same order; the push loop relies on
		// index i meaning the same source in reqedValues, vLists and walkers.
		List<IValueList> vLists = new ArrayList<>(reqedValues.size());
		long minStart = Long.MAX_VALUE;
		long maxEnd = Long.MIN_VALUE;
		// With aggregation on, every source is asked for one common timebase: the least common
		// multiple of each source's largest timebase that has data in range (60 and 90 give 180).
		// If no source has any, the requested timebase is used.
		OptionalInt kgvTimebase = VmpValueDescService.allowAggregation()
				? calcKgvTimebase(start, end, reqedValues)
				: OptionalInt.empty();
		for (Entry<DeviceInformation, ValueType> entry : reqedValues) {
			IValueFetcher valueFetcher = entry.getKey().getValueFetcher();
			ValueDescription vDesc = findDescription(entry.getKey(), entry.getValue(), timebase);
			// Both checks only log; fetching continues the same way for every source.
			if (valueFetcher == this) {
				LOGGER.log(Level.WARNING, () -> String.format("WARNING, VMP references itself! VMP-%d (%s -> %s)", 
						((ValueFetcher) valueFetcher).m_Device.getDeviceId(),
						entry.getValue().toString(),
						vType.toString()));
			} else if(valueFetcher instanceof ValueFetcher) {
				LOGGER.log(Level.FINE, () -> String.format("CAUTION, VMP-%d (%s) -> VMP-%d (%s) !!!", 
						((ValueFetcher) valueFetcher).m_Device.getDeviceId(),
						entry.getValue().toString(),
						m_Device.getDeviceId(),
						vType.toString()));
			}
			IValueList vList;
			if(VmpValueDescService.allowAggregation()) { 
				// The online flag comes from the matching description when there is one, otherwise
				// from the caller.
				vList = valueFetcher.getAggregatedValues(entry.getValue(), kgvTimebase.orElse(timebase), 
						vDesc != null ? vDesc.isOnline() : online, start, end, 0, Integer.MAX_VALUE);
			} else if(vDesc != null) {			
				vList = valueFetcher.getValues(entry.getValue(), timebase, vDesc.isOnline(), start, end);
			} else {
				// Without a matching description, an empty list keeps this source's slot so that
				// the indexes still line up.
				vList = new ValueList(entry.getKey(), this, entry.getValue(), timebase, online);
			}
			vLists.add(vList);
			// Only non-empty lists widen the window, which spans from the earliest first start to
			// the latest last start across all sources.
			if(!vList.isEmpty()) {
				minStart = Math.min(minStart, vList.get(0).getStartDate());
				maxEnd = Math.max(maxEnd, vList.get(vList.size() - 1).getStartDate());
			}
		}
		// Long arithmetic keeps timebase * 10^9 from overflowing int. For timebase 60, a minStart
		// of 125 s (in ns) becomes 120 s and a maxEnd of 125 s becomes 180 s. A maxEnd already on
		// a boundary still moves up one full step, to the end of the interval that the last value
		// starts.
		long nanoTB = timebase * 1_000_000_000L;
		minStart -= minStart % nanoTB; // round down
		maxEnd += nanoTB - (maxEnd % nanoTB); // round up
		
		List<ValueListWalker> walkers = new ArrayList<>(reqedValues.size());
		for(IValueList vList : vLists) {
			// Every walker starts at the same rounded minStart, so all of them advance in step.
			walkers.add(new ValueListWalker(vList, minStart));
		}
		if(!walkers.isEmpty()) {
			// pushValue feeds inputs that calcValue then reads from the description object. The
			// lock keeps one thread's pushes and calculation from interleaving with another
			// thread's use of the same object.
			synchronized(devDesc) {
				/* times are like the first walker's start and end */
				while(walkers.get(0).getActualEndTime() < maxEnd) {
					for(int i = 0; i < reqedValues.size(); ++i) {
						double value = walkers.get(i).getNextValue();
						Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
						devDesc.pushValue(entry.getKey(), entry.getValue(), value);
					}
					// Only the average carries the computed value; minimum and maximum are NaN.
					ValueDouble value = new ValueDouble();
					value.setMinimum(Double.NaN);
					value.setAverage(devDesc.calcValue(vType));
					value.setMaximum(Double.NaN);
					value.setStartDate(walkers.get(0).getActualStartTime());
					value.setEndDate(walkers.get(0).getActualEndTime());
					result.add(value);
				}
			}
		}
		long duration = Instant.now().toEpochMilli() - startMethod;
		// The elapsed milliseconds go into a sliding-window histogram named after the device id.
		PERF_SERVICE.ifPresent(ps -> ps.getHistogramSlidingWindow(String.format("VMP-%d", m_Device.getDeviceId()), 10_000).update(duration));
		LOGGER.log(Level.FINE, () -> String.format("VMP-%d (%s): %d ms", m_Device.getDeviceId(), vType.toString(), duration));
		return result;
	}

	/**
	 * Returns the least common multiple of the per-source maximum timebases, or empty when no
	 * source has a description in range. Duplicates collapse in the Set, and seeding reduce with
	 * one of its elements is harmless because kgV(a, a) is a.
	 */
	OptionalInt calcKgvTimebase(long start, long end, List<Entry<DeviceInformation, ValueType>> devInfoValueType) {
		Set<Integer> timebases = devInfoValueType.stream()
				.map(entry -> findMaxTimebase(start, end, entry))
				.filter(OptionalInt::isPresent)
				.map(OptionalInt::getAsInt)
				.collect(Collectors.toSet());
		if(timebases.isEmpty()) {
			return OptionalInt.empty();
		}
		// isPresent is always true, since at least one Integer is contained in the Set
		return OptionalInt.of(timebases.stream()
				.reduce(timebases.stream().findFirst().get(), (a, b) -> kgV(a, b)));
	}

	/**
	 * Returns the largest timebase among the source device's descriptions that match the value
	 * type and have data in the range, or empty if there are none.
	 */
	private OptionalInt findMaxTimebase(long start, long end, Entry<DeviceInformation, ValueType> devInfoValueType) {
		DeviceInformation deviceInformation = devInfoValueType.getKey();
		ValueType valueType = devInfoValueType.getValue();
		return deviceInformation.getValueFetcher().findValueDescriptionsInTimeRange(start, end, valueType).stream()
				.mapToInt(ValueDescription::getTimeBase)
				.max();
	}

	// kleinstes gemeinsames Vielfaches
	private int kgV(int a, int b) {
		// Divides before multiplying to keep the intermediate value small: kgV(60, 90) = (60 / 30)
		// * 90 = 180.
		return Math.abs((a / ggT(a, b)) * b);
	}
	
	// größter gemeinsamer Teiler
	private int ggT(int a, int b) {
		int h;
		// Euclid's algorithm: for ggT(60, 90) the pair goes (60,90) → (90,60) → (60,30) → (30,0),
		// and 30 is returned.
		while (b != 0) {
			h = a % b;
			a = b;
			b = h;
		}
		return a;
	}

	private IValueList getValuesEnergy(ValueType vType, DateScaleEnum duration, boolean online, long start, long end) throws StorageException {
		// The duration's length in ns becomes whole seconds for the list's timebase.
		int timebase = (int) (duration.getTime() / 1_000_000_000L);
		List<TimeRange> timeranges = getTimeranges(duration, ZoneId.systemDefault(), new TimeRange(start, end));
		ValueList result = new ValueList(m_Device, this, vType, timebase, online);
		// One builder is reused: the value type is set once, then start and end are reset before
		// each create() so that every slice gets its own calculation.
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
				// A failing slice is logged and left out, so the result can have gaps while the
				// other slices still go through.
				Logger.getLogger(ValueFetcher.class.getName()).log(Level.SEVERE, ex, () -> "Error calculating value");
			}
		});	
		return result;
	}

	protected VmpVirtualDeviceDescription createVirtualDeviceDescription() {
		VmpProgramService service = m_Device.getDevice().getService(VmpProgramService.class);
		try {
			return service.getVirtualDeviceDescription();
		} finally {
			// The service is closed in finally, also when reading the description throws.
			service.closeService();
		}
	}

	protected ValueDescription findDescription(DeviceInformation devInfo, ValueType vType, int timeBase) {
		// Holds the first description with exactly this timebase and register number, and stays
		// null when none matches.
		ValueDescription result = null;
		List<ValueDescription> vDescriptions = devInfo.getValueDescCache().getValueDescriptions(vType.getValue());
		for (ValueDescription vDesc : vDescriptions) {
			if (vDesc.getTimeBase() == timeBase && vDesc.getValueType().getRegisterNumber() == vType.getRegisterNumber()) {
				result = vDesc;
				break;
			}
		}
		return result;
	}
	
	public int countTransients(ValueType vType, long start, long end) {
		return 0;
	}

	public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans) {
	}

	public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task task) {
	}

	public void getTransients(long start, long end, Collection<Transient> trans, int offset, int limit) {
	}

	public int countEvents(EventType eType, long start, long end) {
		return 0;
	}

	public int countEvents(EventType eType, Input input, long start, long end) {
		return 0;
	}

	public void getEvents(EventType eType, long start, long end, Collection<Event> evts) {
	}

	public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts) {
	}

	public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task task) {
	}

	public void getEvents(long start, long end, Collection<Event> evts, int offset, int limit) {
	}

	public int countFlags(long start, long end) {
		return 0;
	}

	public void getFlags(long start, long end, Collection<Flag> flgs) {
	}

	public void getFlags(long start, long end, Collection<Flag> flgs, Task task) {
	}

	public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit) {
	}

	public AvgValue getAvgValue(ValueType vType, int timebase, long start, long end) throws StorageException {
		return getAvgValue(vType, timebase, false, start, end);
	}

	@Override
	public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
		// Returned unfilled when no description is available.
		AvgValue result = new AvgValue();
		VmpVirtualDeviceDescription devDesc = createVirtualDeviceDescription();
		if (devDesc != null) {
			List<Entry<DeviceInformation, ValueType>> reqedValues = devDesc.getRequiredValues(vType);
			List<AvgValue> values = new ArrayList<>(reqedValues.size());

			for (Entry<DeviceInformation, ValueType> entry : reqedValues) {
				IValueFetcher valueFetcher = entry.getKey().getValueFetcher();
				// Collects one AvgValue per source, in the order of reqedValues.
				AvgValue value = valueFetcher.getAvgValue(entry.getValue(), timebase, online, start, end);
				values.add(value);
			}
			
			// calculate all three values ...
			synchronized(devDesc) {
				// min
				for(int i = 0; i < reqedValues.size(); ++i) {
					// Min, max and avg each get their own pass: all sources' minima are pushed and
					// the formula is evaluated, then the maxima, then the averages, each result
					// narrowed to float. The lock spans all three passes so that their pushes do
					// not mix with another thread's.
					double value = values.get(i).getMin();
					Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
					devDesc.pushValue(entry.getKey(), entry.getValue(), value);
				}
				result.setMin((float) devDesc.calcValue(vType));
				
				// max
				for(int i = 0; i < reqedValues.size(); ++i) {
					double value = values.get(i).getMax();
					Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
					devDesc.pushValue(entry.getKey(), entry.getValue(), value);
				}
				result.setMax((float) devDesc.calcValue(vType));

				// avg
				for(int i = 0; i < reqedValues.size(); ++i) {
					double value = values.get(i).getAvg();
					Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
					devDesc.pushValue(entry.getKey(), entry.getValue(), value);
				}
				result.setAvg((float) devDesc.calcValue(vType));
			}
		}
		return result;
	}

	public Sequence getSequence(long start, long end, SequenceType sType, ValueType vType) {
		return null;
	}

	public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit)
			throws StorageException {
		ValueList result = new ValueList(m_Device, this, vType, timebase, online);
		// Fetches the full list first, then skips offset and keeps at most limit entries, so
		// paging does not shrink the fetch.
		getValues(vType, timebase, online, start, end).stream().skip(offset).limit(limit).forEach(result::add);
		return result;
	}

	@Override
	public IEnergyCalcBuilder createEnergyCalcBuilder() {
		// A fresh description is read from the service each time a builder is created.
		return new VmpDeviceEnergyCalcBuilder(createVirtualDeviceDescription(), m_Device);
	}
}
