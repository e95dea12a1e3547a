/*
 * Presents the percentage ratio of one value list to a reference list as a value fetcher, so the
 * ratio can be loaded like a device series. getValues walks both held lists in lockstep, one
 * ValueListWalker each, averaging every timebase bucket and dividing measured by reference. The
 * 5-argument getAvgValue instead queries each list's own device fetcher. The sequence, transient,
 * event and flag methods and the paged getValues return 0 counts or throw
 * UnsupportedOperationException. createEnergyCalcBuilder delegates to a looked-up factory for the
 * held device.
 */
package de.telranix.pasw.project.graph.loader.harmonicloader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilderFactory;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.Collection;

import org.openide.util.Lookup;

public class RelHarmValueFetcher implements IValueFetcher{

	/**
	 * Device passed to every result ValueList and to the energy builder; the two lists below are
	 * the numerator and denominator of every ratio.
	 */
	private final DeviceInformation m_Device;
	private final IValueList m_ValueList;
	private final IValueList m_RefValueList;

	public RelHarmValueFetcher(
			DeviceInformation device,
			IValueList valueList,
			IValueList refValueList) {
		m_Device = device;
		m_ValueList = valueList;
		m_RefValueList = refValueList;
	}

	/**
	 * Counts report 0 and the matching getters throw, so callers get no sequences, transients,
	 * events or flags from this fetcher.
	 */
	public int countSequences(long start, long end, SequenceType type) {
		return 0;
	}

	@Override
	public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs, Task task) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Sequence getSequence(long start, long end, SequenceType sType, ValueType vType) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public IValueList getValues(ValueType vType, int timebase, boolean online,
								long start, long end) {
		// Delegates with a null task, which the 6-argument version never reads.
		return getValues(vType, timebase, online, start, end, null);
	}

	/**
	 * start, end and task are not read. The span comes from the held lists, and vType only labels
	 * the result.
	 */
	public IValueList getValues(ValueType vType, int timebase, boolean online,
								long start, long end, Task task)
	{
		ValueList result = new ValueList(m_Device, this, vType, timebase, online);
		long minStart = Long.MAX_VALUE;
		long maxEnd = Long.MIN_VALUE;

		final IValueList vList1 = m_ValueList;
		// The first and last entries are taken as the earliest and latest, and the span runs from
		// a first start to a last start across both lists. An empty list contributes nothing.
		if(!vList1.isEmpty()){
			minStart = Math.min(minStart, vList1.get(0).getStartDate());
			maxEnd = Math.max(maxEnd, vList1.get(vList1.size()-1).getStartDate());
		}

		final IValueList vList2 = m_RefValueList;
		if(!vList2.isEmpty()){
			minStart = Math.min(minStart, vList2.get(0).getStartDate());
			maxEnd = Math.max(maxEnd, vList2.get(vList2.size()-1).getStartDate());
		}

		// Multiplying by 1e9 treats timebase as seconds over nanosecond dates. The start is
		// aligned down and the end always moves up to the next boundary. For example, with
		// timebase 60, times of 130 s and 170 s give 120 s and 180 s, and an end already at 120 s
		// also becomes 180 s.
		long nanoTB = timebase * 1000000000L;
		minStart -= minStart % nanoTB;
		maxEnd += nanoTB - (maxEnd % nanoTB);

		// Both walkers start at the aligned start but step by their own list's timebase, so their
		// buckets coincide only when both lists share a timebase.
		ValueListWalker vListWalker = new ValueListWalker(vList1, minStart);
		ValueListWalker refListWalker = new ValueListWalker(vList2, minStart);

		// The walker's start time refers to the last bucket taken, which is one step before
		// minStart at first. The loop therefore also emits the bucket starting at maxEnd: 120 s
		// and 180 s yield [120,180) and [180,240). With both lists empty the aligned start stays
		// far above the end and no bucket is produced.
		while(vListWalker.getActualStartTime() < maxEnd){
			Value value1 = vListWalker.getNextValue();
			Value value2 = refListWalker.getNextValue();

			Value value = new Value();
			// The average is NaN if either side has none, which includes a bucket without values.
			// Max is divided by the reference minimum and min by the reference maximum, giving the
			// widest ratio range. They are NaN whenever the average is, so empty buckets do not use
			// the walker's ±Float.MAX_VALUE bounds; a zero reference gives Infinity or NaN.
			if(!Float.isNaN(value1.getAvg()) && !Float.isNaN(value2.getAvg())){
				value.setAvg(value1.getAvg() / value2.getAvg() * 100.0f);
				value.setMax(value1.getMax() / value2.getMin() * 100.0f);
				value.setMin(value1.getMin() / value2.getMax() * 100.0f);
			} else {
				value.setAvg(Float.NaN);
				value.setMax(Float.NaN);
				value.setMin(Float.NaN);
			}
			// Times come from the measured walker after getNextValue advanced it, so they describe
			// the bucket just read.
			value.setStartDate(vListWalker.getActualStartTime());
			value.setEndDate(vListWalker.getActualEndTime());
			result.add(value);
		}
		return result;
	}

	public int countTransients(ValueType vType, long start, long end) {
		return 0;
	}

	public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task task) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public int countEvents(EventType eType, long start, long end) {
		return 0;
	}

	public int countEvents(EventType eType, Input input, long start, long end) {
		return 0;
	}

	@Override
	public void getEvents(EventType eType, long start, long end, Collection<Event> evts) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task task) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public int countFlags(long start, long end) {
		return 0;
	}

	@Override
	public void getFlags(long start, long end, Collection<Flag> flgs) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getFlags(long start, long end, Collection<Flag> flgs, Task task) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public AvgValue getAvgValue(
			ValueType vType,
			int timebase,
			long start,
			long end)
			throws StorageException
	{
		// Delegates with online set to false.
		return getAvgValue(vType, timebase, false, start, end);
	}

	/**
	 * Queries each source list's own device fetcher again over start to end instead of using the
	 * held lists; vType is not used. As in getValues, the ratios are multiplied by 100.
	 */
	@Override
	public AvgValue getAvgValue(
			ValueType vType,
			int timebase,
			boolean online,
			long start,
			long end)
			throws StorageException
	{
		AvgValue result = new AvgValue();

		// Each list is re-queried through its own device and value type, so the two sides may come
		// from different devices.
		IValueFetcher valueFetcher1 = m_ValueList.getDeviceInformation().getValueFetcher();
		AvgValue value1 = valueFetcher1.getAvgValue(m_ValueList.getValueType(), timebase, online, start, end);
		IValueFetcher valueFetcher2 = m_RefValueList.getDeviceInformation().getValueFetcher();
		AvgValue value2 = valueFetcher2.getAvgValue(m_RefValueList.getValueType(), timebase, online, start, end);

		final float valueMin1 = value1.getMin();
		final float valueMin2 = value2.getMin();
		final float valueMax1 = value1.getMax();
		final float valueMax2 = value2.getMax();
		final float valueAvg1 = value1.getAvg();
		final float valueAvg2 = value2.getAvg();

		// As in getValues, min divides by the reference maximum and max by the reference minimum.
		// For example, a measured average of 3 over a reference average of 150 gives 2 percent.
		if(!Float.isNaN(valueMin1) && !Float.isNaN(valueMin2)){
			result.setMin(valueMin1 / valueMax2 * 100.0f);
		} else {
			result.setMin(Float.NaN);
		}
		if(!Float.isNaN(valueMax1) && !Float.isNaN(valueMax2)){
			result.setMax(valueMax1 / valueMin2 * 100.0f);
		} else {
			result.setMax(Float.NaN);
		}
		if(!Float.isNaN(valueAvg1) && !Float.isNaN(valueAvg2)){
			result.setAvg(valueAvg1 / valueAvg2 * 100.0f);
		} else {
			result.setAvg(Float.NaN);
		}
		return result;
	}

	public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getEvents(long start, long end, Collection<Event> evts, int offset, int limit) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void getTransients(long start, long end, Collection<Transient> trans, int offset, int limit) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public IEnergyCalcBuilder createEnergyCalcBuilder() {
		// A new builder is requested from the globally looked-up factory on each call, for the
		// held device.
		return Lookup.getDefault().lookup(IEnergyCalcBuilderFactory.class).create(m_Device);
	}

}
