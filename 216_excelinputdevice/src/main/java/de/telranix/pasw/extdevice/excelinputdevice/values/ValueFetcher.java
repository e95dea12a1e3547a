/*
 * Reads values of the Excel device for a requested interval and timebase and returns them as
 * legacy value lists. getValues finds the value's sheet and runs its rows through a constant or
 * averaging calculator, at a step no longer than either the sheet's period or the requested
 * timebase. When the sheet is finer than the requested timebase, the result is accumulated up to
 * that timebase. createEnergyCalcBuilder passes the loaded content to EnergyCalcBuilderMI, so
 * energy calculations look up the same sheets.
 */
package de.telranix.pasw.extdevice.excelinputdevice.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IMeasurePointDouble;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.transformation.IValueAccumulator;
import de.telranix.pasw.value.core.transformation.IValueAccumulatorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * This implementation iterates sequentially over all values.
 */
public class ValueFetcher implements IValueFetcher {

	/**
	 * Device whose lookup supplies the Excel content service; it is also passed into every
	 * ValueList built here.
	 */
	private final DeviceInformation m_Device;

	public ValueFetcher(DeviceInformation device) {
		m_Device = device;
	}

	@Override
	public int countSequences(long start, long end, SequenceType type) {
		return 0;
	}

	@Override
	public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs) {

	}

	@Override
	public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs, Task task) {
	}

	@Override
	public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit) {

	}

	@Override
	public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end)
			throws StorageException {
		// Same as the six-argument form, with a null task.
		return getValues(vType, timebase, online, start, end, null);
	}

	@Override
	public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, Task task)
			throws StorageException {
		// Starts empty and stays empty when the value has no sheet or the sheet has no rows.
		ValueList result = new ValueList(m_Device, this, vType, timebase, online);

		IExcelFileContentService service = m_Device.getDevice().getLookup().lookup(IExcelFileContentService.class);
		IExcelFileContent excelFileContent = service.load();

		// define IValue by ValueType
		IBridgeValueTypeToIValue bridge = (IBridgeValueTypeToIValue) Lookup.getDefault()
				.lookup(IBridgeValueTypeToIValue.class);
		IValue ival = bridge.importByValueType(vType);
		// The sheet lookup below uses the tagged value. A type imported without a device tag gets
		// one for this device, and an existing tag is only checked by assertion to name the same
		// device.
		Optional<IDeviceTag> deviceTag = ival.lookup(IDeviceTag.class);
		final IValue ivalTagged;

		if (deviceTag.isPresent()) {
			assert deviceTag.get().getDevice().equals(m_Device.getDevice()) : "DeviceTag is WRONG !!!";
			ivalTagged = ival;
		} else {
			IDeviceTagFactory fac = (IDeviceTagFactory) Lookup.getDefault().lookup(IDeviceTagFactory.class);
			ivalTagged = ((IValueBuilder) ValueBuilder.of(ival).tagged(fac.getInstance(m_Device.getDevice()))).build();
		}

		excelFileContent.getInfoFor(ivalTagged).ifPresent(sheetInfo -> {
			ISheetInfo.InterpolationMode interpolationMode = sheetInfo.getInterpolationMode();
			ISheetInfo.GapMode gapMode = sheetInfo.getGapMode();
			List<ISheetInfo.ISheetValue> sheetValues = sheetInfo.getSheetValues();

			if (!sheetValues.isEmpty()) {
				final ArrayList<IMeasurePointDouble> measurePoints = new ArrayList<>();

				Optional<Integer> sourceTimebase = sheetInfo.getPeriod().getTimebase();

				// Period length in nanoseconds. A period without a timebase becomes
				// Long.MAX_VALUE, so min picks the target and no accumulation follows.
				final long sourceTimebaseNanos = sourceTimebase.map(tb -> 1000l * 1000l * 1000l * tb)
						.orElse(Long.MAX_VALUE);
				// Timebase is in seconds; 3600 becomes 3.6 * 10^12 ns, well inside long range.
				final long targetTimebaseNanos = 1000l * 1000l * 1000l * timebase;

				// 1. find all samples for interval
				final AbstractValueCalculator holder;

				// The calculator step is the smaller of both lengths. A 900 s sheet read at 3600 s
				// steps at 900 s, and read at 600 s it steps at 600 s. Interpolation modes other
				// than Constant and Average end in IllegalStateException.
				switch (interpolationMode) {
				case Constant:
					holder = new ValueCalculatorConstant(measurePoints, start, end,
							Math.min(targetTimebaseNanos, sourceTimebaseNanos), gapMode);
					break;

				case Average:
					holder = new ValueCalculatorAverage(measurePoints, start, end,
							Math.min(targetTimebaseNanos, sourceTimebaseNanos), gapMode);
					break;

				default:
					throw new IllegalStateException("Unknown interpolation mode!");
				}

				// Rows are fed in sheet order. finish is called once after the last row, before
				// measurePoints is read; the calculator fills the list it was given.
				sheetValues.stream().forEach(holder::processValue);
				holder.finish();

				// convert to legacy values and add here
				if (sourceTimebaseNanos < targetTimebaseNanos) {
					IValueAccumulatorFactory accuFactory = (IValueAccumulatorFactory) Lookup.getDefault()
							.lookup(IValueAccumulatorFactory.class);
					IValueAccumulator accu = accuFactory.create(ivalTagged);

					// The identity function passes the points' times through unchanged.
					List<IMeasurePointDouble> accumulatedMeasurePoints = accu.accumulate(measurePoints, timebase, t -> t);

					result.addAll(convertToLegacy(accumulatedMeasurePoints));
				} else {
					result.addAll(convertToLegacy(measurePoints));
				}
			}
		});

		return result;
	}

	/**
	 * Copies min, avg, max and the start and end dates into legacy Value objects. The doubles are
	 * narrowed to float, so precision beyond float is lost.
	 */
	private static List<Value> convertToLegacy(List<IMeasurePointDouble> mp) {
		return mp.stream().map(m -> {
			Value value = new Value();
			value.setMin((float) m.getMin());
			value.setAvg((float) m.getAvg());
			value.setMax((float) m.getMax());
			value.setStartDate(m.getStartDate());
			value.setEndDate(m.getEndDate());

			return value;
		}).collect(Collectors.toList());
	}

	@Override
	public int countTransients(ValueType vType, long start, long end) {
		return 0;
	}

	@Override
	public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans) {

	}

	@Override
	public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task task) {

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
	public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task task) {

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
	public void getFlags(long start, long end, Collection<Flag> flgs, Task task) {

	}

	@Override
	public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit) {

	}

	@Override
	public AvgValue getAvgValue(ValueType vType, int timebase, long start, long end) throws StorageException {
		// Delegates with online set to false.
		return getAvgValue(vType, timebase, false, start, end);
	}

	@Override
	public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long start, long end)
			throws StorageException {
		AvgValue result = new AvgValue();

		return result;
	}

	@Override
	public Sequence getSequence(long start, long end, SequenceType sType, ValueType vType) {

		return null;
	}

	@Override
	public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset,
			int limit) {
		return new ValueList(m_Device, this, vType, timebase, online);
	}

	@Override
	public IEnergyCalcBuilder createEnergyCalcBuilder() {
		// Loads the content at this call and hands it to the builder, which looks up sheets in it
		// when create runs.
		IExcelFileContentService service = m_Device.getDevice().getLookup().lookup(IExcelFileContentService.class);
		IExcelFileContent excelFileContent = service.load();
		return new EnergyCalcBuilderMI(m_Device, excelFileContent);
	}

}
