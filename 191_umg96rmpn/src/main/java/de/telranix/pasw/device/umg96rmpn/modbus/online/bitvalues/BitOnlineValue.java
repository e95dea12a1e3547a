/*
 * Holds one bit-coded online value; besides what BaseOnlineValue keeps, it stores the bit pattern
 * from its parameters, which the value map tests against a register's contents to choose 1 or 0.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.online.bitvalues;

import de.telranix.pasw.device.umg96rmpn.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

class BitOnlineValue
   extends BaseOnlineValue
{
   private final int m_BitPattern;
   
   BitOnlineValue(ValueType vType, BitValueParams valueparams)
   {
      super(vType, valueparams);
      m_BitPattern = valueparams.getBitPattern();
   }

   int getBitPattern()
   {
      return m_BitPattern;
   }
}
