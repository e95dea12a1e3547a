/*
 * Reads holding registers into a shared buffer through the service's connection, passing only the
 * value handed to readmodbus and no separate register count.
 */
package de.telranix.pasw.device.genericmodbus.modbus.executors;

import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.genericmodbus.modbus.BaseReadModbusExecutor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public class ReadHoldingRegisterExecutor extends BaseReadModbusExecutor {

	public ReadHoldingRegisterExecutor(BaseModbusService modbusservice,int iStartAddress, ByteBuffer buffer, Lock lock, Integer cancel)
	{
		super(modbusservice, iStartAddress, buffer, lock, cancel);
	}

	@Override
	protected void readmodbus(BaseModbusService modbusservice, ByteBuffer buffer, int iNrData) throws IOException {
		// Resetting the position to 0 makes each read fill the buffer from its start, so repeated
		// runs overwrite earlier data rather than append to it.
		buffer.position(0);
		modbusservice.getModbusConnection().readHoldingRegister(modbusservice.getDevice(), (short) iNrData, buffer);		
	}

}
