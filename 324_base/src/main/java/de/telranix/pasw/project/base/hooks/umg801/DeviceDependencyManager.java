package de.telranix.pasw.project.base.hooks.umg801;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsLeafDevice;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Generic dependency builder for generic graph dependencies of devices.
 */
public class DeviceDependencyManager {

    private static final Logger LOGGER = Logger.getLogger(DeviceDependencyManager.class.getName());

    private final Project m_Project;

    public DeviceDependencyManager(Project project) {
        this.m_Project = project;
    }

    /**
     * Set all devices up in a graph base on their dependencies. Those dependencies are set
     * via the lookups #IDeviceDependencyDescription. The current dependency of a device
     * can be extracted from the #DeviceInformation of the device.
     *
     * The right order will be achieved by setting up the leaves of the tree first and
     * then dependencies will be setup recursively...
     *
     * The dependencies are set to the lookup of the device, and can be then retrieved
     * from it by getting eg:
     * {@code childInfo.getDevice().getLookup().lookup(IDeviceDependencyDescription.class);}
     */
    public void setAllDependencies() {
        // Duplicates that are equal are collapsed into one entry by the set.
        final Set<DeviceInformation> allDevicesFromProject = getAllDevicesFromProject();

        allDevicesFromProject.stream()
                .filter(this::devInfoNotDeletedAndEnabled)
                .filter(this::isLeaf)
                .forEach(this::setupDependencyGraph);

        // Listeners are notified only after all graphs are built, so each one sees the complete
        // wiring.
        allDevicesFromProject.stream().filter(this::devInfoNotDeletedAndEnabled)
                .map(DeviceInformation::getDevice)
                .filter(Objects::nonNull)
                .map(IDevice::getLookup)
                .map(lookup -> lookup.lookup(IDeviceDependencyDescription.class))
                .filter(Objects::nonNull)
                .forEach(IDeviceDependencyDescription::notifyDependencySettingsFinished);
    }

    public void setAllDependencies(Collection<DeviceInformation> newDevices) {
        // Unlike the no-argument form, this does not filter for leaves, enabled or deleted
        // devices.
        newDevices.forEach(this::setupDependencyGraph);

        newDevices.stream().map(DeviceInformation::getDevice)
                .filter(Objects::nonNull)
                .map(IDevice::getLookup)
                .map(lookup -> lookup.lookup(IDeviceDependencyDescription.class))
                .filter(Objects::nonNull)
                .forEach(IDeviceDependencyDescription::notifyDependencySettingsFinished);

    }

    private void setupDependencyGraph(DeviceInformation childInfo) {
        try {
            extractParent(childInfo).ifPresent(parentDeviceInformation -> {
                final boolean parentIsRoot = !isDevIsSubmodule(parentDeviceInformation);

                setParentDependenciesOfChild(childInfo);
                addLeafDependencyOfParent(childInfo);

                // The recursion stops at the first parent that is not a submodule. A parent shared
                // by several children is walked once for each of them.
                if (!parentIsRoot) {
                    setupDependencyGraph(parentDeviceInformation);
                }
            });
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, String.format("Could not setup dependency graph for device%s",
                    childInfo.getDisplayName()), e);
        }
    }

    /**
     * Checks whether the device is a submodule by checking the mark interface.
     *
     * @see IIsSubmoduleDevice
     * @param childInfo Device to be checked.
     * @return true if the device is a submodule, otherwise false.
     */
    private boolean isDevIsSubmodule(DeviceInformation childInfo) {
        return childInfo.getDevice() != null && childInfo.getDevice()
                .getLookup().lookup(IIsSubmoduleDevice.class) != null;
    }

    /**
     * Checks whether a device has a parent; if so, it returns the {@link DeviceInformation} of the parent device as an {@link Optional}. That allows
     * to pipe a {@link DeviceInformation} for an Optional.map or for an Optional.ifPresent. If the device has
     * no parent or a different IConnectionType an empty Optional will be returned.
     *
     * @param childInfo DeviceInformation of the device whose parent shall be retrieved.
     * @return Parents {@link DeviceInformation} wrapped into an Optional.
     */
    Optional<DeviceInformation> extractParent(DeviceInformation childInfo) {

        // This is empty when the connection type is not a parent-device type. Because Optional.map
        // turns a null result into empty, an unknown parent ID also gives empty.
        return Optional.of(childInfo)
                .map(di -> di.getDevice().getConnectionType())
                .filter(cType -> cType instanceof IConnectionTypeParentDevice)
                .map(cType -> (IConnectionTypeParentDevice) cType)
                .map((IConnectionTypeParentDevice connectionTypeParentDevice) -> {
                    final int parentId = connectionTypeParentDevice.getParentId();
                    final IDBDeviceManager devMngr = m_Project.getLookup().lookup(IDBDeviceManager.class);
                    return devMngr.getDevice(parentId);
                });
    }

    /**
     * Checks whether the parent id of the connection type is the base device.
     *
     * @param parentDevInfo Expected parent device.
     * @param baseDevInfo Device whose connection type is checked.
     * @return true if childs parent is parentInfo, false otherwise.
     */
    boolean hasParent(DeviceInformation parentDevInfo, DeviceInformation baseDevInfo) {
        return Optional.of(baseDevInfo)
                .map(di -> di.getDevice().getConnectionType())
                .filter(cType -> cType instanceof IConnectionTypeParentDevice)
                .map(cType -> (IConnectionTypeParentDevice) cType)
                .filter(cType -> parentDevInfo.getDeviceId() == cType.getParentId())
                .isPresent();
    }

    private void setParentDependenciesOfChild(DeviceInformation childInfo) {
        IDeviceDependencyDescription dependencyDesciptionChild = childInfo.getDevice()
                .getLookup().lookup(IDeviceDependencyDescription.class);
        // If there is no parent, this passes null to setDependsOn.
        final IDevice parent = extractParent(childInfo).map(DeviceInformation::getDevice).orElse(null);
        dependencyDesciptionChild.setDependsOn(parent);
    }

    private void addLeafDependencyOfParent(DeviceInformation childInfo) {
        extractParent(childInfo).ifPresent(parentInfo -> {
            IDeviceDependencyDescription dependencyLookupParent = parentInfo.getDevice()
                    .getLookup().lookup(IDeviceDependencyDescription.class);
            dependencyLookupParent.addChild(childInfo.getDevice());
        });
    }

    /**
     * Checks whether the device is a leaf device by checking the mark interface.
     *
     * @see IIsLeafDevice
     * @param deviceInformation DeviceInformation to be checked.
     * @return true if the device is a leaf, otherwise false.
     */
    private boolean isLeaf(DeviceInformation deviceInformation) {
        IDevice device = deviceInformation.getDevice();
        if (device == null) {
            LOGGER.log(Level.WARNING, "DeviceInformation with null device found: {0}", deviceInformation);
            return false;
        }
        return device.getLookup().lookup(IIsLeafDevice.class) != null;
    }

    private Set<DeviceInformation> getAllDevicesFromProject() {
        final IDBDeviceManager devMngr = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // The result is copied into a HashSet so callers can iterate it without touching the
        // manager's collection.
        return new HashSet<>(devMngr.getDevices());
    }

    private boolean devInfoNotDeletedAndEnabled(DeviceInformation devInfo) {
        // The property is read on every call. Disabled devices are always excluded, and deleted
        // ones are excluded unless restore is enabled.
        boolean isRestoringUmg801Enabled = Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-restore", "false"));
        return devInfo.isEnabled() && (!devInfo.isDeleted() || isRestoringUmg801Enabled);
    }

    /**
     * Synchronizes the isDeleted state of the children with that of their parents,
     * root devices first, then submodules.
     */
    void synchronizeDeletedStatus(Set<DeviceInformation> changedList) {
        Set<DeviceInformation> submodules = new HashSet<>();
        Set<DeviceInformation> rootDevices = new HashSet<>();
        // Entries without a device are ignored.
        changedList.stream().filter((di) -> (di.getDevice() != null))
                .forEach((di) -> {
                    if (isDevIsSubmodule(di)) {
                        submodules.add(di);
                    } else {
                        rootDevices.add(di);
                    }
                });

        // Roots go first because their pass reaches all descendants. The submodule pass then
        // reapplies each submodule's own state to its subtree.
        syncDeletedWithChildren(rootDevices);
        syncDeletedWithChildren(submodules);
    }

    /**
     * This will check all parent devices and set their children to have the same
     * isDeleted state as they do.
     *
     * @param parents Parent devices whose children are synchronized.
     */
    private void syncDeletedWithChildren(Set<DeviceInformation> parents) {
        final boolean isRestoringUmg801Enabled = Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-restore", "false"));
        for (DeviceInformation parent : parents) {

            List<IDevice> allChildren = childrenOfDevice(parent.getDevice());
            boolean isParentDeleted = parent.isDeleted();
            for (IDevice child : allChildren) {
                DeviceInformation childDevInfo = child.getLookup().lookup(DeviceInformation.class);
                boolean isChildDeleted = childDevInfo.isDeleted();
                // if restore is enabled this should be working also the otherway, eg parent X not deleted, but child Y
                if (isRestoringUmg801Enabled ? isParentDeleted != isChildDeleted : isParentDeleted && !isChildDeleted) {
                    // This evaluates to true when restore is off, and to the parent's state when
                    // restore is on.
                    childDevInfo.setDeleted(!isRestoringUmg801Enabled || isParentDeleted);
                    LOGGER.info(() -> "Parent: " + parent.getType() + " isDeleted: " + isParentDeleted + " Child: " + childDevInfo.getType() + " isDeleted: " + isChildDeleted);

                }
            }
        }
    }

    /**
     * Get all children of a device. Will recursively search for all devices that
     * depend on each other.
     *
     * @param rootDevice Device to start the search for filtered dependencies.
     * @return List of devices depending on the device and devices depending on
     * those devices.
     */
    private List<IDevice> childrenOfDevice(IDevice rootDevice) {
        // Depth-first: direct children come first, then each child's descendants. A device
        // reachable along two paths appears twice.
        List<IDevice> children = rootDevice.getDependingDevices();

        if (children.isEmpty()) {
            return children;

        } else {
            List<IDevice> childrenOfChildren = new ArrayList<>();
            // Make a new modifiable list to collect the children of the children
            childrenOfChildren.addAll(children);
            for (IDevice child : children) {
                childrenOfChildren.addAll(childrenOfDevice(child));
            }

            return childrenOfChildren;
        }
    }
}
