/*
 * Pairs a Modbus address, a bit pattern and a ValueType. All three fields are final, are set once
 * in the constructor, and are only read through getters.
 */
package de.telranix.pasw.device.umg20cm.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class BitValueParams
{
  private final int       m_ModbusAddress;
  private final int       m_BitPattern;
  private final ValueType m_ValueType;

  public BitValueParams(int address, int bitpattern, ValueType vtype)
  {
    m_ModbusAddress  = address;
    m_BitPattern     = bitpattern;
    m_ValueType      = vtype;
  }

  public int getModbusAddress()
  {
    return m_ModbusAddress;
  }

  public int getBitPattern()
  {
    return m_BitPattern;
  }

  public ValueType getValueType()
  {
    return m_ValueType;
  }
}
