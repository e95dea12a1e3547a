package de.telranix.pasw.device.umg103plus.modbus.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.BaseValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Class holding the Modbus-Relevant Information for an online value
 *
 */
public abstract class BaseOnlineValue extends BaseImplOnlineValue{

  /**
   * Fixed at construction; maps keyed by this address depend on it staying the same.
   */
  private final int m_ModbusAddress;

  /***
   *
   * Constructor
   * @param vType The value type
   * @param valueParams The value parameters holding the Modbus address
   */
  public BaseOnlineValue(ValueType vType, BaseValueParams valueParams){
    super(vType);
    m_ModbusAddress = valueParams.getModbusAddress();
  }

  public int getModbusAddress() {
    return m_ModbusAddress;
  }


  /**
   * Narrows to float, so any precision beyond float is lost.
   */
  public void setValue(double value) {
    setValue((float) value);
  }

}
