package de.telranix.pasw.device.core.modbus.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A service which allows sending and reading Modbus messages to and from the registers of a device.
 * Calls on one service are serialized, so concurrent access to the device is blocked.
 * <p>
 * Register addresses are signed shorts, so Modbus addresses above 32767 are passed as negative
 * values with the same 16-bit pattern. The last argument of every call is the number of retries, or
 * null for the default of the connection type.
 */
public interface IModbusService extends IService {

    /**
     * Reads holding registers (function code 3).
     *
     * @param address first register to read
     * @param buffer buffer big enough to hold the incoming data; its remaining bytes give the length
     * @param maxretry retries or null
     */
    void readData(short address, ByteBuffer buffer, Integer maxretry) throws IOException;

    /**
     * Writes multiple registers (function code 16).
     *
     * @param address first register to write
     * @param buffer bytes to write
     * @param maxretry retries or null
     */
    void sendData(short address, ByteBuffer buffer, Integer maxretry) throws IOException;

    /**
     * Writes multiple registers (function code 16), passing extraTimeout on to the Modbus.
     */
    void sendData(short address, ByteBuffer buffer, int extraTimeout, Integer maxretry) throws IOException;

    /**
     * Writes one register (function code 6).
     */
    void sendDataSingleRegister(short address, short value, Integer maxretry) throws IOException;

    /**
     * Writes one register (function code 6), passing extraTimeout on to the Modbus.
     */
    void sendDataSingleRegister(short address, short value, int extraTimeout, Integer maxretry) throws IOException;

    /**
     * Writes and then reads registers in one exchange (function code 23).
     */
    void readwriteData(short writeAddress, ByteBuffer sendBuffer, short readAddress, ByteBuffer recvBuffer, Integer maxretry)
            throws IOException;

    /**
     * Writes and then reads registers in one exchange (function code 23), passing extraTimeout on
     * to the Modbus.
     */
    void readwriteData(short writeAddress, ByteBuffer sendBuffer, short readAddress, ByteBuffer recvBuffer, int extraTimeout,
            Integer maxretry) throws IOException;

    /**
     * Reads input registers (function code 4).
     */
    void readInputRegisters(short address, ByteBuffer buffer, Integer maxretry) throws IOException;

    /**
     * Reads coils (function code 1); the buffer receives the packed status bits.
     */
    void readCoilStatus(short address, short nrdatapoints, ByteBuffer buffer, Integer maxretry) throws IOException;

    /**
     * Reads discrete inputs (function code 2); the buffer receives the packed status bits.
     */
    void readInputStatus(short address, short nrdatapoints, ByteBuffer buffer, Integer maxretry) throws IOException;
}
