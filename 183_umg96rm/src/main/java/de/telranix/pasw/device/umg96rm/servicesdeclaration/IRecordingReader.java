package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public interface IRecordingReader {
    
    /**
     * @param parentDevice the parentDevice to set
     */
    void setDevice(IDevice parentDevice);

    /**
     * @param deviceName the deviceName to set
     */
    void setDeviceName(String deviceName);

    /**
     * @param valueStorage the valueStorage to set
     */
    void setValueStorage(IStorageValues valueStorage);

    /**
     * @param parentService the parentService to set
     */
    void setParentService(final IService parentService);

    /**
     * Uses the device, name, storage and parent service set through the setters above; cancelTask
     * lets a long read be aborted.
     */
    boolean readValues(
            final IModbusService modbusService,
            final IDeviceValueService deviceValueService,
            final Task cancelTask)
            throws StorageException, IOException;
}
