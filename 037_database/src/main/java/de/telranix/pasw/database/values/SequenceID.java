/*
 * Holds the descriptive data of one recorded sequence and loads its samples on demand. The first
 * getSequences call asks the IValueFetcher to fill a list and keeps it behind a soft reference, so
 * the list can be reclaimed under memory pressure and fetched again later. An empty result is
 * remembered, and later calls then return an empty list without fetching. TimeComparator sorts
 * instances by start time.
 */
package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.SequenceReason;
import de.telranix.pasw.device.values.SequenceType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SequenceID
{
	
	private int m_SequenceID;
	private long m_StartTime;
	private long m_EndTime;
	private SequenceType m_SequenceType;
	private SequenceReason m_Reason;
	private int m_Pretrigger;
	private ValueType m_ValueType;
	private float m_SampleRate;
	private final DeviceInformation m_DeviceInformation;
	private final IValueFetcher m_ValueFetcher;
	/**
	 * Cleared by the garbage collector when memory runs low; null until a fetch returns something.
	 */
	private SoftReference<List<Sequence>> m_Sequences = null;
	/**
	 * Set to false after a fetch returns nothing and never reset, so no further fetch happens.
	 */
	private boolean m_HasSequence = true;
	
	// ---------- Constructor ----------
	
	public SequenceID(DeviceInformation deviceInformation, IValueFetcher valueFetcher)
	{
		m_DeviceInformation = deviceInformation;
		m_ValueFetcher = valueFetcher;
	}
	
	// ---------- Getter/Setter ----------
	
	public DeviceInformation getDeviceInformation()
	{
		return m_DeviceInformation;
	}
	
	public long getStartTime()
	{
		return m_StartTime;
	}
	
	public void setStartTime(long startTime)
	{
		m_StartTime = startTime;
	}
	
	public long getEndTime()
	{
		return m_EndTime;
	}
	
	public void setEndTime(long endTime)
	{
		m_EndTime = endTime;
	}
	
	public SequenceType getSequenceType()
	{
		return m_SequenceType;
	}
	
	public void setSequenceType(SequenceType sequenceType)
	{
		m_SequenceType = sequenceType;
	}
	
	public ValueType getValueType()
	{
		return m_ValueType;
	}
	
	public void setValueType(ValueType valueType)
	{
		m_ValueType = valueType;
	}
	
	public float getSampleRate()
	{
		return m_SampleRate;
	}
	
	public void setSampleRate(float sampleRate)
	{
		m_SampleRate = sampleRate;
	}
	
	public SequenceReason getReason()
	{
		return m_Reason;
	}
	
	public void setReason(SequenceReason reason)
	{
		m_Reason = reason;
	}
	
	public int getPretrigger()
	{
		return m_Pretrigger;
	}
	
	public void setPretrigger(int pretrigger)
	{
		m_Pretrigger = pretrigger;
	}
	
	// ---------- Methods ----------
	
	public void setSequenceID(int sequenceID)
	{
		m_SequenceID = sequenceID;
	}
	
	public int getSequenceID()
	{
		return m_SequenceID;
	}
	
	public List<Sequence> getSequences()
	{
		List<Sequence> sequences = null;
		// Locks on this instance so concurrent callers do not fetch the same list twice.
		synchronized (this)
		{
			
			if (m_Sequences != null)
				sequences = m_Sequences.get();
			
			if (sequences == null)
			{
				if (m_HasSequence == true)
				{
					sequences = new ArrayList<Sequence>(16);
					m_ValueFetcher.fillSequenceID(this, sequences);
					// Only a non-empty list is cached; an empty one flips m_HasSequence, and this
					// first call still returns that empty list.
					if (sequences.isEmpty() == false)
						m_Sequences = new SoftReference<List<Sequence>>(sequences);
					else
						m_HasSequence = false;
				}
				else
					sequences = Collections.emptyList();
			}
		}
		return sequences;
	}
	
	// ---------- Inner Classes ----------
	
	public static class TimeComparator implements Comparator<SequenceID>
	{
		
		@Override
		public int compare(SequenceID lhs, SequenceID rhs)
		{
			int comparision = 0;
			// The sign of the long difference is turned into -1, 0 or 1 instead of casting it to
			// int, which could drop the high bits and flip the sign.
			long diff = lhs.getStartTime() - rhs.getStartTime();
			if (diff < 0)
				comparision = -1;
			if (diff > 0)
				comparision = 1;
			return comparision;
		}
		
	}
	
}
