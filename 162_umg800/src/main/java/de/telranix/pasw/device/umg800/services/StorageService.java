/*
 * Stores PQDif and recording task data for the UMG800 by keeping the UMG801 OPC storage service
 * and overriding only its two factory methods. Each factory receives the shared map of per-device
 * storage values and its task, and returns a UMG800 storage bound to this service's device.
 */
package de.telranix.pasw.device.umg800.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg800.storage.pq.PQDifStorage;
import de.telranix.pasw.device.umg801.storage.RecordingStorage;
import de.telranix.pasw.device.umg801.storage.StorageValuesWrapper;
import de.telranix.pasw.tasks.Task;

import java.util.Map;

/**
 * Stores the data from the PQDif and recordings tasks.
 */
public class StorageService extends de.telranix.pasw.device.umg801.connection.opc.StorageService {

    /**
     * Constructor.
     *
     * @param device Device for which the services are created
     */
    public StorageService(IDevice device) {
        super(device);
    }

    @Override
    protected PQDifStorage createPQDifStorage(Map<IDevice, StorageValuesWrapper> storageValues, Task pqTask) {
        // The UMG800 PQDif storage maps measurement groups to the main device plus any virtual
        // groups found under the virtual meter.
        return new PQDifStorage(getDevice(), storageValues, pqTask);
    }

    @Override
    protected RecordingStorage createRecordingStorage(Map<IDevice, StorageValuesWrapper> storageValues, Task recordingsTask) {
        // Fully qualified because the declared return type is the UMG801 RecordingStorage; this
        // subclass decodes records with the UMG800 loader factory.
        return new de.telranix.pasw.device.umg800.storage.RecordingStorage(getDevice(), storageValues, recordingsTask);
    }

}
