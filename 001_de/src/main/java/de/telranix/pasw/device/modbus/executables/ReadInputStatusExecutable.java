/*
 * Reads a number of discrete input states from the connection service's device into a buffer that
 * the caller supplies. Each executeModbus call is one attempt inside the base class's locked retry
 * loop. Every attempt first puts the buffer back at position 0, so data from a failed try is
 * overwritten.
 */
package de.telranix.pasw.device.modbus.executables;

import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusConnService;
import de.telranix.pasw.device.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

public class ReadInputStatusExecutable extends BaseReadModbusExecutable {
    private static final Logger LOG = Logger.getLogger(ReadInputStatusExecutable.class.getName());

    private final int m_Address;
    private final int m_NrDataPoint;


    private final ByteBuffer m_RecvBuffer;

    public ReadInputStatusExecutable(IModbusConnService modbusservice, int address, int nrdatapoint, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
        super(modbusservice, recvBuffer, executeLock, maxretry);
        m_Address = address;
        m_NrDataPoint = nrdatapoint;
        m_RecvBuffer = recvBuffer;
    }
    @Override
    protected void executeModbus(IModbusConnService modbusservice) throws IOException {
        restoreBufferPosition();
        IModbus modcon = modbusservice.getModbusConnection();
        // The short casts cut both the address and the point count to 16 bits; 70000 points, for
        // example, would arrive as 4464.
        modcon.readInputStatus(modbusservice.getDevice(), (short) m_Address, (short) m_NrDataPoint, m_RecvBuffer);
    }
    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
