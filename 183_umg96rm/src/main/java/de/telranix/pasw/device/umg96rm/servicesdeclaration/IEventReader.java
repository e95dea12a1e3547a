/*
 * Contract for reading device events over Modbus into value storage. The setters supply the device
 * name, target storage and parent service the reader works with. readEvents takes the Modbus
 * service and a Task used for cancelling, and returns a boolean result.
 */
package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public interface IEventReader {

    void setDeviceName(String deviceName);

    void setValueStorage(IStorageValues valueStorage)
            throws StorageException;

    void setParentService(final IService parentService);

    boolean readEvents(IModbusService modbusService,
                       Task cancelTask)
            throws StorageException, IOException;
}
