/*
 * Reads a run of coil states from the connection service's device into a receive buffer that the
 * caller supplies, run by the base class under a shared lock with retries. The constructor keeps
 * the start address and point count. Each attempt resets the buffer and then sends the read again.
 */
package de.telranix.pasw.device.modbus.executables;

import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusConnService;
import de.telranix.pasw.device.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

public class ReadCoilStatusExecutable extends BaseReadModbusExecutable {
    private static final Logger LOG = Logger.getLogger(ReadCoilStatusExecutable.class.getName());

    private final int m_Address;
    private final int m_NrDataPoint;


    private final ByteBuffer m_RecvBuffer;

    public ReadCoilStatusExecutable(IModbusConnService modbusservice, int address, int nrdatapoint, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
        super(modbusservice, recvBuffer, executeLock, maxretry);
        m_NrDataPoint = nrdatapoint;
        m_Address = address;
        m_RecvBuffer = recvBuffer;
    }
    @Override
    protected void executeModbus(IModbusConnService modbusservice) throws IOException {
        restoreBufferPosition();
        IModbus modcon = modbusservice.getModbusConnection();
        // Address and count are narrowed to short, so values above 32767 wrap to negative; 40000,
        // for example, becomes -25536.
        modcon.readCoilStatus(modbusservice.getDevice(), (short) m_Address, (short) m_NrDataPoint, m_RecvBuffer);
    }
    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
