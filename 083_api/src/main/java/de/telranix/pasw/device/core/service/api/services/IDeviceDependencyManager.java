package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.List;
import java.util.Optional;

/**
 * Links a device to at most one parent device and to its direct subordinate devices.
 */
public interface IDeviceDependencyManager {
    /**
     * Retrieves the parental device - if present.
     *
     * @return an optional containing the parent device or an empty optional
     * if no parent is available
     */
    Optional<IDevice> dependsOn();
    /**
     * Sets the parent that dependsOn reports.
     */
    void setDependsOn(IDevice dependsOn);
    /**
     * Retrieves all direct subordinate devices.
     *
     * @return devices or an empty list if no subordinates are available
     */
    List<IDevice> getDependingDevices();
    /**
     * Adds the given devices to those reported by getDependingDevices.
     */
    void addDependingDevices(List<IDevice> dependingDevices);
}
