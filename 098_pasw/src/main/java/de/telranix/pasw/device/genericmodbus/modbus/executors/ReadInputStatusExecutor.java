package de.telranix.pasw.device.genericmodbus.modbus.executors;

import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.genericmodbus.modbus.BaseReadModbusExecutor;
import de.telranix.pasw.device.core.modbus.api.IModbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

/**
 * Reads m_NrDataPoint discrete inputs starting at the given address into the shared receive
 * buffer.
 */
public class ReadInputStatusExecutor extends BaseReadModbusExecutor
{
    private final int m_NrDataPoint;

    /**
     * Constructor.
     *
     * @param modbusservice is the specific modbus service
     * @param address ist the address for modbus read action.
     * @param nrdatapoint is the number of inputs to be read over modbus.
     * @param recvBuffer is the receive buffer of this action.
     * @param executeLock is a mutex lock for this action.
     * @param maxretry is the maximum retry count, or null to use the service default.
     */
    public ReadInputStatusExecutor(BaseModbusService modbusservice, int address, int nrdatapoint, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry)
    {
        super(modbusservice, address, recvBuffer, executeLock, maxretry);
        m_NrDataPoint = nrdatapoint;
    }

    @Override
    protected void readmodbus(BaseModbusService modbusservice, ByteBuffer recvbuffer, int address) throws IOException
    {
        // Every attempt, retries included, writes from index 0, so data from a failed try is
        // overwritten. The limit is not changed.
        recvbuffer.position(0);
        IModbus modcon = modbusservice.getModbusConnection();
        // Address and count are narrowed to short. Values above 32767 wrap: 40000 is passed as
        // -25536, with the same 16-bit pattern.
        modcon.readInputStatus(modbusservice.getDevice(), (short)address, (short)m_NrDataPoint, recvbuffer);
    }
}
