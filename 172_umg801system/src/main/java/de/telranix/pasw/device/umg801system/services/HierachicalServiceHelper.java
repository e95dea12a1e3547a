package de.telranix.pasw.device.umg801system.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IHierarchicalDeviceValueManager;
import de.telranix.pasw.device.umg801system.DeviceInformation;

import java.util.Optional;

/**
 * Resolves the root device by walking the dependency chain upward from the given device.
 */
public class HierachicalServiceHelper {
    private final IDevice m_Device;

    public HierachicalServiceHelper(IDevice device) {
        m_Device = device;
    }

    /**
     * Returns the parent device.
     *
     * @param child, child device
     * @return parent device
     * @throws ParentNotPresentException
     */
    private IDevice getParentDeviceOf(IDevice child) throws ParentNotPresentException {
        // An empty dependsOn() means the device has no parent; the exception message then carries
        // the child's DeviceInformation.
        final IDeviceDependencyDescription deviceDependencyDescription = child.getLookup().lookup(IDeviceDependencyDescription.class);
        final Optional<IDevice> parentOpt = deviceDependencyDescription.dependsOn();
        if (parentOpt.isPresent()) {
            return parentOpt.get();
        } else {
            final DeviceInformation deviceInformation = child.getLookup().lookup(DeviceInformation.class);
            final String msg = String.format("Parent device is not present, device information: %s", deviceInformation.toString());
            throw new ParentNotPresentException(msg);
        }
    }

    /**
     * Returns the hierarchical device value manager of the root device
     *
     * @return hierarchical device value manager
     * @throws ParentNotPresentException parent device is not present
     */
    IHierarchicalDeviceValueManager getHierarchicalDeviceValueManager() throws ParentNotPresentException {
        // The value manager is always taken from the root device, never from this device or its
        // module.
        return getRootDevice().getLookup().lookup(IHierarchicalDeviceValueManager.class);
    }

    /**
     * Returns root device.
     *
     * @return root device.
     * @throws ParentNotPresentException
     */
    public IDevice getRootDevice() throws ParentNotPresentException {
        // The root is exactly two levels up: device, then module, then root. A missing parent at
        // either level throws.
        final IDevice module = getParentDeviceOf(m_Device);
        return getParentDeviceOf(module);
    }


}
