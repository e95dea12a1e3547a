/*
 * Contract for an online value map: decode values from a ByteBuffer given an int, and add or
 * remove value types.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

public interface IOnlineValueMap {

    void decodeAddressValues(ByteBuffer buffer, int x);

    BaseImplOnlineValue addValueType(ValueType vt);

    void removeValueType(ValueType vt);
}
