/*
 * Base for the module's online values. It adds the Modbus address, read once from the value
 * parameters when the value is built. NumericOnlineValueMap keys its values by this address and
 * uses it again to remove them.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.BaseValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public abstract class BaseOnlineValue extends BaseImplOnlineValue
{
  private final int m_ModbusAddress;
  
  public BaseOnlineValue(
    ValueType vType,
    BaseValueParams valueParams)
  {
    super(vType);
    // The address is fixed at construction, so an entry stays filed under the same address for as
    // long as it is in a map.
    m_ModbusAddress = valueParams.getModbusAddress();
  }

  public int getModbusAddress()
  {
    return m_ModbusAddress;
  }
}
