/*
 * Writes a block of registers from the buffer. The data count is handed to the base executor at
 * construction, while the value passed to writemodbus goes straight to the connection.
 */
package de.telranix.pasw.device.genericmodbus.modbus.executors;

import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.genericmodbus.modbus.BaseWriteModbusExecutor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public class WriteMultipleRegisterExecutor extends BaseWriteModbusExecutor {
	
	public WriteMultipleRegisterExecutor(BaseModbusService modbusservice, int iStartAddress, ByteBuffer buffer, int iNrData, Lock lock, Integer cancel) {
		super(modbusservice, iStartAddress, buffer, iNrData, lock, cancel);
	}


	@Override
	protected void writemodbus(BaseModbusService modbusservice, ByteBuffer buffer, int iNrData, int iSetValue) throws IOException {
		// Rewinds only when the position has moved, because rewinding at position 0 would still
		// drop any mark set on the buffer.
		if(buffer.position() != 0){
			buffer.rewind();
		}		
		modbusservice.getModbusConnection().presetMultipleRegister(modbusservice.getDevice(), (short) iNrData,
				buffer, iSetValue);
	}

}
