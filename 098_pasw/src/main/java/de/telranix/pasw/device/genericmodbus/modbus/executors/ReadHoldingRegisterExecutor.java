package de.telranix.pasw.device.genericmodbus.modbus.executors;

import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.genericmodbus.modbus.BaseReadModbusExecutor;
import de.telranix.pasw.device.core.modbus.api.IModbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

/**
 * Reads holding registers starting at the given address into the shared receive buffer.
 */
public class ReadHoldingRegisterExecutor extends BaseReadModbusExecutor
{
    /**
     * Constructor.
     *
     * @param modbusservice is the specific modbus service
     * @param address ist the address for modbus read action.
     * @param recvBuffer is the receive buffer of this action.
     * @param executeLock is a mutex lock for this action.
     * @param maxretry is the maximum retry count, or null to use the service default.
     */
    public ReadHoldingRegisterExecutor(BaseModbusService modbusservice, int address, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry)
    {
        super(modbusservice, address, recvBuffer, executeLock, maxretry);
    }

    @Override
    protected void readmodbus(BaseModbusService modbusservice, ByteBuffer recvbuffer, int address) throws IOException
    {
        // Every attempt, retries included, fills the buffer from index 0. The limit is not
        // changed.
        recvbuffer.position(0);
        IModbus modcon = modbusservice.getModbusConnection();
        // Unlike the coil and input-status reads, no count is passed. The address is narrowed to
        // short, so 40000 is passed as -25536, with the same 16-bit pattern.
        modcon.readHoldingRegister(modbusservice.getDevice(), (short)address, recvbuffer);
    }
}
