package de.telranix.pasw.device.impl.modbus;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The interface to communicate with a ModBUS server or client.
 * <p>
 * Modbus is an application layer messaging protocol, positioned at level 7 of
 * the OSI model, that provides client/server communication between devices
 * connected on different types of buses or networks.
 */
public interface IModbus {
    /**
     * Issue a Modbus function 03 message, reading the holding registers addressed by revnr into
     * buffer.
     */
    void readHoldingRegister(IDevice device, short revnr, ByteBuffer buffer)
            throws IOException;

    /**
     * Issue a Modbus function 16 message.
     */
    void presetMultipleRegister(IDevice device, short regaddr, ByteBuffer dout)
            throws IOException;

    /**
     * Function 16 variant that also takes timeoutchange. The other overload has no timeout
     * argument.
     */
    void presetMultipleRegister(IDevice device, short regaddr, ByteBuffer dout,
            int timeoutchange) throws IOException;

    /**
     * Issue a Modbus function 23 message.
     * <p/>
     * The combination of a WRITE_REGISTER and a READ_REGISTER operation in a
     * single MODBUS transaction.
     */
    void readwriteRegister(IDevice device, short revnr, ByteBuffer buffer,
            short regaddr, ByteBuffer dout) throws IOException;

    /**
     * Function 23 variant with an explicit timeout. The other overload takes none.
     */
    void readwriteRegister(IDevice device, short revnr, ByteBuffer buffer,
            short regaddr, ByteBuffer dout, int timeout) throws IOException;

    /**
     * Modbus function 04 - Read Input Registers. The words are stored in the
     * buffer in big-endian format in sequential order.
     */
    void readInputRegisters(IDevice device, short regaddr, ByteBuffer readbuffer)
            throws IOException;

    /**
     * Modbus function 01: reads count coil states starting at regaddr into readbuffer.
     */
    void readCoilStatus(IDevice device, short regaddr, short count,
            ByteBuffer readbuffer) throws IOException;

    /**
     * Modbus function 02: reads count input states starting at regaddr into readbuffer.
     */
    void readInputStatus(IDevice device, short regaddr, short count,
            ByteBuffer readbuffer) throws IOException;
}
