/*
 * Defines one operation that decodes a value from a byte buffer, records it, and advances the
 * Modbus register position.
 */
package de.telranix.pasw.device.valuelist.services.impl.minmax;

import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.modbus.base.ModbusRegister;

import java.nio.ByteBuffer;

public interface IValueDecoder
{
    void decodeValue(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr);
}
