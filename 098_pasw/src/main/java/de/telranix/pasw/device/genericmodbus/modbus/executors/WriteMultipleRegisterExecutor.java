package de.telranix.pasw.device.genericmodbus.modbus.executors;

import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.genericmodbus.modbus.BaseWriteModbusExecutor;
import de.telranix.pasw.device.core.modbus.api.IModbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

/**
 * Writes the contents of the send buffer as multiple registers starting at the given address.
 */
public class WriteMultipleRegisterExecutor extends BaseWriteModbusExecutor
{

    /**
     * Constructor.
     *
     * @param modbusservice is the specific modbus service
     * @param address ist the address for modbus write action.
     * @param sendBuffer is the send buffer of this action.
     * @param extrawait is the UART extra waiting time.
     * @param executeLock is a mutex lock for this action.
     * @param maxretry is the maximum retry count, or null to use the service default.
     */
    public WriteMultipleRegisterExecutor(BaseModbusService modbusservice, int address, ByteBuffer sendBuffer, int extrawait, Lock executeLock, Integer maxretry)
    {
        super(modbusservice, address, sendBuffer, extrawait, executeLock, maxretry);
    }

    @Override
    protected void writemodbus(BaseModbusService modbusservice, ByteBuffer sendbuffer, int address, int extrawait) throws IOException
    {
        // The base class rewinds only after a failure. This also covers the first try, when the
        // caller may have left the position after filling the buffer. The limit is not changed.
        if (sendbuffer.position() != 0) sendbuffer.rewind();
        IModbus modcon = modbusservice.getModbusConnection();
        // The address is narrowed to short, so 40000 is passed as -25536, with the same 16-bit
        // pattern.
        modcon.presetMultipleRegister(modbusservice.getDevice(), (short)address, sendbuffer, extrawait);
    }
}
