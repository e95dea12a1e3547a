package de.telranix.pasw.device.impl.modbus.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The ModbusService can be used to read and write data to ensure that concurrent access is blocked
 */
public interface IModbusService extends IService
{

    /**
     * Registers are signed shorts, so Modbus addresses above 32767 are passed as negative values.
     */
    void readData(short register, ByteBuffer buffer, Integer length) throws IOException;

    void sendData(short register, ByteBuffer buffer, Integer fc) throws IOException;

    /**
     * Unlike the overload above, length here is a primitive int and cannot be null.
     */
    void sendData(short register, ByteBuffer buffer, int length, Integer fc) throws IOException;

    void readwriteData(short readRegister, ByteBuffer readBuffer, short writeRegister, ByteBuffer writeBuffer, int quantity, Integer fc)
           throws IOException;

    void readwriteData(short readRegister, ByteBuffer readBuffer, short writeRegister, ByteBuffer writeBuffer, Integer length)
           throws IOException;
}
