/*
 * Gathers measurement records into buffers, one for each distinct start date, end date and time
 * base, and later writes them all to storage. A record is kept only if its end date is non-zero
 * and later than the cutoff given to the constructor. Each kept record goes through
 * getValueTimePuffer, which finds or creates its buffer and advances m_LastDate. storeValues is
 * meant to run after the inserts; it sorts the buffers and hands each one to IStorageValues.
 */
package de.telranix.pasw.device.prodata.storage;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BufferData
{
  private final List<ProdataValueTimePuffer> m_Values;
  /**
   * Cutoff time: records whose end date is at or before it are dropped; 0 turns the filter off.
   */
  private final long m_MaxEventTime;
  /**
   * Latest end date of any record accepted so far; stays 0 until the first one.
   */
  private long m_LastDate;

  public BufferData (long maxEventTime)
  {
    m_LastDate = 0;
    m_Values = new ArrayList<ProdataValueTimePuffer> ();
    m_MaxEventTime = maxEventTime;
  }

  public long getMaxTime ()
  {
    return m_MaxEventTime;
  }

  public long getLastDate ()
  {
    return m_LastDate;
  }
  
  public void insertcountervaluediff (ValueType valuetype, int timeBase, long startdate, long enddate, long recordingDate, float value)
  {
    // The comparison is strict, so with a cutoff of 1000 an end date of 1000 is dropped and 1001
    // is kept; an end date of 0 is always dropped.
    if ((enddate != 0) && ((m_MaxEventTime == 0) || (enddate > m_MaxEventTime)))
    {
      // Zero counter values are skipped, so an interval whose counts are all zero never gets a
      // buffer.
      if (value != 0)
      {
        ProdataValueTimePuffer vtp = getValueTimePuffer (startdate, enddate, timeBase);
        vtp.addValue (valuetype, MinMaxEnum.Avg, recordingDate, value);
      }
    }
  }

  public void insertcountervalueabs (ValueType valuetype, int timeBase, long startdate, long enddate, long recordingDate, float value)
  {
    if ((enddate != 0) && ((m_MaxEventTime == 0) || (enddate > m_MaxEventTime)))
    {
      if (value != 0)
      {
        ProdataValueTimePuffer vtp = getValueTimePuffer (startdate, enddate, timeBase);
        vtp.addValue (valuetype, MinMaxEnum.Avg, recordingDate, value);
      }
    }
  }

  public void insertanalogvalue (ValueType valuetype, MinMaxEnum minmaxtype, int timeBase, long startdate, long enddate, long recordingDate, float value)
  {
    // Unlike the counter inserts, analog values are stored even when zero.
    if ((enddate != 0) && ((m_MaxEventTime == 0) || (enddate > m_MaxEventTime)))
    {
      ProdataValueTimePuffer vtp = getValueTimePuffer (startdate, enddate, timeBase);
      vtp.addValue (valuetype, minmaxtype, recordingDate, value);
    }
  }
  
  private ProdataValueTimePuffer getValueTimePuffer (long startdate, long enddate, int timeBase)
  {
    ProdataValueTimePuffer vtp = null;
    // Linear search; a buffer matches only when start date, end date and time base are all equal,
    // so repeated records for one interval share a buffer.
    for (ProdataValueTimePuffer c : m_Values)
    {
      if ((c.getEndTime () == enddate) && (c.getStartTime () == startdate) && (c.getAvgTime () == timeBase))
      {
        vtp = c;
        break;
      }
    }
    if (vtp == null)
    {
      vtp = new ProdataValueTimePuffer (startdate, enddate, timeBase);
      m_Values.add (vtp);
    }
    // Runs for every accepted record, whether its buffer is new or reused.
    m_LastDate = Math.max(m_LastDate, enddate);
    return vtp;
  }
  
  public void storeValues (IStorageValues storageValues) throws StorageException
  {
    // Sorts the list in place by the buffers' natural ordering, so storage receives them in that
    // order.
    Collections.sort (m_Values);
    for (ProdataValueTimePuffer vts : m_Values)
    {
      storageValues.storeValues (vts.getStartTime (), vts.getEndTime (), vts.getAvgTime (), vts.getValues ());
    }
  }
  
}
