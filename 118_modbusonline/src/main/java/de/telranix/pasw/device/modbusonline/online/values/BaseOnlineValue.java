/*
 * An online value tied to a fixed Modbus register address, with a double setter that narrows to
 * float before passing to the base class setter.
 */
package de.telranix.pasw.device.modbusonline.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public abstract class BaseOnlineValue extends BaseImplOnlineValue
{
  private final int m_ModbusAddress;

  public BaseOnlineValue(ValueType valueType, int modbusAddress)
  {
    super(valueType);
    m_ModbusAddress = modbusAddress;
  }

  public int getModbusAddress()
  {
    return m_ModbusAddress;
  }

  public void setValue(double value)
  {
    // A double outside float range becomes infinity after the cast.
    setValue((float)value);
  }
}
