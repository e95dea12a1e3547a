package de.telranix.pasw.device.procont.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.procont.deviceimpl.BaseDeviceInformation;

import java.util.Optional;

/**
 * helper to support hierarchical access to services.
 *
 */
public class HierarchicalServiceHelper {

    /**
     * returns the parent of the given child
     *
     * @param child device
     * @return parent device
     * @throws ParentNotPresentException if parent not present
     */
    public static IDevice getParentDeviceOf(IDevice child) throws ParentNotPresentException {
        return getParentDeviceInternal(child, getParent(child));
    }

    /**
     * An empty parent makes this throw. The child's lookup must hold a BaseDeviceInformation for
     * the message.
     */
    private static IDevice getParentDeviceInternal(IDevice child, Optional<IDevice> parentOpt) throws ParentNotPresentException {
        if (parentOpt.isPresent()) {
            return parentOpt.get();
        } else {
            BaseDeviceInformation deviceInformation = child.getLookup().lookup(BaseDeviceInformation.class);
            String msg = String.format("Parent device is not present, device information: %s", deviceInformation.toString());
            throw new ParentNotPresentException(msg);
        }
    }

    /**
     * returns root device of a given device walking upstream
     *
     * @param child input device to search the root of
     * @return root device
     */
    public static IDevice getRootDevice(IDevice child) {
        // Follows dependsOn until a device has no parent. A device without a parent is returned as
        // its own root.
        IDevice parent = child;
        Optional<IDevice> rootCandidate;
        while ((rootCandidate = getParent(parent)).isPresent()) {
            parent = rootCandidate.get();
        }
        return parent;
    }

    private static Optional<IDevice> getParent(IDevice child) {
        // Every device on the chain must have an IDeviceDependencyDescription in its lookup.
        IDeviceDependencyDescription dependencyDescription = child.getLookup().lookup(IDeviceDependencyDescription.class);
        return dependencyDescription.dependsOn();
    }

    /**
     * Only the top-most device's connection type decides whether the device is connectable.
     */
    public static boolean hasConnectableRootDevice(IDevice device) {
        IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(device);
        return rootDevice.getConnectionType().isConnectable();
    }
}
