/*
 * Adds per-recording-time deduplication to the value fields of ValueDouble. For each of Avg, Max
 * and Min it remembers the recording times already applied, and a repeated time is ignored. Avg
 * accumulates a running sum, Max keeps the larger value and Min the smaller. A NaN current value
 * counts as unset and is replaced rather than combined.
 */
package de.telranix.pasw.device.prodata.storage;

import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

//  --------------------------------------------------------------------------------
/**
* Diese Klasse stellen Methoden zum speichern von Messewerten bereit.<br>
*/
public class ProdataValueDouble extends ValueDouble
{
  /**
   * Maps each statistic kind to the recording times already applied to it; sets are created lazily
   * on first use.
   */
  private final Map<MinMaxEnum,Set<Long>> m_MapMinmax2Timeset;

  public ProdataValueDouble ()
  {
    m_MapMinmax2Timeset = new HashMap<MinMaxEnum,Set<Long>> ();
  }
  
  public void setAvg (long recordingTime,float fvalue)
  {
    Set<Long> recordingTimeset = m_MapMinmax2Timeset.get (MinMaxEnum.Avg);
    // Example: setAvg(10, 2.0) then setAvg(20, 3.0) leaves 5.0, and a later setAvg(10, 4.0)
    // changes nothing.
    if ((recordingTimeset == null) || (!recordingTimeset.contains(recordingTime)))
    {
      float value = getAvg ();
      if (Float.isNaN (value))
      {
        setAvg (fvalue);
      }
      else
      {
        // Adds rather than averages, so the stored value is the sum of all distinct contributions.
        setAvg (value + fvalue);
      }
      if (recordingTimeset == null)
      {
        recordingTimeset = new HashSet<Long> (1);
        m_MapMinmax2Timeset.put(MinMaxEnum.Avg,recordingTimeset);
      }
      recordingTimeset.add(recordingTime);
    }
  }
  
  public void setMax (long recordingTime,float fvalue)
  {
    Set<Long> recordingTimeset = m_MapMinmax2Timeset.get (MinMaxEnum.Max);
    if ((recordingTimeset == null) || (!recordingTimeset.contains(recordingTime)))
    {
      float value = getMax ();
      if (Float.isNaN (value))
      {
        setMax (fvalue);
      }
      else
      {
        // If either operand is NaN, Math.max returns NaN.
        setMax (Math.max (value, fvalue));
      }
      if (recordingTimeset == null)
      {
        recordingTimeset = new HashSet<Long> (1);
        m_MapMinmax2Timeset.put(MinMaxEnum.Max,recordingTimeset);
      }
      recordingTimeset.add(recordingTime);
    }
  }

  public void setMin (long recordingTime, float fvalue)
  {
    Set<Long> recordingTimeset = m_MapMinmax2Timeset.get(MinMaxEnum.Min);
    if ((recordingTimeset == null) || (!recordingTimeset.contains(recordingTime)))
    {
      float value = getMin ();
      if (Float.isNaN (value))
      {
        setMin (fvalue);
      }
      else
      {
        // Same dedup rule as setMax, keeping the smaller value instead.
        setMin (Math.min (value, fvalue));
      }
      if (recordingTimeset == null)
      {
        recordingTimeset = new HashSet<Long> (1);
        m_MapMinmax2Timeset.put(MinMaxEnum.Min,recordingTimeset);
      }
      recordingTimeset.add(recordingTime);
    }
  }
}
