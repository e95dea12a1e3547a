/*
 * Collects flags for time intervals and forwards them to storage. Calls with the same start and
 * end date add their flag types to one Flag object instead of creating another. Intervals ending
 * at or before the cutoff are ignored unless the cutoff is 0. storeValues passes the flags on in
 * the order they were first created.
 */
package de.telranix.pasw.device.prodata.storage;

import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Flag;
import de.telranix.pasw.device.values.FlagType;

import java.util.ArrayList;
import java.util.List;

public class FlagData
{
  private final List<Flag> m_Flags;
  private final long m_MaxFlagTime;
  private long m_LastDate;

  public FlagData (long maxFlagTime)
  {
    this.m_LastDate = 0;
    m_Flags = new ArrayList<Flag> ();
    m_MaxFlagTime = maxFlagTime;
  }

  public long getMaxTime ()
  {
    return m_MaxFlagTime;
  }

  public long getLastDate ()
  {
    return m_LastDate;
  }
  
  public void insertFlag (long startdate, long enddate, FlagType flagType)
  {
    if ((m_MaxFlagTime == 0) || (enddate > m_MaxFlagTime))
    {
      boolean flagcreated = false;
      // The loop does not break, so every stored flag with the same start and end receives the
      // type.
      for (Flag flag : m_Flags)
      {
        if ((flag.getStartTime () == startdate) && (flag.getEndTime () == enddate))
        {
          flagcreated = true;
          flag.addFlag (flagType);
        }
      }
      if (!flagcreated)
      {
        Flag flag = new Flag ();
        flag.setStartTime (startdate);
        flag.setEndTime (enddate);
        flag.addFlag (flagType);
        m_Flags.add (flag);
        // Updated only when a new flag is created; a merge reuses an end date that is already
        // counted.
        m_LastDate = Math.max(m_LastDate, flag.getEndTime ());
      }
    }
  }
  
  public void storeValues (IStorageValues storageValues) throws StorageException
  {
    for (Flag f : m_Flags)
    {
      storageValues.storeFlag (f);
    }
  }
}
