/*
 * Modbus operations on a given device: each call names the target device, one or more short
 * register addresses and a ByteBuffer for the data, and signals failure with IOException.
 */
package de.telranix.pasw.device.modbus;

import de.telranix.pasw.device.IDevice;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface IModbus {

    public void readHoldingRegister(final IDevice device, final short registerAddress, final ByteBuffer outBuffer) throws IOException;

    public void presetMultipleRegister(final IDevice device, final short startingAddress, final ByteBuffer outBuffer) throws IOException;

    /**
     * Overload that takes an explicit length alongside the buffer.
     */
    public void presetMultipleRegister(final IDevice device, final short startingAddress, final ByteBuffer outBuffer, final int length) throws IOException;

    /**
     * Combines a read at one address and a write at another in a single call, each with its own
     * buffer.
     */
    public void readwriteRegister(final IDevice device, final short readAddr, final ByteBuffer readBuffer, final short writeAddr, final ByteBuffer writeBuffer) throws IOException;

    public void readwriteRegister(final IDevice device, final short readAddr, final ByteBuffer readBuffer, final short writeAddr, final ByteBuffer writeBuffer, final int length) throws IOException;

    public void readInputRegisters(final IDevice device, final short registerAddress, final ByteBuffer outBuffer) throws IOException;

    /**
     * The status reads take a quantity in addition to the start address.
     */
    public void readCoilStatus(final IDevice device, final short startingAddress, final short quantity, final ByteBuffer buffer) throws IOException;
    
    public void readInputStatus(final IDevice device, final short startingAddress, final short quantity, final ByteBuffer buffer) throws IOException;
}
