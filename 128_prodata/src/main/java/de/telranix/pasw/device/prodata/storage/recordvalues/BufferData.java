/*
 * Gathers counter and analog readings into interval buckets keyed by start time, end time and
 * averaging time, dropping readings whose end time is not after the configured cut-off.
 * storeValues sorts the buckets by end time, inserts empty buckets for gaps in each internal
 * timebase, and sorts again. Then, for each bucket, it temporarily adds the value types expected
 * for its timebase, hands the bucket to storage and removes those placeholders. The expected types
 * per timebase are built once in the constructor from RecordingParams and StorageValueMapper.
 * Times are in nanoseconds and timebases in seconds.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.prodata.modbus.DigitalInParameters;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BufferData implements IDataCollection {
	/**
	 * Latest end time of any bucket an accepted value went into; it stays 0 until the first value
	 * arrives.
	 */
	private long m_LastDate = 0;
	private final List<ProdataValueTimePuffer> m_Values = new ArrayList<ProdataValueTimePuffer>();
	/**
	 * Maps a timebase in seconds to the value types that every bucket of that timebase should
	 * carry at storage time.
	 */
	private final Map<Integer, Set<ValueType>> m_Tb2CtrVTypes;
	/**
	 * Cut-off in nanoseconds: values ending at or before it are ignored, and 0 accepts everything.
	 */
	private final long m_MaxEventTime;

	public BufferData(long maxEventTime, RecordingParams recordingParams, StorageValueMapper valueMapper) {
		m_MaxEventTime = maxEventTime;
		m_Tb2CtrVTypes = createTimebaseToValueTypesMapping(recordingParams, valueMapper);
	}

	public long getMaxTime() {
		return m_MaxEventTime;
	}

	@Override
	public long getLastDate() {
		return m_LastDate;
	}

	/**
	 * Zero readings and null types are dropped, so a counter gets an entry only for nonzero
	 * readings; the diff and abs variants both record as Avg.
	 */
	public void insertcountervaluediff(ValueType valuetype, int avgtime, long starttime, long endtime, long time, float floatvalue) {
		if ((floatvalue != 0.0f) && (valuetype != null)) {
			insertValue(valuetype, MinMaxEnum.Avg, avgtime, starttime, endtime, time, floatvalue);
		}
	}

	public void insertcountervalueabs(ValueType valuetype, int avgtime, long starttime, long endtime, long time, float floatvalue) {
		if ((floatvalue != 0.0f) && (valuetype != null)) {
			insertValue(valuetype, MinMaxEnum.Avg, avgtime, starttime, endtime, time, floatvalue);
		}
	}

	public void insertanalogvalue(ValueType valuetype, MinMaxEnum minmax, int avgtime, long starttime, long endtime, long time, float floatvalue) {
		if (valuetype != null) {
			insertValue(valuetype, minmax, avgtime, starttime, endtime, time, floatvalue);
		}
	}

	private void insertValue(ValueType valuetype, MinMaxEnum minmax, int avgtime, long starttime, long endtime, long time, float floatvalue) {
		// An end time of 0 is always rejected, and only the end time is checked against the
		// cut-off, so a bucket that starts before the cut-off but ends after it is kept.
		if ((endtime != 0) && ((m_MaxEventTime == 0) || (endtime > m_MaxEventTime))) {
			ProdataValueTimePuffer valuetimepuffer = getValueTimePuffer(starttime, endtime, avgtime);
			valuetimepuffer.addValue(valuetype, minmax, time, floatvalue);
		}
	}

	/**
	 * Searches all buckets linearly for an exact match of all three keys and appends a new bucket
	 * when none matches. m_LastDate is raised on every lookup, including when an existing bucket
	 * is reused.
	 */
	private ProdataValueTimePuffer getValueTimePuffer(long starttime, long endtime, int avgtime) {
		ProdataValueTimePuffer valuetimepuffer = null;
		for (ProdataValueTimePuffer valuetimepuffer2 : m_Values) {
			if ((valuetimepuffer2.getEndTime() == endtime) && (valuetimepuffer2.getStartTime() == starttime) && (valuetimepuffer2.getAvgTime() == avgtime)) {
				valuetimepuffer = valuetimepuffer2;
				break;
			}
		}
		if (valuetimepuffer == null) {
			valuetimepuffer = addValueTimePuffer(starttime, endtime, avgtime);
		}
		m_LastDate = Math.max(m_LastDate, endtime);
		return valuetimepuffer;
	}

	private ProdataValueTimePuffer addValueTimePuffer(long starttime, long endtime, int avgtime) {
		ProdataValueTimePuffer valuetimepuffer = new ProdataValueTimePuffer(starttime, endtime, avgtime);
		m_Values.add(valuetimepuffer);
		return valuetimepuffer;
	}

	@Override
	public void storeValues(IStorageValues storagevalues) throws StorageException {
		// The first sort lets fillTimeGaps walk each timebase in end-time order; the second sort
		// places the gap buckets it appended among the others before storage.
		Collections.sort(m_Values);
		fillTimeGaps();
		Collections.sort(m_Values);
		for (ProdataValueTimePuffer valuetimepuffer : m_Values) {
			Set<ProdataValueDouble> addedVTypes = fillValueTypes(valuetimepuffer);
			storagevalues.storeValues(valuetimepuffer.getStartTime(), valuetimepuffer.getEndTime(),
					valuetimepuffer.getAvgTime(), valuetimepuffer.getValues());
			// The placeholder types are removed so the bucket again holds only inserted values,
			// but the zero averages written by fillValueTypes stay.
			valuetimepuffer.removeValues(addedVTypes);
		}
	}

	/**
	 * Returns the value types it added, so they can be removed after storage. Buckets with
	 * timebase 0, with no expected types or with an external timebase get nothing. Example: with
	 * timebase 900 expecting A and B and a bucket holding only A, B is added and returned, and
	 * every value whose average is null or NaN, A included, gets average 0.
	 */
	private Set<ProdataValueDouble> fillValueTypes(ProdataValueTimePuffer valuetimepuffer) {
		int timebase = valuetimepuffer.getAvgTime();
		Set<ValueType> expVTypes = m_Tb2CtrVTypes.get(timebase);
		Set<ProdataValueDouble> addedVTypes;
		if ((expVTypes == null) || (timebase == 0)) {
			addedVTypes = Collections.emptySet();
		} else {
			addedVTypes = new HashSet<ProdataValueDouble>(expVTypes.size());
			if (isTimebaseIntern(timebase)) {
				for (ValueType vType : expVTypes) {
					ProdataValueDouble valuedouble = valuetimepuffer.findValueType(vType);
					if (valuedouble == null) {
						ProdataValueDouble valuedoublenew = valuetimepuffer.addValueType(vType);
						if (valuedoublenew != null) {
							addedVTypes.add(valuedoublenew);
						}
					}
				}
				for (ValueDouble valuedouble : valuetimepuffer.getValues()) {
					if ((valuedouble.getAvg() == null) || (Float.isNaN(valuedouble.getAvg()))) {
						valuedouble.setAvg(0.0f);
					}
				}
			}
		}
		return addedVTypes;
	}

	/**
	 * Adds empty buckets so that each internal timebase has a contiguous run of intervals. The
	 * first bucket of a timebase is measured from the cut-off time, or without a cut-off from the
	 * earliest internal start, rounded down to a whole timebase. Each later bucket is measured
	 * from the previous end of the same timebase.
	 */
	private void fillTimeGaps() {
		Long firsttime = null;
		for (ProdataValueTimePuffer valuetimepuffer : m_Values) {
			int timebase = valuetimepuffer.getAvgTime();
			if (isTimebaseIntern(timebase)) {
				if (firsttime == null) {
					firsttime = valuetimepuffer.getStartTime();
				} else {
					firsttime = Math.min(firsttime, valuetimepuffer.getStartTime());
				}
			}
		}
		long lastEndTime = 0;
		long firstStartTime = Long.MAX_VALUE;
		Map<Integer, Long> timebase2lastsync = new HashMap<Integer, Long>();
		// Iterates over a copy because fillGap appends to m_Values, and changing the list during a
		// for-each over it would throw ConcurrentModificationException.
		List<ProdataValueTimePuffer> valueListCopy = new ArrayList<ProdataValueTimePuffer>(m_Values.size());
		valueListCopy.addAll(m_Values);
		for (ProdataValueTimePuffer valuetimepuffer : valueListCopy) {
			int timebase = valuetimepuffer.getAvgTime();
			if (isTimebaseIntern(timebase)) {
				Long lastEndTimeTB = timebase2lastsync.get(timebase);
				Long lastsyncTemp;
				if ((lastEndTimeTB == null) && (m_MaxEventTime != 0)) {
					// Rounds down to a multiple of timebase seconds, expressed in nanoseconds, e.g.
					// 1000 s with timebase 900 gives 900 s.
					lastsyncTemp = (m_MaxEventTime / (timebase * 1000000000L)) * (timebase * 1000000000L);
				} else if ((lastEndTimeTB == null) && (firsttime != null)) {
					lastsyncTemp = (firsttime / (timebase * 1000000000L)) * (timebase * 1000000000L);
				} else if (lastEndTimeTB != null) {
					lastsyncTemp = lastEndTimeTB;
				} else {
					lastsyncTemp = null;
				}
				if ((lastsyncTemp != null) && (valuetimepuffer.getStartTime() > lastsyncTemp)) {
					fillGap((lastsyncTemp / timebase) * timebase, valuetimepuffer.getStartTime(), timebase);
				}
				timebase2lastsync.put(timebase, valuetimepuffer.getEndTime());
			}
			// The overall span covers buckets of every timebase, external ones included.
			lastEndTime = Math.max(lastEndTime, valuetimepuffer.getEndTime());
			firstStartTime = Math.min(firstStartTime, valuetimepuffer.getStartTime());
		}
		for (Map.Entry<Integer, Long> entry : timebase2lastsync.entrySet()) {
			int timebase = entry.getKey();
			if (isTimebaseIntern(timebase)) {
				long lastsyncTemp = entry.getValue();
				// Tail fill: a timebase whose last bucket ends more than one timebase before the
				// overall last end is extended. Example: with timebase 900, last end 1800 s and
				// overall end 4000 s, 1800 is below 3100, so the end is rounded down to 3600 s and
				// buckets 1800–2700 and 2700–3600 are added.
				if (lastsyncTemp < (lastEndTime - (timebase * 1000000000L))) {
					long fittedEndTime = (lastEndTime / (timebase * 1000000000L)) * (timebase * 1000000000L);
					fillGap(lastsyncTemp, fittedEndTime, timebase);
					timebase2lastsync.put(timebase, fittedEndTime);
				}
			}
		}
		// Counter timebases with no bucket at all get the whole span. With no buckets anywhere,
		// firstStartTime stays Long.MAX_VALUE and lastEndTime stays 0, so fillGap adds nothing.
		for (Integer timebase : m_Tb2CtrVTypes.keySet()) {
			if (!timebase2lastsync.containsKey(timebase) && isTimebaseIntern(timebase)) {
				fillGap((firstStartTime / (timebase * 1000000000L)) * (timebase * 1000000000L), lastEndTime, timebase);
			}
		}
	}

	/**
	 * Appends consecutive buckets of timebase seconds from firststarttime while a whole interval
	 * still fits before lastendtime. If firststarttime is already past lastendtime minus one
	 * timebase, nothing is added.
	 */
	private void fillGap(long firststarttime, long lastendtime, int timebase) {
		long intvlendtime;
		for (long intvlstarttime = firststarttime; intvlstarttime <= (lastendtime - timebase * 1000000000L);
				intvlstarttime = intvlendtime) {
			intvlendtime = ((intvlstarttime / timebase) * timebase) + (timebase * 1000000000L);
			addValueTimePuffer(intvlstarttime, intvlendtime, timebase);
		}
	}

	/**
	 * For each counter with a nonzero difference timebase, every counter value of that counter's
	 * type is expected under that timebase.
	 */
	private Map<Integer, Set<ValueType>> createTimebaseToValueTypesMapping(RecordingParams rcrdngParams,
			StorageValueMapper valueMapper) {
		Map<Integer, Set<ValueType>> expectedVTypes = new HashMap<Integer, Set<ValueType>>();
		for (int ctrindex = 0; ctrindex < rcrdngParams.getNumberCounters(); ctrindex++) {
			Types ctrType = valueMapper.convertIndexToType(ctrindex);
			for (Values ctrvalue : valueMapper.getCounterValues()) {
				int timebase = rcrdngParams.getTBCtrDiff(ctrindex);
				if (timebase != 0) {
					insertInMapper(expectedVTypes, timebase, ctrvalue, ctrType, valueMapper, ctrindex);
				}
			}
		}
		return expectedVTypes;
	}

	private void insertInMapper(Map<Integer, Set<ValueType>> expectedVTypes, int timebase, Values ctrvalue, Types ctrType,
			StorageValueMapper valueMapper, int ctrindex) {
		Set<ValueType> vTypes = (expectedVTypes.get(timebase));
		if (vTypes == null) {
			// Sorted by register number, so types that compare equal under that comparator are
			// kept only once.
			vTypes = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
			expectedVTypes.put(timebase, vTypes);
		}
		vTypes.add(ValueType.valueOf(ctrvalue, ctrType));
		DigitalInParameters digInParams = valueMapper.getCountervalueValueType(ctrvalue, ctrindex);
		// A counter value can also bring the value type of a digital-input parameter, which is
		// then expected alongside it.
		if (digInParams != null) {
			vTypes.add(digInParams.getValueType());
		}
	}

	/**
	 * A timebase is internal when it is nonzero and outside 0xff00–0xffff; for example, 900 is
	 * internal and 0xff01 is not. Only internal timebases get gap filling and placeholder types.
	 */
	private boolean isTimebaseIntern(int timebase) {
		return (timebase != 0) && ((timebase < 0xff00) || (timebase > 0xffff));
	}
}
