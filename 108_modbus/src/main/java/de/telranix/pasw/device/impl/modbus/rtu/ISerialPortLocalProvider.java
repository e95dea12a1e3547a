package de.telranix.pasw.device.impl.modbus.rtu;

import Serialio.SerialPortLocal;

/**
 * Provides access to a SerialPortLocal.
 */
public interface ISerialPortLocalProvider {
    /**
     * Creates and returns new SerialPortLocal.
     * @return created SerialPortLocal.
     */
    SerialPortLocal createNewSerialPortLocal();
}
