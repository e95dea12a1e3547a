package de.telranix.pasw.device.umg800.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg800.storage.valuedecoder.ValueListLoaderFactory;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;
import de.telranix.pasw.device.umg801.storage.StorageValuesWrapper;
import de.telranix.pasw.device.umg801.storage.valuedecoder.IValueListLoader;
import de.telranix.pasw.tasks.Task;

import java.util.Map;
import java.util.Set;

/**
 * Recording storage of the UMG800.
 */
public class RecordingStorage extends de.telranix.pasw.device.umg801.storage.RecordingStorage {

    /**
     * Constructor.
     *
     * @param device Device
     * @param storageValues values to store
     * @param taskBar task handle of task bar
     */
    public RecordingStorage(IDevice device, Map<IDevice, StorageValuesWrapper> storageValues, Task taskBar) {
        super(device, storageValues, taskBar);
    }

    /**
     * Create the loaders using the UMG800 specific loader factory.
     * @param recordedData recorded data, e.g. values, time stamps
     * @return Return the loaders
     */
    protected Set<IValueListLoader> createLoaders(Records.RecordedData recordedData) {
        // The UMG800 factory creates one loader per value type present in the recorded data, with
        // doubles kept at double precision. A record with no values yields an empty set.
        return ValueListLoaderFactory.createLoaders(recordedData);
    }

}
