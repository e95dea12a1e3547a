/*
 * Keeps an averaging time base for each value type and keeps two views of it in step. The first
 * view is an integer map that is read from and written to block 4000 of a ConfigReader. The second
 * is a pair of elements: one for the recorded value types and one for the per-type average times.
 * recordingValueTypesChanged pushes the recording list into the average-time elements,
 * avgtimesChanged pushes the other way, and a shared flag stops the second from doing anything
 * while the first runs. Both elements must be set before either change method is called.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.recording.RecordingValueType;
import de.telranix.pasw.device.umg505.configuration.recording.TimeBaseMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeBaseConfig
{
  /**
   * Time base per value type, which both change handlers compare against and update. Entries exist
   * only after setDefaults, loadTimeBaseConfig or a change handler has put them.
   */
  private final Map<ValueType, Integer> m_ValueType2TimeBase;
  private Element<List<RecordingValueType>> m_RecordAvgValueTypes;
  private Map<ValueType, Element<TimeBaseValues>> m_MapValueType2AvgTimes;
  /**
   * Cleared only while recordingValueTypesChanged runs, so any call to avgtimesChanged in that
   * window returns without work.
   */
  private boolean m_ChangeAllowed;
  
  {
    m_ChangeAllowed = true;
  }

  public TimeBaseConfig()
  {
    m_ValueType2TimeBase = new HashMap<ValueType, Integer>();
  }

  public void setDefaults()
  {
    for(ValueType valueType : AvgTimeIndexMap.getValueTypeList())
    {
      // Every value type listed by AvgTimeIndexMap gets the same default of 900.
      setTimeBase(valueType, 900);
    }
  }

  public void setTimeBase(ValueType valueType, Integer integer)
  {
    m_ValueType2TimeBase.put(valueType, integer);
  }
  
  public Integer getTimeBase(ValueType valueType)
  {
    return m_ValueType2TimeBase.get(valueType);
  }
  
  public void loadTimeBaseConfig(ConfigReader reader)
  {
    for(ValueType valueType : AvgTimeIndexMap.getValueTypeList())
    {
      // Each value type's id byte sits in block 4000 at the offset AvgTimeIndexMap gives for it.
      // TimeBaseMap turns the id into a time base, and saveTimeBaseConfig does the reverse at the
      // same offsets.
      setTimeBase(valueType, TimeBaseMap.convertTimeBaseId2TimeBase(reader.getByte(4000, AvgTimeIndexMap.getAvgTimeIndex(valueType))).intValue());
    }
  }
  
  public void saveTimeBaseConfig(ConfigReader reader)
  {
    for(ValueType valueType : AvgTimeIndexMap.getValueTypeList())
    {
      reader.putByte(4000, AvgTimeIndexMap.getAvgTimeIndex(valueType), TimeBaseMap.convertTimeBase2TimeBaseID(getTimeBase(valueType)));
    }
  }

  public void setRecordingValueTypeEle(Element<List<RecordingValueType>> recordAvgValueTypes)
  {
    m_RecordAvgValueTypes = recordAvgValueTypes;
  }

  public TimeBaseValues getAvgTime(ValueType valueType)
  {
    return TimeBaseValues.convertTimeBase2TimeBaseValue(m_ValueType2TimeBase.get(valueType));
  }

  public void setAvgTimesEleMap(Map<ValueType, Element<TimeBaseValues>> copyOfValueTypeMap)
  {
    m_MapValueType2AvgTimes = copyOfValueTypeMap;
  }

  public static List<ValueType> getValueTypeList()
  {
    List<ValueType> valueTypes = AvgTimeIndexMap.getValueTypeList();
    return valueTypes;
  }

  public void recordingValueTypesChanged()
  {
    // The previous flag value is restored in finally rather than set back to true. An outer caller
    // that had already cleared it keeps it cleared, even if the loop throws.
    final boolean changedAllowed = m_ChangeAllowed;
    m_ChangeAllowed = false;
    try
    {
      for(RecordingValueType recordingValueType : m_RecordAvgValueTypes.getValue())
      {
        ValueType valueType = recordingValueType.getValueType();
        final int timeBase = recordingValueType.getTimeBase();
        Integer timeBaseOld = getTimeBase(valueType);
        if(timeBaseOld == null)
        {
          setTimeBase(valueType, timeBase);
        }
        else
        {
          if(timeBaseOld != timeBase)
          {
            setTimeBase(valueType, timeBase);
          }
        }
        TimeBaseValues timeBaseValue = TimeBaseValues.convertTimeBase2TimeBaseValue(timeBase);
        // The map needs an element for every recorded value type, otherwise get returns null and
        // this line throws.
        m_MapValueType2AvgTimes.get(valueType).setValue(timeBaseValue);
      }
    }
    finally
    {
      m_ChangeAllowed = changedAllowed;
    }
  }

  public void avgtimesChanged()
  {
    if(m_ChangeAllowed)
    {
      for(ValueType valueType:m_MapValueType2AvgTimes.keySet())
      {
        TimeBaseValues timeBaseValue = m_MapValueType2AvgTimes.get(valueType).getValue();
        int timeBase = timeBaseValue.getTimeBase();
        Integer timeBaseOld = getTimeBase(valueType);
        if(timeBaseOld == null)
        {
          setTimeBase(valueType, timeBase);
        }
        else
        {
          if(timeBaseOld != timeBase)
          {
            setTimeBase(valueType, timeBase);
          }
        }
      }
      // TimeBase der RecordingValueTypes
      List<RecordingValueType> recordingValueTypesCopy = m_RecordAvgValueTypes.getValue();
      
      // A new list is built and set below, so the element receives a different list object than
      // the one it held. The entries are the same objects and are changed in place.
      List<RecordingValueType> recordingValueTypes = new ArrayList<RecordingValueType>();
      recordingValueTypes.addAll(recordingValueTypesCopy);
      
      for(RecordingValueType recordingValueType : recordingValueTypes)
      {
        ValueType valueType = recordingValueType.getValueType();
        recordingValueType.setTimeBase(m_ValueType2TimeBase.get(valueType));
      }
      m_RecordAvgValueTypes.setValue(recordingValueTypes);
    }
  }

}
