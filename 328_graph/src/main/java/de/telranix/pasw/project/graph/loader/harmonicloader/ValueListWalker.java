/*
 * Cuts a time-ordered value list into consecutive buckets of the list's timebase from a fixed
 * start and folds each bucket into one Value. Each getNextValue call consumes one bucket and
 * advances the step, and the two time getters then describe that consumed bucket.
 */
package de.telranix.pasw.project.graph.loader.harmonicloader;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

import java.util.Iterator;

public class ValueListWalker {

	private long m_Step = 0;
	private final IValueList m_Values;
	private final long m_StartTime;
	private final Iterator<Value> m_Iterator;
	private Value m_Value;

	public ValueListWalker(IValueList values, long start) {
		m_Values = values;
		m_Iterator = values.iterator();
		if(m_Iterator.hasNext()){
			m_Value = m_Iterator.next();
		} else {
			m_Value = null;
		}
		m_StartTime = start;
	}

	public long getActualStartTime(){
		long nanoTB = m_Values.getTimebase() * 1000000000L;
		// Uses step minus one because the step was already advanced; before any call this is one
		// bucket before the start.
		return m_StartTime + (m_Step -1) * nanoTB;
	}

	public long getActualEndTime(){
		long nanoTB = m_Values.getTimebase() * 1000000000L;
		return m_StartTime + m_Step * nanoTB;
	}

	public Value getNextValue(){
		int count = 0;
		float sum = 0;
		float max = -Float.MAX_VALUE;
		float min = Float.MAX_VALUE;
		long nanoTB = m_Values.getTimebase() * 1000000000L;
		// skip Values until we have one within the actual range
		long startTime = m_StartTime + m_Step * nanoTB;
		long endTime = m_StartTime + (m_Step + 1) * nanoTB;
		// Values ending less than 1 s into the bucket are skipped, and values starting within its
		// last second wait in m_Value for the next call. For example, in [120 s,180 s) an entry
		// ending at 120.5 s is skipped and one starting at 179.5 s is deferred.
		while(m_Iterator.hasNext() || m_Value != null){
			if(m_Value.getEndDate() - 1_000_000_000L < startTime) {
				m_Value = m_Iterator.hasNext() ? m_Iterator.next() : null;
			} else {
				if(m_Value.getStartDate() + 1_000_000_000L > endTime) {
					break;
				}
				if(!Float.isNaN(m_Value.getAvg())){
					count ++;
					sum += m_Value.getAvg();
				}
				if(!Float.isNaN(m_Value.getMax())){
					max = Math.max(max, m_Value.getMax());
				}
				if(!Float.isNaN(m_Value.getMin())){
					min = Math.min(min, m_Value.getMin());
				}
				m_Value = m_Iterator.hasNext() ? m_Iterator.next() : null;
			}
		}
		Value result = new Value();
		if(count <= 0){
			result.setAvg(Float.NaN);
		} else {
			result.setAvg((sum / count));
		}
		// Without any non-NaN max or min these stay -Float.MAX_VALUE and Float.MAX_VALUE.
		result.setMax(max);
		result.setMin(min);
		// Advances even for an empty bucket, so each call yields exactly one bucket.
		++m_Step;
		return result;
	}
}
