/*
 * One time bucket, identified by start time, end time and averaging time, holding the readings as
 * ProdataValueDouble entries per value type. addValue looks the type up, creates the entry when
 * absent and passes the reading on. BufferData uses findValueType and addValueType the same way
 * for placeholders, and removeValues to drop them after storage.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProdataValueTimePuffer implements Comparable<ProdataValueTimePuffer> {
	private final List<ProdataValueDouble> m_Values = new ArrayList<ProdataValueDouble>();
	private final long m_EndTime;
	private final long m_StartTime;
	private final int m_AvgTime;

	public ProdataValueTimePuffer(long starttime, long endtime, int avgtime) {
		m_StartTime = starttime;
		m_EndTime = endtime;
		m_AvgTime = avgtime;
	}

	public int getAvgTime() {
		return m_AvgTime;
	}

	public long getEndTime() {
		return m_EndTime;
	}

	public long getStartTime() {
		return m_StartTime;
	}

	public void addValue(ValueType valuetype, MinMaxEnum minmax, long time, float floatvalue) {
		ProdataValueDouble valuedouble = findValueType(valuetype);
		if (valuedouble == null) {
			valuedouble = addValueType(valuetype);
		}
		if (valuedouble != null) {
			valuedouble.setValue(minmax, time, floatvalue);
		}
	}

	public ProdataValueDouble findValueType(ValueType valuetype) {
		ProdataValueDouble valuedouble = null;
		for (ProdataValueDouble valuedouble2 : m_Values) {
			// Types are compared by identity with ==, not with equals.
			if (valuedouble2.getValueType() == valuetype) {
				valuedouble = valuedouble2;
				break;
			}
		}
		return valuedouble;
	}

	/**
	 * Appends without checking for an existing entry; the callers here look the type up first,
	 * which keeps one entry per type.
	 */
	public ProdataValueDouble addValueType(ValueType valuetype) {
		ProdataValueDouble valuedouble = new ProdataValueDouble();
		valuedouble.setValueType(valuetype);
		m_Values.add(valuedouble);
		return valuedouble;
	}

	/**
	 * Returns a new list, so callers cannot change which values the bucket holds. The elements are
	 * the bucket's own objects, though, so setting an average on them changes the bucket.
	 */
	public List<ValueDouble> getValues() {
		List<ValueDouble> result = new ArrayList<ValueDouble>(m_Values.size());
		result.addAll(m_Values);
		return result;
	}

	public void removeValues(Collection<ProdataValueDouble> removeValues) {
		m_Values.removeAll(removeValues);
	}

	@Override
	public int compareTo(ProdataValueTimePuffer other) {
		int result = 0;
		if (m_EndTime < other.getEndTime()) {
			result = -1;
		}
		if (m_EndTime > other.getEndTime()) {
			result = 1;
		}
		return result;
	}
}
