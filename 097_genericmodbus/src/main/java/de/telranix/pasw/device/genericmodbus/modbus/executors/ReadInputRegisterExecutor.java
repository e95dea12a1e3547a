/*
 * Follows the same flow as the holding-register read but for input registers: the base executor
 * calls readmodbus, which resets the buffer and then passes one short value plus the buffer.
 */
package de.telranix.pasw.device.genericmodbus.modbus.executors;

import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.genericmodbus.modbus.BaseReadModbusExecutor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public class ReadInputRegisterExecutor extends BaseReadModbusExecutor{

	public ReadInputRegisterExecutor(BaseModbusService modbusservice,
			int iStartAddress, ByteBuffer buffer, Lock lock, Integer cancel) {
		super(modbusservice, iStartAddress, buffer, lock, cancel);
	}

	@Override
	protected void readmodbus(BaseModbusService modbusservice,
			ByteBuffer buffer, int iNrData) throws IOException {
		buffer.position(0);
		// A value above 32767 wraps to a negative number in the short cast.
		modbusservice.getModbusConnection().readInputRegisters(modbusservice.getDevice(), (short) iNrData, buffer);	
	}

}
