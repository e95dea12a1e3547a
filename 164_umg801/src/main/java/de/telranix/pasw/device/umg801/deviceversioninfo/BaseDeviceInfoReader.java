/*
 * Reads identity and configuration values of a UMG801 device or module over OPC UA and turns them
 * into an IDeviceInfo. readDeviceInfo builds absolute paths from m_BasePath and resolves them all
 * through one NodeIdCache. It reads serial number, hardware version, firmware version and an
 * optional virtual meter state in one batch. It then reads the mode of each measurement group of
 * the base device and of the supported modules in a second batch and joins them with ";".
 * readMeasurementGroupMode does the same mode lookup for a single measurement group, and both
 * methods close the services they open in finally blocks.
 */
package de.telranix.pasw.device.umg801.deviceversioninfo;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.EMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterState;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterMode;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Fetches versioning information from a UMG801 device.
 * And loads the measurement group mode from a UMG801 device or one of its modules.
 */
public class BaseDeviceInfoReader {
    /**
     * Relative paths that are appended to a base or module path, for example m_BasePath +
     * "\Info\SerialNumber".
     */
    private static final String RELPATH_SERIALNUMBER = "\\Info\\SerialNumber";
    private static final String RELPATH_HARDWARE_RELEASE = "\\Info\\HardwareVersion";
    private static final String RELPATH_FIRMWARE_RELEASE = "\\Info\\SoftwareVersionString";
    /**
     * The %d is filled with the measurement group index, starting at 1, by
     * getMeasurementGroupModePath.
     */
    private static final String RELPATH_MEASUREMENT_GROUP = "\\Measurements\\IG%d";
    private static final String RELPATH_VIRTUAL_METER_STATE = "\\Measurements\\VirtualMeterState";
    private static final String MODE = "\\Mode";
    /**
     * Used when the device has no VirtualMeterState node or reports a mode that virtualMeterMode
     * cannot map.
     */
    private static final EVirtualMeterState DEFAULT_VIRTUAL_METER_STATE = EVirtualMeterState.PHYSICAL_METER;
    private static final Logger LOGGER = Logger.getLogger(BaseDeviceInfoReader.class.getName());

    protected final IDevice m_Device;
    /**
     * Prefix for every relative path read by readDeviceInfo; it is package-private so the subclass
     * can build its own paths from it.
     */
    final String m_BasePath;

    public BaseDeviceInfoReader(IDevice device, String basePath) {
        m_Device = device;
        m_BasePath = basePath;
    }

    protected String getDeviceIdentForLogging() {
        // so you can see what things belong together in the log
        return m_Device.getConnectionType().getConnectionString();
    }

    /**
     * Builds one read instruction per node id, reads them all in a single call and returns the
     * values in the same order as nodeIDs by looking each one up in the result map, so the caller
     * can pair results with its paths by position.
     */
    private List<IOpcValue> loadOpcValuesFromDevice(IOpcService opcService, List<NodeId> nodeIDs) throws IOException {
        List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        nodeIDs.forEach(nodeId -> instructions.add(new OpcValueReadingInstruction("MeasurementGroupMode", nodeId)));
        Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);
        return nodeIDs.stream().map(opcValues::get).collect(Collectors.toList());
    }

    /**
     * Every path must already be registered in nodeIdCache, because getUnsafe is used. Each raw
     * value must be an Integer, or the int cast throws ClassCastException. The value becomes a
     * CurrentSystemMode and then an EMeasurementGroupMode name; for example System gives
     * "THREE_PHASE_SYSTEM_MODE".
     */
    private List<String> loadMeasurementGroupMods(IOpcService opcService, NodeIdCache nodeIdCache, List<String> measurementGroupModePaths) throws IOException {
        List<NodeId> nodeIDs = measurementGroupModePaths.stream()
                .map(nodeIdCache::getUnsafe)
                .collect(Collectors.toList());

        List<IOpcValue> opcValuesForMeasurementGroupModes = loadOpcValuesFromDevice(opcService, nodeIDs);

        return opcValuesForMeasurementGroupModes.stream().map(IOpcValue::getValue)
                .map(modeInt -> measurementGroupMode(CurrentSystemMode.valueOf((int) modeInt)).name())
                .collect(Collectors.toList());
    }

    /**
     * Only System maps to the three-phase mode. Any other constant, and also null because
     * System.equals(null) is false, yields SINGLE_MEASUREMENTS_MODE.
     */
    public static EMeasurementGroupMode measurementGroupMode(CurrentSystemMode measurementGroupMode) {
        if (CurrentSystemMode.System.equals(measurementGroupMode)) {
            return EMeasurementGroupMode.THREE_PHASE_SYSTEM_MODE;
        }
        return EMeasurementGroupMode.SINGLE_MEASUREMENTS_MODE;
    }

    /**
     * @param prefix  - may be base device branch or module branch
     * @param mGroupIdx - index of the measurement group, starting at 1
     */
    public String getMeasurementGroupModePath(String prefix, int mGroupIdx) {
        // The prefix is joined before formatting, so for prefix "P" and index 2 the result is
        // "P\Measurements\IG2\Mode".
        return String.format(prefix + RELPATH_MEASUREMENT_GROUP + MODE, mGroupIdx);
    }

    /**
     *
     * @return true if property {@code pasw-feature-device-umg801-module-800-ct24lp} has the value {@code true}
     */
    private static boolean is800_CT24LP_active() {
        // The property is read on every call. It is false when unset, and parseBoolean accepts
        // "true" in any letter case.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-module-800-ct24lp", "false" ));
    }

    /**
     *
     * @return true if property {@code pasw-feature-device-umg801-module-800-ct8lp} has the value {@code true}
     */
    private static boolean is800_CT8LP_active() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-module-800-ct8lp", "false" ));
    }

    public IDeviceInfo readDeviceInfo() throws IOException {
        // The OPC service comes from the root device, so a module reads through its base device's
        // connection. The module service comes from this device and may be null, in which case no
        // measurement group modes are read.
        final IOpcService connService = HierarchicalServiceHelper.getRootDevice(m_Device).getService(IOpcService.class);
        final IModuleService moduleService = m_Device.getService(IModuleService.class);
        try {
            final String pathSerialNumber = m_BasePath + RELPATH_SERIALNUMBER;
            final String pathHardwareRelease = m_BasePath + RELPATH_HARDWARE_RELEASE;
            final String pathFirmwareRelease = m_BasePath + RELPATH_FIRMWARE_RELEASE;
            final String pathVirtualMeterState = m_BasePath + RELPATH_VIRTUAL_METER_STATE;

            // The order here decides the order of the ";"-joined result: base device groups first,
            // then module groups by module position.
            final List<String> modePaths = new ArrayList<>();
            if (moduleService != null) {
                try {
                    // Keeps only the module types whose groups have a Mode node; the two LP types
                    // count only when their feature property is true.
                    List<IModuleInformation> modulesPositionSorted = moduleService.getModules().stream()
                            .filter(mi -> "800-CT8-A".equals(mi.moduleType())
                                    || (is800_CT24LP_active() && "800-CT24-LP".equals(mi.moduleType()))
                                    || "800-CT12-SVD".equals(mi.moduleType())
                                    || (is800_CT8LP_active() && "800-CT8-LP".equals(mi.moduleType()))
                            ).sorted(Comparator.comparing(IModuleInformation::position))
                            .toList();
                    // Only a device whose unique name is "UMG801" contributes its own three
                    // groups, IG1 to IG3.
                    if ("UMG801".equals(m_Device.getDeviceInformation().getUniqueName())) {
                        List<String> basePaths = IntStream.rangeClosed(1, 3).boxed()
                                .map(idx -> getMeasurementGroupModePath(m_BasePath, idx))
                                .collect(Collectors.toCollection(LinkedList::new));

                        modePaths.addAll(basePaths);
                    }
                    // A module of type 800-CT24-LP has six groups and every other kept type has
                    // two. For example, an 800-CT8-A at path Q adds Q\Measurements\IG1\Mode and
                    // Q\Measurements\IG2\Mode.
                    modulesPositionSorted.forEach(iModuleInformation ->
                            modePaths.addAll(IntStream.rangeClosed(1, "800-CT24-LP".equals(iModuleInformation.moduleType()) ? 6 : 2).boxed()
                                 .map(idx -> getMeasurementGroupModePath(iModuleInformation.path(), idx))
                                    .toList())
                    );
                } catch (Exception e) {
                    // unwrap an IOException that arrives wrapped in another exception
                    if (e.getCause() instanceof IOException ioException) {
                        // Lets an IOException wrapped by the module service reach the caller
                        // directly; anything else is rethrown as it is.
                        throw ioException;
                    }
                    throw e;
                }
            }
            // The fixed info paths and all mode paths go into one cache, so both later reads work
            // from the same resolution.
            NodeIdCache nodeIdCache = NodeIdCache.Builder.create(connService).addPaths(Arrays.asList(
                        pathFirmwareRelease,
                        pathHardwareRelease,
                        pathSerialNumber,
                        pathVirtualMeterState
                    )).addPaths(modePaths).buildAndLoad();
            // getUnsafe is used for these three nodes, which are required, unlike the virtual
            // meter state resolved as an Optional below.
            final NodeId nodeIdSerialNumber = nodeIdCache.getUnsafe(pathSerialNumber);
            final NodeId nodeIdHardwareRelease = nodeIdCache.getUnsafe(pathHardwareRelease);
            final NodeId nodeIdFirmwareRelease = nodeIdCache.getUnsafe(pathFirmwareRelease);

            // When this path cannot be resolved, no instruction is added for it and the default
            // virtual meter state is kept.
            final Optional<NodeId> nodeIdLegacyMode = nodeIdCache.get(pathVirtualMeterState);

            final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
            instructions.add(new OpcValueReadingInstruction(pathSerialNumber, nodeIdSerialNumber));
            instructions.add(new OpcValueReadingInstruction(pathHardwareRelease, nodeIdHardwareRelease));
            instructions.add(new OpcValueReadingInstruction(pathFirmwareRelease, nodeIdFirmwareRelease));
            nodeIdLegacyMode.ifPresent(nodeLegacyMode ->
                instructions.add(new OpcValueReadingInstruction(pathVirtualMeterState, nodeLegacyMode))
            );

            // One batch read for the info values, keyed by node id.
            final Map<NodeId, IOpcValue> settings = connService.read(instructions);

            // Serial number and hardware version must arrive as UnsignedLong. The firmware string
            // must parse as a semantic version in the Semver constructor.
            final long serenum = extractValue(settings, nodeIdSerialNumber, UnsignedLong::longValue);
            final long hwRelease = extractValue(settings, nodeIdHardwareRelease, UnsignedLong::longValue);
            final String fwversionString = extractValue(settings, nodeIdFirmwareRelease, Function.identity());
            final Semver fwRelease = new Semver(fwversionString);

            // An AtomicReference holds the state because the lambda below cannot assign a local
            // variable.
            AtomicReference<EVirtualMeterState> virtualMeterState = new AtomicReference<>(DEFAULT_VIRTUAL_METER_STATE);
            nodeIdLegacyMode.ifPresent(nodeLegacyMode -> {
                // The mode arrives as an Integer; a null mode from valueOf falls back to the
                // default in virtualMeterMode.
                int vmsAsInt = extractValue(settings, nodeLegacyMode, Integer::intValue);
                virtualMeterState.set(virtualMeterMode(VirtualMeterMode.valueOf(vmsAsInt)));
            });

            // Stays empty when there is no module service or when loading the modes fails. That
            // failure is only logged, so the device info is still returned.
            String measurementGroupModesResult = "";
            if (moduleService != null) {
                try {
                    List<String> measurementGroupModes = loadMeasurementGroupMods(connService, nodeIdCache, modePaths);
                    measurementGroupModesResult = measurementGroupModes.stream().collect(Collectors.joining(";"));
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e, () -> "UMG801: " + getDeviceIdentForLogging() + " Loading MeasurementGroupMods failed");
                }
            }
            // isBaseDevice is false and status is empty here; DeviceInfoReader replaces the
            // status.
            return ImmutableIDeviceInfo.builder()
                    .device(m_Device)
                    .isBaseDevice(false)
                    .basePath(m_BasePath)
                    .serialNumber(serenum)
                    .hardwareRelease(hwRelease)
                    .firmwareRelease(fwRelease)
                    .status("")
                    .measurementGroupModes(measurementGroupModesResult)
                    .virtualMeterState(virtualMeterState.get())
                    .build();
        } finally {
            // The nested finally closes the module service even if closing the OPC service throws.
            try {
                connService.closeService();
            } finally {
                if (moduleService != null) {
                    moduleService.closeService();
                }
            }
        }
    }

    private EVirtualMeterState virtualMeterMode(VirtualMeterMode mode) {
        if (mode == null) {
            // The UMG might run a newer Firmware than GV supports.
            LOGGER.log(Level.WARNING,
                    () -> "The device provided a value for VirtualMeterMode that is not supported by the current GridVis.");
            return DEFAULT_VIRTUAL_METER_STATE;
        }
        // Covers both VirtualMeterMode constants, so the switch needs no default branch.
        return switch (mode) {
            case PhysicalMeter -> EVirtualMeterState.PHYSICAL_METER;
            case VirtualMeter -> EVirtualMeterState.VIRTUAL_METER;
        };
    }

    /**
     *
     * @param measurementGroup the IDevice for the measurement group
     * @return the currently configured measurement group mode
     * @throws IOException if the opc communication was unsuccessful
     */
    public String readMeasurementGroupMode(IDevice measurementGroup) throws IOException {
        final IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(measurementGroup);
        // Returns "" without contacting the device when the root device does not allow a
        // connection.
        if (!DeviceConnectUtils.isConnectionAllowed(rootDevice)) {
            LOGGER.log(Level.WARNING, "Could not read Measurement Group Mode because a connection with the device is not allowed.");
            return "";
        }
        // The service is taken from the root device, because the measurement group may be a module
        // or the base device.
        final IOpcService connService = rootDevice.getService((IOpcService.class));
        try {
            // we need to handle the measurement group as Module or Base Device
            String pathToMeasurementGroupMode = OpcNamespace.forMeasurementGroup(measurementGroup) + MODE;
            NodeIdCache nodeIdCache = NodeIdCache.Builder.create(connService).addPaths(List.of(pathToMeasurementGroupMode)).buildAndLoad();
            List<String> mode = loadMeasurementGroupMods(connService, nodeIdCache, List.of(pathToMeasurementGroupMode));
            // Returns "" unless exactly one mode came back for the single requested path.
            if (mode.size() != 1) {
                return "";
            }
            return mode.get(0);
        } finally {
            connService.closeService();
        }
    }

    /**
     * The node id must be present in dataMap, or getValue is called on null and throws
     * NullPointerException. The unchecked cast to T only fails inside convert, with
     * ClassCastException, when the stored type differs.
     */
    protected <T, V> V extractValue(Map<NodeId, IOpcValue> dataMap, NodeId nodeId, Function<T, V> convert) {
        @SuppressWarnings("unchecked")
        final T t = (T) dataMap.get(nodeId).getValue();
        return convert.apply(t);
    }
}
