/*
 * Contract for registering and unregistering value types and for decoding raw Modbus data into
 * them by register address.
 */
package de.telranix.pasw.device.umg103plus.modbus.online.values;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

public interface IOnlineValueMap {

  public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress);

  public BaseOnlineValue addValueType(ValueType vType);

  public void removeValueType(ValueType vType);

}
