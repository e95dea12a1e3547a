/*
 * Contract for reading one min/max entry from a Modbus byte buffer, advancing the register address
 * and recording the result.
 */
package de.telranix.pasw.device.umg96rmbase.services.impl.minmax;

import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.modbus.base.ModbusRegister;

import java.nio.ByteBuffer;

public interface IValueDecoder {
	
	void decodeValue(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr);
}
