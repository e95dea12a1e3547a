/*
 * Walks device dependencies, where each device's dependsOn names its parent, to find a device's
 * parent, its topmost root, or the root's base device.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.umg801.DeviceInformation;

import java.util.Optional;

public class HierarchicalServiceHelper {
    public static IDevice getParentDeviceOf(IDevice child) throws ParentNotPresentException {
        return getParentDeviceInternal(child, getParent(child));
    }

    /**
     * Throws with the child's device information in the message when there is no parent; the child
     * must have a DeviceInformation in its lookup for that message to be built.
     */
    private static IDevice getParentDeviceInternal(IDevice child, Optional<IDevice> parentOpt) throws ParentNotPresentException {
        if (parentOpt.isPresent()) {
            return parentOpt.get();
        }
        final DeviceInformation deviceInformation = child.getLookup().lookup(DeviceInformation.class);
        final String msg = String.format("Parent device is not present, device information: %s", deviceInformation.toString());
        throw new ParentNotPresentException(msg);
    }

    /**
     * Follows parents until reaching one that has none; a device without a parent is returned as
     * its own root.
     */
    public static IDevice getRootDevice(IDevice child) {
        IDevice device = child;
        while (getParent(device).isPresent()) {
            device = getParent(device).get();
        }
        return device;
    }

    /**
     * Expects every device to carry an IDeviceDependencyDescription in its lookup, since the
     * result is used without a null check.
     */
    private static Optional<IDevice> getParent(IDevice child) {
        IDeviceDependencyDescription deviceDependencyDescription = child
                .getLookup().lookup(IDeviceDependencyDescription.class);
        return deviceDependencyDescription.dependsOn();
    }

    public static boolean hasConnectableRootDevice(IDevice device) {
        final IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(device);
        return rootDevice.getConnectionType().isConnectable();
    }

    /**
     * Returns any depending device of the root that carries the IIsBaseDevice marker, or null when
     * none does; if several do, findAny doesn't fix which one is returned.
     */
    public static IDevice getBaseDevice(final IDevice device) {
        return HierarchicalServiceHelper.getRootDevice(device).getDependingDevices().stream()
                .filter(d -> d.getLookup().lookup(IIsBaseDevice.class) != null)
                .findAny()
                .orElse(null);
    }
}
