/*
 * Supplies the child nodes of a device node. Keys are the DataObjects of project database devices
 * that are not deleted, whose type is one of the given types and whose connection names this
 * factory's device as parent. They are ordered as base module, active 800 modules by physical
 * position, inactive modules, other devices, then active and inactive measurement groups. Nodes of
 * the base module and of some module types get a nested factory that lists measurement groups; all
 * other nodes are leaves. The factory reloads its keys when dependency settings finish, when a
 * device structure update event arrives, or when DeviceListChangeHook calls refreshUnsafe.
 */
package de.telranix.pasw.project.devices.factory;

import com.google.common.collect.ImmutableSet;
import com.google.common.eventbus.Subscribe;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;
import de.telranix.pasw.device.core.api.events.UpdateDeviceStructureDoneEvent;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.devices.DeviceDataNode;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class SubmoduleDeviceFactory extends ChildFactory<DataObject> {

    private static final Logger LOGGER = Logger.getLogger(SubmoduleDeviceFactory.class.getName());

    /**
     * Types a candidate device must have to become a key; with no types given, no keys are
     * produced.
     */
    private final Collection<String> m_DeviceTypes;
    private final Project m_Project;
    private final DataObject m_Device;
    private final FileSystem m_FileSystem;
    private final Function<DeviceDataObject, Lookup> m_NodeLkpFactory;
    /**
     * One node per key, kept for the factory's life; entries are never removed, so a key that
     * drops out and comes back gets its old node.
     */
    private final Map<DataObject, Node> m_Nodes = new ConcurrentHashMap<>();

    private static final String UMG801_BASE_MODUL_TYPE = "JanitzaUMG801BaseModule";
    private static final String UMG801_800_CT8_A_MODUL_TYPE = "Telranix800-CT8-A";
    private static final String UMG801_800_DI14_MODUL_TYPE = "Telranix800-DI14";
    private static final String UMG801_800_CT24_LP_MODUL_TYPE = "Telranix800-CT24-LP";
    private static final String UMG801_800_CT12_SVD_MODUL_TYPE = "Telranix800-CT12-SVD";
    private static final String UMG801_800_CT8_LP_MODUL_TYPE = "Telranix800-CT8-LP";
    private static final String UMG800_VM = "Telranix800-VM";
    private static final String UMG801_MEASUREMENT_GROUP_MODUL_TYPE = "JanitzaUMG801MeasurementGroup";

    /**
     * The set is fixed when the class loads, so later changes to the feature properties do not
     * alter it. CT8-A and CT12-SVD are always in it. The base module and measurement group types
     * are never in it.
     */
    private static final Set<String> UMG801_800_MODUL_TYPES;

    static {
        final ImmutableSet.Builder<String> moduleTypesBuilder = ImmutableSet.<String>builder()
                .add(UMG801_800_CT8_A_MODUL_TYPE);
        if(is800_DI14_active()) {
            moduleTypesBuilder.add(UMG801_800_DI14_MODUL_TYPE);
        }
        if(is800_CT24LP_active()) {
            moduleTypesBuilder.add(UMG801_800_CT24_LP_MODUL_TYPE);
        }

        moduleTypesBuilder.add(UMG801_800_CT12_SVD_MODUL_TYPE);

        if(is800_CT8LP_active()) {
            moduleTypesBuilder.add(UMG801_800_CT8_LP_MODUL_TYPE);
        }
        if(is800VM_active()) {
            moduleTypesBuilder.add(UMG800_VM);
        }
        UMG801_800_MODUL_TYPES = moduleTypesBuilder.build();
    }

    /**
     * Check if the system property pasw-feature-device-umg801-module-800-di14 is set to true. If so, the 800-DI14
     * module type is included in the module types.
     * 
     * @return true if the feature is active
     */
    private static boolean is800_DI14_active() {
        // A missing property reads as false, and Boolean.parseBoolean returns true only for
        // "true", ignoring case.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-module-800-di14", "false"));
    }

    /**
     * Check if the system property pasw-feature-device-umg801-module-800-ct24lp is set to true. If so, the 800-CT24-LP
     * module type is included in the module types.
     * 
     * @return true if the feature is active
     */
    private static boolean is800_CT24LP_active() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-module-800-ct24lp", "false"));
    }

    /**
     * Check if the system property pasw-feature-device-umg801-module-800-ct8lp is set to true. If so, the 800-CT8-LP
     * module type is included in the module types.
     * 
     * @return true if the feature is active
     */
    private static boolean is800_CT8LP_active() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-module-800-ct8lp", "false"));
    }
    /**
     * Check if the system property pasw-feature-device-umg800vm is set to true. If so, the 800-VM
     * module type is included in the module types.
     * 
     * @return true if the feature is active
     */
    private static boolean is800VM_active() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg800vm", "false"));
    }
    

    /**
     * The device's lookup must hold a DeviceInformation, and the project's lookup an
     * IProjectDeviceManager; otherwise construction fails with a NullPointerException. Listeners
     * added here are not removed in the shown code.
     */
    public SubmoduleDeviceFactory(DataObject device, Project project, Function<DeviceDataObject, Lookup> nodeLkpFac, String... deviceTypes) {
        m_Device = device;
        m_Project = project;
        m_DeviceTypes = Arrays.asList(deviceTypes);
        final DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);

        final IDeviceDependencyDescription dependencyDescr = devInfo.getDevice().getLookup().lookup(IDeviceDependencyDescription.class);
        if (dependencyDescr != null) {
            // Reloads the keys once the device's dependency settings are finished.
            dependencyDescr.addDependencySettingsFinishedListener(evt -> refreshUnsafe());
        }
        else {
            Logger.getLogger(SubmoduleDeviceFactory.class.getName()).log(Level.SEVERE, "IDeviceDependencyDescription not correct");
        }

        final IProjectDeviceManager projectDeviceManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
        // Device files in this file system are named by device id, as getDataObject expects.
        m_FileSystem = projectDeviceManager.getFileSystemByDeviceID();
        m_NodeLkpFactory = nodeLkpFac;

        final IDevice idevice = devInfo.getDevice();

        final IEventBusProvider eventBusProvider = idevice.getLookup().lookup(IEventBusProvider.class);
        if (eventBusProvider != null) {
            // Registers a Guava EventBus subscriber whose handler reloads this factory.
            eventBusProvider.register(new ChildListener());
        }
        else {
            Logger.getLogger(SubmoduleDeviceFactory.class.getName()).log(Level.SEVERE, "Event Bus not correct");
        }
    }

    @Override
    protected boolean createKeys(List<DataObject> toPopulate) {
        final List<DataObject> submoduleDevices = getSubmoduleDevices();

        toPopulate.addAll(submoduleDevices);
        // Returning true tells ChildFactory the key list is complete, so createKeys is not called
        // again until the next refresh.
        return true;
    }

    @Override
    protected Node createNodeForKey(DataObject key) {
        // Each key keeps one node, reused when the key comes back, so its nested factory and that
        // factory's listeners are made once. A factory may back only one Children object.
        return m_Nodes.computeIfAbsent(key, this::createNode);
    }

    private Node createNode(DataObject key) {
        final Children children;
        // The property checks run on every call, unlike the static set. DI14 and VM nodes always
        // become leaves; for example, a factory built only for "Telranix800-DI14" gives leaf
        // nodes. CT24-LP and CT8-LP get children only while their property is true.
        if (m_DeviceTypes.contains(UMG801_BASE_MODUL_TYPE) || m_DeviceTypes.contains(UMG801_800_CT8_A_MODUL_TYPE)
                || (is800_CT24LP_active() && m_DeviceTypes.contains(UMG801_800_CT24_LP_MODUL_TYPE))
                || m_DeviceTypes.contains(UMG801_800_CT12_SVD_MODUL_TYPE)
                || (is800_CT8LP_active() && m_DeviceTypes.contains(UMG801_800_CT8_LP_MODUL_TYPE))) {
            // The nested factory treats the key as its parent device and lists only measurement
            // groups below it.
            final SubmoduleDeviceFactory measurementGroupDeviceFactory = new SubmoduleDeviceFactory(key, m_Project, m_NodeLkpFactory, UMG801_MEASUREMENT_GROUP_MODUL_TYPE);
            children = Children.create(measurementGroupDeviceFactory, true);
        }
        else {
            children = Children.LEAF;
        }

        // The key must be a DeviceDataObject, or the cast throws ClassCastException.
        return new DeviceDataNode(key, children, m_NodeLkpFactory.apply((DeviceDataObject) key));
    }

    private List<DataObject> getSubmoduleDevices() {
        // The filters run in this order on the whole device list; isSubmodule compares parent ids,
        // so a device of the right type under another parent is dropped.
        final List<DeviceInformation> allSubdevices = getAllProjectDeviceInformation().stream().filter(this::notDeleted).filter(this::isTargetSubElement).filter(this::isSubmodule).collect(Collectors.toList());

        final Stream<DeviceInformation> baseDevice = allSubdevices.stream().filter(d -> d.getType().equals(UMG801_BASE_MODUL_TYPE));
        final Stream<DeviceInformation> activeModuleDevices = allSubdevices.stream().filter(d -> UMG801_800_MODUL_TYPES.contains(d.getType())).filter(d -> !d.isInactive()).sorted(modulePositionComparator());
        final Stream<DeviceInformation> inactiveModuleDevices = allSubdevices.stream().filter(d -> UMG801_800_MODUL_TYPES.contains(d.getType())).filter(DeviceInformation::isInactive);
        //This weirdness is necessary because we need to distinguish between the modular devices, the other subdevices and the measurementgroups
        //as we want to display devices of the same DeviceInformation.getType at different positions in the list.
        //Active and inactive devices of the same type are split into separate streams, so they can be displayed at two different positions
        final Stream<DeviceInformation> activeMeasurementGroupDevices = allSubdevices.stream().filter(d -> d.getType().equals(UMG801_MEASUREMENT_GROUP_MODUL_TYPE)).filter(d -> !d.isInactive());
        final Stream<DeviceInformation> inactiveMeasurementGroupDevices = allSubdevices.stream().filter(d -> d.getType().equals(UMG801_MEASUREMENT_GROUP_MODUL_TYPE)).filter(DeviceInformation::isInactive);
        final Stream<DeviceInformation> otherModularDevices = allSubdevices.stream().filter(d -> !d.getType().equals(UMG801_BASE_MODUL_TYPE))
                .filter(d -> !UMG801_800_MODUL_TYPES.contains(d.getType()))
                .filter(d -> !d.getType().equals(UMG801_MEASUREMENT_GROUP_MODUL_TYPE));

        // Concatenates the six streams in the listed order. A device with no file, or whose
        // DataObject cannot be found, maps to null and is dropped, so it does not show up as a
        // child.
        return Stream.of(baseDevice, activeModuleDevices, inactiveModuleDevices, otherModularDevices, activeMeasurementGroupDevices, inactiveMeasurementGroupDevices)
                .reduce(Stream::concat)
                .orElseGet(Stream::empty)
                .map(this::getDataObject)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Each comparison opens the module service of the root device that devInfo1 depends on, reads
     * the module map and closes the service again. If there is no root device, or the lookup
     * fails, the two devices are ordered by display name.
     */
    private Comparator<DeviceInformation> modulePositionComparator() {
        return (final DeviceInformation devInfo1, final DeviceInformation devInfo2) -> {
            // The default compare function which sorts devices by name (used as a fallback, if the position cannot be determined).
            Supplier<Integer> compareFunction = () -> devInfo1.getDisplayName().compareTo(devInfo2.getDisplayName());

            final IDevice rootDevice = devInfo1.getDevice().dependsOn();
            if (rootDevice == null) { // if we have no root device, use default compare function.
                return compareFunction.get();
            }
            final IModuleService moduleService = rootDevice.getService(IModuleService.class);
            try {
                final Map<IModuleInformation, IDevice> moduleToDevice = moduleService.retrieveDeviceModules();
                final IModuleInformation moduleInfo1 = findModuleInformationFor(devInfo1, moduleToDevice);
                final IModuleInformation moduleInfo2 = findModuleInformationFor(devInfo2, moduleToDevice);
                // Positions replace the name order only when both devices were found in the map; a
                // missing device throws before this line, so the name order stays.
                compareFunction = () -> Integer.compare(moduleInfo1.position(), moduleInfo2.position());
            }
            catch (IllegalStateException e) {
                // If a device is not found in DB we cannot do anything
                LOGGER.log(
                        Level.FINE,
                        "Could not sort modules by physical position. One reason could be, that no device was found in DB for module.",
                        e);
            }
            catch (IOException e) {
                LOGGER.log(
                        Level.WARNING,
                        "Could not sort modules by physical position. Could not retrieve module information.",
                        e);
            }
            finally {
                // The finally block closes the service even when retrieval or lookup fails.
                moduleService.closeService();
            }
            return compareFunction.get();
        };
    }

    /**
     * Returns the module whose mapped device equals the given device. If several match, findAny
     * may pick any of them. If none matches, it throws IllegalStateException, which the comparator
     * catches and logs at FINE.
     */
    private IModuleInformation findModuleInformationFor(final DeviceInformation devInfo1, final Map<IModuleInformation, IDevice> moduleToDevice) {
        return moduleToDevice.entrySet().stream()
                .filter(entry -> entry.getValue().equals(devInfo1.getDevice()))
                .map(Map.Entry::getKey)
                .findAny()
                .orElseThrow(() -> new IllegalStateException("No module information available for device" + devInfo1.toString()));
    }

    private boolean notDeleted(DeviceInformation deviceInformation) {
        return !deviceInformation.isDeleted();
    }

    private List<DeviceInformation> getAllProjectDeviceInformation() {
        final IDBDeviceManager dbDeviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        return dbDeviceManager.getDevices();
    }

    private DataObject getDataObject(DeviceInformation currentDeviceInfo) {
        // For example, device id 42 gives the path "42.device".
        final String path = String.format("%d.device", currentDeviceInfo.getDeviceId());
        final FileObject fileObject = m_FileSystem.findResource(path);
        DataObject dataObject = null;
        if (fileObject != null) {
            dataObject = findFileObject(currentDeviceInfo, fileObject);
        }
        return dataObject;
    }

    /**
     * Returns null when no DataObject exists for the file, after logging a warning.
     */
    private DataObject findFileObject(DeviceInformation currentDeviceInfo, final FileObject fileObject) {
        DataObject dataObject = null;
        try {
            dataObject = DataObject.find(fileObject);
        }
        catch (DataObjectNotFoundException e) {
            final String msg = String.format("DataObject not found for device wih id: %d", currentDeviceInfo.getDeviceId());
            LOGGER.log(Level.WARNING, msg, e);
        }
        return dataObject;
    }

    /**
     * Despite the parameter name, this checks any candidate: for example, a candidate with parent
     * id 7 passes only when this factory's device has id 7. Other connection types never pass.
     */
    private boolean isSubmodule(DeviceInformation baseModuleDeviceInfo) {

        final DeviceInformation currentDeviceInfo = m_Device.getLookup().lookup(DeviceInformation.class);

        final IConnectionType connectionType = baseModuleDeviceInfo.getDevice().getConnectionType();

        return (connectionType instanceof IConnectionTypeParentDevice)
                && (((IConnectionTypeParentDevice) connectionType).getParentId() == currentDeviceInfo.getDeviceId());
    }

    private boolean isTargetSubElement(DeviceInformation deviceInformation) {
        return m_DeviceTypes.contains(deviceInformation.getType());
    }

    void refreshUnsafe() {
        // Passing true asks ChildFactory for an immediate refresh.
        this.refresh(true);
    }

    /**
     * As an inner class, the subscriber holds a reference to this factory, so the event bus keeps
     * the factory reachable while it stays registered.
     */
    private class ChildListener {

        @Subscribe
        public void didUpdateDeviceStructure(UpdateDeviceStructureDoneEvent deviceEvent) {
            refreshUnsafe();
        }
    }
}
