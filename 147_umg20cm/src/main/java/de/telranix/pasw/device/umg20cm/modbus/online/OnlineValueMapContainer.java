/*
 * Holds a numeric and a bit online value map built from the matching UMG20CM value maps. Adding a
 * value type tries the numeric map first and falls back to the bit map. Removing a value type is
 * sent to both maps.
 */
package de.telranix.pasw.device.umg20cm.modbus.online;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg20cm.modbus.online.bitvalues.BitOnlineValueMap;
import de.telranix.pasw.device.umg20cm.modbus.online.numericvalues.NumericOnlineValueMap;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class OnlineValueMapContainer
{
  private final IOnlineValueMap m_NumericValueMap;
  private final IOnlineValueMap m_BitValueMap;


  public OnlineValueMapContainer(BaseValueMapUMG20CM valueMap,
                                 BaseBitValueMapUMG20CM bitValueMap)
  {
    m_NumericValueMap = new NumericOnlineValueMap(valueMap);
    m_BitValueMap = new BitOnlineValueMap(bitValueMap);
  }


  /**
   * Returns the numeric map's result when it is not null; otherwise returns the bit map's result,
   * which may itself be null if neither map takes the type.
   */
  public BaseImplOnlineValue addValueType(ValueType vType)
  {
    BaseImplOnlineValue valueTemp;
    valueTemp = m_NumericValueMap.addValueType(vType);
    if(valueTemp == null)
    {
      valueTemp = m_BitValueMap.addValueType(vType);
    }
    return valueTemp;
  }


  public void removeValueType(ValueType vType)
  {
    // Both maps are asked, because the caller is not told which map accepted the type when it was
    // added.
    m_NumericValueMap.removeValueType(vType);
    m_BitValueMap.removeValueType(vType);
  }


  /**
   * @return the numericValueMap
   */
  public IOnlineValueMap getNumericValueMap()
  {
    return m_NumericValueMap;
  }


  /**
   * @return the bitValueMap
   */
  public IOnlineValueMap getBitValueMap()
  {
    return m_BitValueMap;
  }
}
