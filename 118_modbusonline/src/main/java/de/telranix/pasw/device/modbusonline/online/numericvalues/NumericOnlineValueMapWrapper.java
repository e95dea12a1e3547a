/*
 * Puts the mapped-value layer in front of a NumericOnlineValueMap. Types that the mapper service
 * reports as mapped go to ValueMapping, and all others go straight to the inner map. Decoding goes
 * only to the inner map, which also holds the source values that mapped values are registered
 * against.
 */
package de.telranix.pasw.device.modbusonline.online.numericvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.modbusonline.online.values.IOnlineValueMap;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class NumericOnlineValueMapWrapper implements IOnlineValueMap
{
  private final NumericOnlineValueMap m_OnlineValueMapIntern;
  private final ValueMapping m_ValueMapping;

  public NumericOnlineValueMapWrapper(INumericValueMap<ValueParams> valueMap,
                                      AtomicReference<IS0InValuesMapperService> valueMapperServiceRef)
  {
    m_OnlineValueMapIntern = new NumericOnlineValueMap(valueMap);
    m_ValueMapping = new ValueMapping(valueMap, m_OnlineValueMapIntern, valueMapperServiceRef);
  }

  @Override
  public BaseImplOnlineValue addValueType(ValueType valueType)
  {
    return m_ValueMapping.isMappedValue(valueType) ? m_ValueMapping.addMappedValueType(valueType)
                                                   : m_OnlineValueMapIntern.addValueType(valueType);
  }

  @Override
  public void removeValueType(ValueType valueType)
  {
    // Chooses by what ValueMapping actually holds rather than asking the service again, so a type
    // is removed from the side it was added to, even if the service's mapping has changed since.
    if (m_ValueMapping.containsValueType(valueType))
    {
      m_ValueMapping.removeMappedValueType(valueType);
    }
    else
    {
      m_OnlineValueMapIntern.removeValueType(valueType);
    }
  }

  @Override
  public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress)
  {
    m_OnlineValueMapIntern.decodeAddressValues(bbBuffer, modbusAddress);
  }

  /**
   * Also refreshes every mapping against the service's current state before collecting the source
   * types.
   */
  public Set<ValueType> getValueTypesForSourceValues()
  {
    return m_ValueMapping.getValueTypesForSourceValues();
  }

}
