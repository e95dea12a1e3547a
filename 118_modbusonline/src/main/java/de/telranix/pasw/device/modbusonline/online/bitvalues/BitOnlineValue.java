/*
 * Holds one bit-coded value: besides the type and register address kept by BaseOnlineValue, it
 * keeps the pattern and decode option that BitOnlineValueMap uses to turn a register reading into
 * 1 or 0.
 */
package de.telranix.pasw.device.modbusonline.online.bitvalues;

import de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.DecodeOption;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

class BitOnlineValue extends BaseOnlineValue
{
  private final int m_BitPattern;
  private final DecodeOption m_DecodeOption;

  BitOnlineValue(ValueType vType, BitValueParams valueparams)
  {
    super(vType, valueparams.getModbusAddress());
    m_BitPattern = valueparams.getBitPattern();
    m_DecodeOption = valueparams.getDecodeOption();
  }

  int getBitPattern()
  {
    return m_BitPattern;
  }

  DecodeOption getDecodeOption()
  {
    return m_DecodeOption;
  }
}
