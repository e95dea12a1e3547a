/*
 * Reads input registers from the connection service's device into a receive buffer that the caller
 * supplies, starting at a fixed address, inside the base class's locked retry loop. No count is
 * given, so the call passes only the address and the buffer.
 */
package de.telranix.pasw.device.modbus.executables;

import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusConnService;
import de.telranix.pasw.device.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

public class ReadInputRegisterExecutable extends BaseReadModbusExecutable {
    private static final Logger LOG = Logger.getLogger(ReadInputRegisterExecutable.class.getName());

    private final int m_Address;


    private final ByteBuffer m_RecvBuffer;

    public ReadInputRegisterExecutable(IModbusConnService modbusservice, int address, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
        super(modbusservice, recvBuffer, executeLock, maxretry);
        m_Address = address;
        m_RecvBuffer = recvBuffer;
    }
    @Override
    protected void executeModbus(IModbusConnService modbusservice) throws IOException {
        restoreBufferPosition();
        IModbus modcon = modbusservice.getModbusConnection();
        // The address is cast to short, so values from 32768 up reach the connection as negative
        // numbers.
        modcon.readInputRegisters(modbusservice.getDevice(), (short) m_Address, m_RecvBuffer);
    }
    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
