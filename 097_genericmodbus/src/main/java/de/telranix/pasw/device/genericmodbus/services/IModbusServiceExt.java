package de.telranix.pasw.device.genericmodbus.services;

import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * This interface extends the {@link IModbusService} interface by
 * the modbus functions, which specific to the Generic ModbusDevice
 *
 */
public interface IModbusServiceExt extends IModbusService {

    /**
     * The buffer's limit sets how many bytes are read, two per register. Callers shown pass null
     * as transaction.
     */
    void readInputRegisters(short startAddress, ByteBuffer buffer, Integer transaction) throws IOException;

    /**
     * bits is the number of coils. The buffer needs (bits + 7) / 8 bytes, so 10 coils need 2.
     */
    void readCoilStatus(short startAddress, short bits, ByteBuffer buffer, Integer transaction) throws IOException;

    void readInputStatus(short startAddress, short bits, ByteBuffer buffer, Integer transaction) throws IOException;

    /**
     * Returns the preferred update interval
     * @return the preferred update interval
     */
    int getPreferredUpdateInterval();
}
