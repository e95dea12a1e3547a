package de.telranix.pasw.device.umg800.storage.pq;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.umg801.storage.StorageValuesWrapper;
import de.telranix.pasw.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Storage service for PQDif.
 */
public class PQDifStorage extends de.telranix.pasw.device.umg801.storage.pq.PQDifStorage {

    /** A unique device name of the virtual meter. */
    private static final String UNIQUE_NAME_VIRTUAL_METER = "800-VM";

    /**
     * Constructor.
     *
     * @param device                Device
     * @param storageValues         values to store
     * @param task                  Task
     */
    public PQDifStorage(IDevice device, Map<IDevice, StorageValuesWrapper> storageValues, Task task) {
        super(device, storageValues, task);
    }

    /**
     * Sets up the channel mapper for this device.
     * Add the mapping for the virtual devices as well.
     */
    @Override
    protected DeviceChannelMapper setupChannelMapper() {
        IDevice basicDevice = findBasicDevice(m_Device);
        // Returns an empty list when no virtual meter is attached, so only the main device is mapped.
        List<IDevice> virtualGroups = findVirtualGroups(m_Device);

        return new DeviceChannelMapper(basicDevice, virtualGroups);
    }


    /**
     * Return a list containing all virtual groups of the given parent device.
     * @param device parent device
     * @return returns list containing all virtual devices
     */
    private List<IDevice> findVirtualGroups(IDevice device) {
        // Only direct children are searched. The first one named 800-VM wins, and its own children
        // are the virtual groups; a child with a null unique name throws.
        List<IDevice> dependingDevices = device.getDependingDevices();

        for (IDevice dependingDevice : dependingDevices) {

            // get device information
            IDeviceInformation devInfo = dependingDevice.getDeviceInformation();

            // find the virtual meter
            if (devInfo.getUniqueName().equals(UNIQUE_NAME_VIRTUAL_METER)) {
                // ... and return its children
                return dependingDevice.getDependingDevices();
            }
        }

        // Reached when there are no depending devices or none carries the virtual meter name.
        return new ArrayList<>();
    }

}
