/*
 * Contract shared by the numeric and bit value maps, letting a data packet decode raw register
 * bytes into values while the service adds or drops value types.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

/**
 * Interface providing methods for OnlineValues map (Bit- or Numeric ValueMap)
 */

public interface IOnlineValueMap{
    /**
     * startAddress is the register address of the first byte in byteBuffer.
     */
    public void decodeAddressValues(ByteBuffer byteBuffer, int startAddress);
    public BaseImplOnlineValue addValueType(ValueType valueType);
    public void removeValueType(ValueType valueType);    
}
