/*
 * Declares a value reader that gets its data through a Modbus service, adding this to the general
 * storage value reader contract.
 */
package de.telranix.pasw.device.umg507.modbus.valuereader;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg507.storage.reader.IValueReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface für die Modbus-Implementierung eines Lesezugriffs auf Speicher
 * 
 *
 */
public interface IValueReaderModbus extends IValueReader {
    /**
     * The service and both tasks are supplied by the caller, and I/O failures propagate as
     * IOException.
     */
    void readData( IModbusService modbusService, Task maintask, Task readtask ) throws IOException;
}
