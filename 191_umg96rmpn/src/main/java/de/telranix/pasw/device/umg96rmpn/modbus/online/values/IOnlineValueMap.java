package de.telranix.pasw.device.umg96rmpn.modbus.online.values;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

/** 
 * 
 * This interface is a Map of OnlineValues. 
 * 
 * The values read from the device are decoded by their modbus-address.
 * 
 */
public interface IOnlineValueMap
{
  /**
   * Consumes the bytes of one address from the buffer's current position.
   */
  public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress); 
  
  public BaseOnlineValue addValueType(ValueType vType);
  
  public void removeValueType(ValueType vType);
}
