package de.telranix.pasw.project.base.hooks.umg801;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;

/**
 * Abstract base class for modules. To create a new Module implement an own manager which
 * extends this class and populate it with the information for the extension to detect.
 */
public abstract class AbstractModuleManager {

    private static final Logger LOGGER = Logger.getLogger(AbstractModuleManager.class.getName());

    public abstract Project getProject();

    /**
     * Device Type of the module that will be added. Use lower case character only and the
     * same type provided by the UMG-801 plugin.
     *
     * @see SupportedModuleTypes
     * @return String that represents a module by its deviceType.
     */
    public abstract String getDeviceType();

    /**
     * Some modules may have parents other than the UMG-801 itself. List here possible
     * parents with a valid and unique string that may be used in connection types.
     *
     * @return A List of parent unique string ids.
     */
    public abstract Collection<String> getParentDeviceNames();

    /**
     * Device name used to display the device in dropdown menus in the GUI.
     *
     * @return Unique name of the module.
     */
    public abstract String getDeviceName();

    /**
     * Path to the configuration file.
     *
     * @return String that represents the location of the device configuration.
     */
    public abstract String getPathConfFile();

    /**
     * Description of the device.
     *
     * @return A short description on what the module does or is.
     */
    public abstract String getDeviceDescription();

    /**
     * Modules are able to have multiple modules of the same device attached. Returns how
     * many child devices of this module type are to be added.
     *
     * If there any parameters needed, there will be available utilities via an implemented
     * {@link de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider}
     *
     * @param detectDevice The detect device to provide logic context.
     * @param moduleInformations Module information loaded from the root device.
     * @return Count of how many child devices should be added.
     */
    public abstract int getChildElementNumber(IDevice detectDevice, List<IModuleInformation> moduleInformations);

    /**
     * Accepts a number of the parameters n-th child of several and must return a unique
     * string in which the module can be identified.
     *
     * @param childPosition Number, or identifier of the child position.
     * @return A unique string which identifies the child module and it's relative
     * position. n-th child 1,2,3,4,5...
     */
    abstract public String generateName(int childPosition);

    /**
     * Some subdevices are counted but loaded at different positions, they do not depend on
     * their actual count. In this case a moduleId won't be necessary.
     *
     * @return boolean value indicating that the generateName(int childPosition) uses the
     * childPosition as an index for module ID.
     */
    public abstract boolean needsModuleId();

    /**
     * Marks the depending devices of deleted parent devices as deleted.
     */
    void processDevicesDeleted(Set<DeviceInformation> deletedList) {
        // Only direct depending devices of a deleted parent are marked; devices further down are
        // not visited here.
        deletedList.forEach(devInfo -> {
            String uniqueName = DeviceUtil.getUniqueName(devInfo);
            // A deleted device counts as a parent of this module type only if its unique name is
            // one of getParentDeviceNames().
            if (getParentDeviceNames().contains(uniqueName)) {
                deleteDependingDevices(devInfo);
            }
        });
    }

    /**
     * Adds the child elements of this module type to the given device.
     */
    public void addChildElements(DeviceInformation deviceInformation) {

        // A device without the IIsSubmoduleDevice marker is treated as the root; otherwise its
        // parent is looked up and used as root.
        boolean isRootDevice = !isSubmodule(deviceInformation);
        final DeviceInformation rootDevice;

        if (!isRootDevice) {
            rootDevice = new DeviceDependencyManager(getProject())
                    .extractParent(deviceInformation).orElseGet(() -> {
                        LOGGER.fine(() -> "Could not extract parent for device: " + deviceInformation);
                        return null;
                    });
            if (rootDevice == null) {
                return;
            }
        } else {
            rootDevice = deviceInformation;
        }

        // Module information always comes from the root, even when children are added to a
        // submodule.
        List<IModuleInformation> moduleInformation = new ArrayList<>(loadModuleInformation(rootDevice));
        // A count of zero or less gives an empty range, so nothing is added. Child IDs are
        // 1-based: a count of 3 adds children 1, 2 and 3.
        IntStream.range(0, getChildElementNumber(deviceInformation.getDevice(), moduleInformation))
                .forEach(childId -> {
                    // + 1 since 1st module fits #1 and not #0 and so on...
                    childId++;
                    logChildInformation(deviceInformation, isRootDevice, rootDevice, moduleInformation, childId);
                    // The children are linked to deviceInformation as parent, while the server ID
                    // is taken from rootDevice.
                    addNewChild(rootDevice, deviceInformation, childId);
                });
    }

    public ISubDeviceDescriptionProvider getSubDeviceProvider(String deviceType, String providerPath) {
        // Providers are looked up under "deviceType/providerPath", for example
        // "umg801/basemodule".
        final ISubDeviceDescriptionProvider subDeviceProvider = Lookups.forPath(String.format("%s/%s", deviceType, providerPath))
                .lookup(ISubDeviceDescriptionProvider.class);
        // With assertions disabled, a missing provider is returned as null.
        assert subDeviceProvider != null : String.format("no implementation of '"
                + ISubDeviceDescriptionProvider.class.getName()
                + "' with path '%s' found for device type '%s'", providerPath, deviceType);
        return subDeviceProvider;
    }

    private void logChildInformation(DeviceInformation deviceInformation, boolean isRootDevice,
            DeviceInformation rootDevice, List<IModuleInformation> moduleInformations, int childId) {

        // This supplier runs only when FINE is enabled, and it then calls getChildElementNumber
        // once more for each child.
        LOGGER.fine(() -> getClass().getName() + " | Adding: " + deviceInformation.getType() + " | Root: " + isRootDevice
                + " | Parent: " + rootDevice.getType() + " | Count: " + getChildElementNumber(deviceInformation.getDevice(), moduleInformations)
                + " | Generated Child: " + generateName(childId));
    }

    /**
     * Fetches list of available modules from the root device.
     *
     * @param rootDevice Device whose module service is queried.
     * @return List of <IModuleInformation> available.
     */
    private List<IModuleInformation> loadModuleInformation(DeviceInformation rootDevice) {
        // The service is closed in the finally block whether or not loading succeeds.
        IModuleService moduleService = rootDevice.getDevice().getService(IModuleService.class);
        List<IModuleInformation> modules = new ArrayList<>();

        try {
            // On an IOException, or an exception whose direct cause is an IOException, the error
            // is logged and an empty list is returned.
            modules = moduleService.getModules();

        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Could not load module information.", e);
        } catch (Exception exc) {
            // Any other exception is rethrown after the finally block has closed the service.
            if (Objects.isNull(exc.getCause()) || !IOException.class.isAssignableFrom(exc.getCause().getClass())) {
                throw exc;
            }
            LOGGER.log(Level.SEVERE, "Could not load module information.", exc);

        } finally {
            moduleService.closeService();
        }

        return modules;
    }

    /**
     * Checks whether the device is a submodule by checking the mark interface.
     *
     * @see IIsSubmoduleDevice
     * @param childInfo Device to be checked.
     * @return true if the device is a submodule, otherwise false.
     */
    private boolean isSubmodule(DeviceInformation childInfo) {
        return childInfo.getDevice() != null && childInfo.getDevice().getLookup()
                .lookup(IIsSubmoduleDevice.class) != null;
    }

    /**
     * Use only right after the device was newly created. Will not check for existence of
     * duplicates! Therefore will not check if child is already added. Make sure to call
     * only once, otherwise duplicates exist in DB!
     *
     * @return The newly added Device as DeviceInformation.
     */
    public DeviceInformation addNewChild(DeviceInformation rootDevice, DeviceInformation parentDeviceInfo, int childId) {
        DeviceInformation createdDeviceInformation = null;
        IDBDeviceManager dbManager = getProject().getLookup().lookup(IDBDeviceManager.class);
        // A new builder is needed for every child, because a builder builds only one device.
        LinkedDevicesBuilder linkedDevicesBuilder = new LinkedDevicesBuilder();

        try {
            LinkedDevicesBuilder devHelper = linkedDevicesBuilder
                    .setEmptyDevice(getPathConfFile())
                    .setConnectionType(ConnectionTypes.ParentDevice)
                    .setAddDeviceHelper(getDeviceType(), generateName(childId), getDeviceDescription(), "")
                    .setParentDependency(parentDeviceInfo);

            // if a childId is necessary
            if (needsModuleId()) {
                devHelper.setModuleId(childId);
            }

            IDeviceManager.AddDeviceHelper addDeviceHelper = devHelper.build();

            // The server ID comes from the root, not from the direct parent.
            addDeviceHelper.setServerId(rootDevice.getServerID());
            dbManager.addDevice(addDeviceHelper);

            createdDeviceInformation = addDeviceHelper.getCreatedDevice()
                    .getLookup().lookup(DeviceInformation.class);

            LOGGER.fine(() -> "Added Child to " + parentDeviceInfo.getType()
                    + ": " + getDeviceType() + " as \"" + generateName(childId) + "\"");

        } catch (IOException | ClassNotFoundException | NotLicensedException ex) {
            LOGGER.log(Level.WARNING, String.format(
                    "Could not load base module from device with id %d", parentDeviceInfo.getDeviceId()), ex);
        }

        return createdDeviceInformation;
    }

    private void deleteDependingDevices(DeviceInformation devInfo) {
        devInfo.getDevice().getDependingDevices()
                .stream()
                .map(this::loadDeviceInformation)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .forEach(this::removeDevice);
    }

    private Optional<DeviceInformation> loadDeviceInformation(IDevice iDevice) {
        // Depending devices without a DeviceInformation in their lookup are skipped.
        return Optional.ofNullable(iDevice.getLookup().lookup(DeviceInformation.class));
    }

    private void removeDevice(DeviceInformation devInfo) {
        boolean markedAsDeleted = true;
        devInfo.setDeleted(markedAsDeleted);
    }
}
