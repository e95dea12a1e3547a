package de.telranix.pasw.device.core.modbus.api;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Register addresses are Java shorts, so addresses above 32767 are passed as negative values with
 * the same 16 bits.
 */
public interface IModbus {

    void readHoldingRegister(IDevice device, short modbusStartAddress, ByteBuffer bb) throws IOException;

    /**
     *
     * @param device   Device, das die Nachricht verarbeitet
     * @param register Register die zu schreiben
     * @param value    Wert des Register
     *
     * @throws IOException
     */
    void presetSingleRegister(IDevice device, short register, short value) throws IOException;

    /**
     * Diese Version erlaubt es, bei einem Segment auch die Offset-Adresse direkt mit anzugeben
     */
    void presetSingleRegister(IDevice device, short register, short value, int segment) throws IOException;

    /**
     * The ByteBuffer holds the register data; its byte order and size are left to the
     * implementation.
     */
    void presetMultipleRegister(IDevice device, short startRegister, ByteBuffer bb) throws IOException;

    void presetMultipleRegister(IDevice device, short startRegister, ByteBuffer bb, int segment) throws IOException;

    /**
     * Combines reading into inputRegister and writing from outputRegister in one request.
     */
    void readwriteRegister(IDevice device, short readRegisterStart, ByteBuffer inputRegister, short writeRegisterStart, ByteBuffer outputRegister) throws IOException;

    void readwriteRegister(IDevice device, short readRegisterStart, ByteBuffer inputRegister, short writeRegisterStart,
            ByteBuffer outputRegister, int segment) throws IOException;

    void readInputRegisters(IDevice device, short modbusStartAddress, ByteBuffer bb) throws IOException;

    void readCoilStatus(IDevice device, short register, short count, ByteBuffer bb) throws IOException;

    void readInputStatus(IDevice device, short modbusStartAddress, short count, ByteBuffer bb) throws IOException;

}
