package de.telranix.pasw.database;

import java.util.Set;

/**
 * This interface informs components of changes in the device list
 * of the current pasw project.
 * This interface is INTENDED TO BE LOOKUPED in the lookup of the
 * database. Add IDeviceListChangeHook to the database and listen to it.
 * Be aware of a lookup result removed listener that may cause
 * a garbage collection of the interface
 *
 */
public interface IDeviceListChangeHook {
    /**
     * The hook is called if the device list is completely ready
     */
    public void deviceListReady();

    /**
     * This hook is called every time a set of devices is added
     * @param deviceSet
     */
    public void devicesAdded(Set<DeviceInformation> deviceSet);

    /**
     * This Hook is called every time a set of devices changes
     * @param deviceSet
     */
    public void devicesChanged(Set<DeviceInformation> deviceSet);

    /**
     * This hook is called every time the devices are deleted from
     * the project
     * @param deviceSet
     */
    public void devicesDeleted(Set<DeviceInformation> deviceSet);

}
