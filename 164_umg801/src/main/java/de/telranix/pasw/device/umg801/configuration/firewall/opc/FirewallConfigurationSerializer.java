/*
 * Reads and writes the device's firewall port switches over OPC UA, mapping each selectable port
 * of an IFirewallConfiguration to a boolean node under an Interface A service path. The set of
 * queryable ports is derived from the configuration's selectable port IDs at construction and
 * again on each load, and both load and save walk that same set. When a system property toggle is
 * on and the device's IP mode node reads Dedicated, ports that have an Interface B counterpart are
 * also read into, or written from, the configuration's Interface B selection. Load also records
 * whether the device firmware is new enough for discovery.
 */
package de.telranix.pasw.device.umg801.configuration.firewall.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.firewall.FirewallConfiguration;
import de.telranix.pasw.device.umg801.configuration.firewall.FirewallPortEnum;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterfaceMode;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Serializer to handle configuration of the firewall.<br>
 * Supports switching between Interface A and Interface B for ports related to Ethernet access.<br>
 */
public class FirewallConfigurationSerializer implements IOPCConfigurationSerializer {

    private static final String m_FIREWALL_ROOTPATH = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceA\\Services\\";
    private static final String m_FIREWALL_ROOTPATH_B = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceB\\Services\\";
    public static final String PATH_IP_CONFIG = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip";
    public static final String PATH_MODE = PATH_IP_CONFIG + "\\Mode";
    /**
     * Maps each Interface A port to its Interface B twin; only DISCOVERY, SSH, NTP and MODBUSTCPIP
     * have one, so other queryable ports are left out of Interface B reads and writes.
     */
    private static final Map<FirewallPortEnum, FirewallPortEnum> INTERFACE_B_PORTS = createInterfacePortMap();
    private final IFirewallConfiguration m_Configuration;
    /**
     * Subset of FirewallPortEnum whose IDs match the configuration's selectable ports; it is
     * replaced on each updateSelectablePorts call and drives every node lookup, read and write.
     */
    private Set<FirewallPortEnum> m_QueryablePorts;
    private final IDevice m_Device;
    private static final Semver MIN_FW_FOR_DISCOVERY = new Semver("1.3.0");
    public static final String INTERFACE_MODE_TOGGLE_NAME = "pasw-feature-device-umg801-eth-single-mode";


    /**
     * Computes the queryable ports right away; without this, m_QueryablePorts would stay null
     * until load, and opcPaths or save would throw.
     */
    FirewallConfigurationSerializer(final IFirewallConfiguration configuration, final IDevice device) {
        m_Configuration = configuration;
        m_Device = device;
        updateSelectablePorts();
    }

    /**
     * Initializes the ports for interface B.
     */
    private static Map<FirewallPortEnum, FirewallPortEnum> createInterfacePortMap() {
        Map<FirewallPortEnum, FirewallPortEnum> portMap = new HashMap<>();
        portMap.put(FirewallPortEnum.DISCOVERY, FirewallPortEnum.DISCOVERY_B);
        portMap.put(FirewallPortEnum.SSH, FirewallPortEnum.SSH_B);
        portMap.put(FirewallPortEnum.NTP, FirewallPortEnum.NTP_B);
        portMap.put(FirewallPortEnum.MODBUSTCPIP, FirewallPortEnum.MODBUSTCPIP_B);
        return portMap;
    }


    /**
     * Updates the selectable ports.<br>
     * Only those ports of {@link FirewallPortEnum} are queried whose IDs are among the selectable ports
     * of the {@link IFirewallConfiguration}.
     */
    private void updateSelectablePorts() {
        // Matching is by ID string, so a selectable port with no enum constant of the same ID is
        // dropped, and an empty selection gives an empty set, so load and save then touch no port
        // nodes.
        Set<String> selectablePortIDs = m_Configuration.getSelectablePorts().stream()
                .map(IElementContentDisplayer::getIDString)
                .collect(Collectors.toSet());
        m_QueryablePorts = EnumSet.allOf(FirewallPortEnum.class).stream()
                .filter(firewallPortEnum -> selectablePortIDs.contains(firewallPortEnum.getIDString()))
                .collect(Collectors.toSet());
    }

    private String getFirmwareVersion() throws IOException {
        ISystemInfoService service = m_Device.getService(ISystemInfoService.class);

        // The service is closed in finally, so it is released even when reading the release string
        // throws.
        try {
            return service.getFirmwareRelease();
        } finally {
            service.closeService();
        }
    }

    public Semver getMinFwVersionForDiscovery() {
        return MIN_FW_FOR_DISCOVERY;
    }

    private void loadFirmwareVersion() throws IOException {
        // Suffix and build are cleared before comparing, so a release such as 1.4.0-rc.1+5
        // compares as 1.4.0 and counts as newer than 1.3.0. The cast requires the configuration to
        // be the FirewallConfiguration class; any other implementation throws ClassCastException
        // here.
        final Semver currentVersion = new Semver(getFirmwareVersion()).withClearedSuffixAndBuild();
        ((FirewallConfiguration) m_Configuration).setFirmwareSupportsDiscovery(currentVersion.isGreaterThan(MIN_FW_FOR_DISCOVERY));
    }

    /**
     * We check the value of the IP mode NodeId.<br>
     *
     * @return {@code true} if the interface mode feature toggle is enabled and the device reports a dedicated interface mode.
     */
    private boolean hasInterfaceB(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // The toggle is checked first, so with the property off no OPC read of the mode node
        // happens at all.
        if (!isInterfaceModeToggleEnabled()) {
            return false;
        }

        final NodeId nodeIdForInterfaceMode = nodeIdCache.getUnsafe(FirewallConfigurationSerializer.PATH_MODE);
        final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        instructions.add(new OpcValueReadingInstruction(PATH_MODE, nodeIdForInterfaceMode));
        final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);
        // The node's value must be a Java Integer for this cast to succeed; a missing entry in the
        // read result throws NullPointerException.
        IpInterfaceMode ifmode = IpInterfaceMode.valueOf((int)dataMap.get(nodeIdForInterfaceMode).getValue());
        return IpInterfaceMode.Dedicated.equals(ifmode);
    }

    @Override
    public void load(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
        // The firmware flag is stored first, then the queryable set is recomputed so the nodes
        // collected here match the configuration's current selectable ports.
        loadFirmwareVersion();
        updateSelectablePorts();
        final Map<FirewallPortEnum, NodeId> nodes = collectNodeIds(nodeIdCache);
        // A single batched read covers all queryable ports; each instruction pairs the Interface A
        // service path with its cached NodeId.
        final List<IOpcValueReadingInstruction> instructions = nodes.entrySet().stream().map(this::getBooleanReadInstruction).collect(Collectors.toList());
        final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

        // Init and reset both run before any initial value is set, so state from an earlier load
        // does not carry into the new one.
        m_Configuration.initWithDefaults();
        m_Configuration.resetToDefaults();

        final Set<IFirewallPort> enabledPorts = new HashSet<>();

        for (final FirewallPortEnum port : m_QueryablePorts) {
            // Each value is cast to Boolean; a port absent from the read result throws
            // NullPointerException here.
            if ((Boolean) dataMap.get(nodes.get(port)).getValue())
                enabledPorts.add(port);
        }

        // Now retrieve any underlying data for InterfaceB
        boolean hasInterfaceB = hasInterfaceB(opcService, nodeIdCache, lookupCaller);
        // Interface B values are set only in dedicated mode; otherwise the Interface B selection
        // keeps whatever the reset left.
        if (hasInterfaceB) {
            loadInterfaceB(opcService, nodeIdCache, lookupCaller);
        }

        // The enable state is always marked true as the loaded baseline; nothing is read from the
        // device for it.
        m_Configuration.getEnableState().setInitialValue(true);
        m_Configuration.getSelectedPorts().setInitialValue(enabledPorts);
    }



    /**
     * Retrieves current values for InterfaceB.<br>
     */
    private void loadInterfaceB(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
        final Map<FirewallPortEnum, NodeId> nodesInterfaceB = collectNodeIdsInterfaceB(nodeIdCache);
        final List<IOpcValueReadingInstruction> instructionsInterfaceB = nodesInterfaceB.entrySet().stream().map(this::getBooleanReadInstructionInterfaceB).collect(Collectors.toList());
        final Map<NodeId, IOpcValue> dataMapInterfaceB = opcService.read(instructionsInterfaceB);
        final Set<IFirewallPort> enabledPortsInterfaceB = new HashSet<>();

        // Keys are Interface A constants and each true value is stored under its B twin, e.g. an
        // enabled SSH node under Interface B adds SSH_B.
        for (final FirewallPortEnum port : nodesInterfaceB.keySet()) {
            if ((Boolean) dataMapInterfaceB.get(nodesInterfaceB.get(port)).getValue())
                enabledPortsInterfaceB.add(INTERFACE_B_PORTS.get(port));
        }
        m_Configuration.getSelectedPortsInterfaceB().setInitialValue(enabledPortsInterfaceB);
    }


    @Override
    public void save(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
        final Map<FirewallPortEnum, NodeId> nodes = collectNodeIds(nodeIdCache);

        for (final FirewallPortEnum port : m_QueryablePorts) {
            // Every queryable port is written, changed or not: true when the current selection
            // contains it, false otherwise.
            opcService.writeValue(nodes.get(port), m_Configuration.getSelectedPorts().getValue().contains(port));
        }

        // Dedicated mode is read again on each save rather than reused from load.
        if (hasInterfaceB(opcService, nodeIdCache, lookupCaller)) {
            saveInterfaceB(opcService, nodeIdCache, lookupCaller);
        }
    }

    /**
     * Saves any data for InterfaceB.<br>
     */
    private void saveInterfaceB(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
        final Map<FirewallPortEnum, NodeId> nodes = collectNodeIdsInterfaceB(nodeIdCache);

        for (final FirewallPortEnum port : nodes.keySet()) {
            // The selection is checked for the B twin, mirroring loadInterfaceB, e.g. NTP's
            // Interface B node gets true only when NTP_B is selected.
            opcService.writeValue(nodes.get(port), m_Configuration.getSelectedPortsInterfaceB().getValue().contains(INTERFACE_B_PORTS.get(port)));
        }
    }
    @Override
    public boolean hasChanged() {
        return m_Configuration.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        // When the toggle is on, Interface B paths are added for every queryable port, and the
        // mode path is always included.
        final List<String> ports = m_QueryablePorts.stream().map(this::getServicePath).collect(Collectors.toList());
        if (isInterfaceModeToggleEnabled()) {
            ports.addAll(m_QueryablePorts.stream().map(this::getServicePathInterfaceB).collect(Collectors.toList()));
        }

        ports.add(PATH_MODE);
        return ports;
    }

    private static boolean isInterfaceModeToggleEnabled() {
        // A missing property yields false, and parseBoolean also gives false for any value other
        // than a case-insensitive "true".
        return Boolean.parseBoolean(System.getProperty(INTERFACE_MODE_TOGGLE_NAME, "false"));
    }

    private String getServicePath(final FirewallPortEnum firewallPortEnum) {
        // The path is the root string plus the port's OPC name with no separator added, since the
        // root already ends with a backslash.
        return m_FIREWALL_ROOTPATH + firewallPortEnum.getOPCName();
    }

    private String getServicePathInterfaceB(final FirewallPortEnum firewallPortEnum) {
        return m_FIREWALL_ROOTPATH_B + firewallPortEnum.getOPCName();
    }

    private IOpcValueReadingInstruction getBooleanReadInstruction(final Map.Entry<FirewallPortEnum, NodeId> portNode) {
        return new OpcValueReadingInstruction(getServicePath(portNode.getKey()), portNode.getValue());
    }

    private IOpcValueReadingInstruction getBooleanReadInstructionInterfaceB(final Map.Entry<FirewallPortEnum, NodeId> portNode) {
        return new OpcValueReadingInstruction(getServicePathInterfaceB(portNode.getKey()), portNode.getValue());
    }

    private Map<FirewallPortEnum, NodeId> collectNodeIds(final NodeIdCache nodeIdCache) {
        return m_QueryablePorts.stream().collect(Collectors.toMap(o -> o, o -> nodeIdCache.getUnsafe(getServicePath(o))));
    }

    private Map<FirewallPortEnum, NodeId> collectNodeIdsInterfaceB(final NodeIdCache nodeIdCache) {
        // Ports without a B twin are filtered out; e.g. queryable {SSH, NTP, DISCOVERY} yields
        // nodes for all three, while a port missing from INTERFACE_B_PORTS gets none.
        return m_QueryablePorts.stream().filter(INTERFACE_B_PORTS::containsKey).collect(Collectors.toMap(o -> o, o -> nodeIdCache.getUnsafe(getServicePathInterfaceB(o))));
    }
}
