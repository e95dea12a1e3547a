/*
 * A data packet for analysis channels whose set of supported value types depends on the configured
 * analysis input type. Setting a measurement configuration rebuilds the set only when that type
 * changes. Membership checks are then answered from the set.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.analysisvalues;

import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.commons.EInputSourceType;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.BaseOnlineDataPacket;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValues;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class AnalysisOnlineDataPacket extends BaseOnlineDataPacket<AnalysisValues>
{
  /**
   * Holds one AnalysisChannel value type per value key for the current analysis type; it stays
   * empty until a non-null type is set.
   */
  private final Set<ValueType> m_Values = new HashSet<>();
  /**
   * Null until the first configuration; compared against to skip rebuilding when the type has not
   * changed.
   */
  private EInputSourceType m_AnalysisType = null;

  public AnalysisOnlineDataPacket(IDevice device,
                                  AddressRange<AnalysisValues> addrRange,
                                  IOnlineValueMap valueMap)
  {
    super(device, addrRange, valueMap);
  }


  @Override
  public void initMeasValueConfig(MeasValueType measValueType)
  {
    synchronized (this)
    {
      // A null configuration, or one whose value is null, maps to a null type.
      final
      EInputSourceType newAnalysisType = Optional.ofNullable(measValueType)
        .map(valType -> valType.getValue())
        .orElse(null);
      // If the type is unchanged, the set is left as it is. Switching to null clears it, so every
      // later membership check returns false.
      if(!Objects.equals(newAnalysisType, m_AnalysisType))
      {
        m_Values.clear();
        if(newAnalysisType != null)
        {
          SetMultimap<Values, Types> valueMap;
          valueMap = AnalysisValueMap.getValueMap(newAnalysisType);
          for(Values value : valueMap.keySet())
          {
            // Only the multimap's keys are used; the types mapped to each key are ignored.
            m_Values.add(ValueType.valueOf(value, Types.AnalysisChannel));
          }
        }
        m_AnalysisType = newAnalysisType;
      }
    }
  }


  @Override
  public boolean containsValue(ValueType valuetype)
  {
    // Reads the set without taking the lock used during reconfiguration.
    return m_Values.contains(valuetype);
  }
}
