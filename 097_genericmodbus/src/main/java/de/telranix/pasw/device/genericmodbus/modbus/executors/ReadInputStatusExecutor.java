/*
 * Reads discrete input states. The executor keeps its own data-point count and passes it along
 * with the address that readmodbus receives.
 */
package de.telranix.pasw.device.genericmodbus.modbus.executors;

import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.genericmodbus.modbus.BaseReadModbusExecutor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public class ReadInputStatusExecutor extends BaseReadModbusExecutor{
	/**
	 * Fixed at construction, so every run of this executor reads the same number of points.
	 */
	private final int m_NrDataPoint;
	public ReadInputStatusExecutor(BaseModbusService modbusservice, int iStartAddress, int iNrData, ByteBuffer buffer, Lock lock, Integer cancel) {
		super(modbusservice, iStartAddress, buffer, lock, cancel);
		m_NrDataPoint = iNrData;
	}	
	
	@Override
	protected void readmodbus(BaseModbusService modbusservice, ByteBuffer buffer, int iStartAddress) throws IOException {
		buffer.position(0);
		// Both values narrow to short before the call, so anything above 32767 wraps negative.
		modbusservice.getModbusConnection().readInputStatus(modbusservice.getDevice(), (short)iStartAddress,(short) m_NrDataPoint, buffer);
	}

}
