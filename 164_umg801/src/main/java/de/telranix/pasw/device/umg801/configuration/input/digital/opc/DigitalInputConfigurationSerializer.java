/*
 * Moves the S0 settings of the digital inputs between a configuration and the device over OPC UA.
 * load reads each input's S0 flag and keeps the indices whose flag is on. It then loads the node
 * paths for those inputs and reads parameter, unit, pulse weight and channel-name nodes in one
 * batch. It copies the values into the S0 elements of the active inputs and uses the firmware
 * version to decide whether DigitalIn4's input type is enabled. save first writes DigitalIn4's S0
 * flag from its input type, reads the flags back, and then writes unit, parameter and pulse weight
 * for each active input. In both directions, inactive inputs only have their S0 elements disabled.
 * Each input's paths are built from its position in getInputs, so that order must match the
 * device's indices.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.dragindicator.DragIndicatorConfiguration;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DigitalInputConfigurationSerializer implements IOPCConfigurationSerializer {

    private final IDigitalInputsConfiguration m_Configuration;
    private final IDevice m_Device;

    /**
     * Package-private, so instances come from the provider, which passes in the configuration item
     * and the device used for the firmware query.
     */
    DigitalInputConfigurationSerializer(IDigitalInputsConfiguration config, IDevice device) {
        m_Configuration = config;
        m_Device = device;
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // Collectors.toMap throws IllegalStateException on a duplicate path and
        // NullPointerException when getUnsafe returns null for a path, so every S0 path must
        // already resolve in the cache.
        Map<String, NodeId> s0Nodes
                = Paths.allOf(Paths::s0, null).stream()
                        .collect(Collectors.toMap(s0Path -> s0Path, nodeIdCache::getUnsafe));

        // The active inputs must be known first, because the remaining path sets are built only
        // for those indices.
        List<Integer> activeS0Inputs = getActiveS0Inputs(s0Nodes, opcService);
        // Registers the paths of the active inputs with the cache before their node ids are looked
        // up below.
        nodeIdCache.addAndLoadPaths(activeOpcPaths(activeS0Inputs)
                .stream()
                .collect(Collectors.toList()));

        loadDigIn4S0Config(activeS0Inputs);//Set the channel mode of DigitalInput 4 from its S0 state

        Map<String, NodeId> s0ParameterNodes
                = Paths.allOf(Paths::s0Parameter, activeS0Inputs).stream()
                        .collect(Collectors.toMap(s0ParameterPath -> s0ParameterPath, nodeIdCache::getUnsafe));

        Map<String, NodeId> s0UnitNodes
                = Paths.allOf(Paths::s0Unit, activeS0Inputs).stream()
                        .collect(Collectors.toMap(s0UnitPath -> s0UnitPath, nodeIdCache::getUnsafe));

        Map<String, NodeId> s0ValencyNodes
                = Paths.allOf(Paths::s0Valency, activeS0Inputs).stream()
                        .collect(Collectors.toMap(s0ValencyPath -> s0ValencyPath, nodeIdCache::getUnsafe));

        Map<String, NodeId> channelNameNodes
                = Paths.allOf(Paths::name, null).stream()
                        .collect(Collectors.toMap(s0NamePath -> s0NamePath, nodeIdCache::getUnsafe));

        // The five maps are merged so that a single read call fetches every value. If a path
        // appears in more than one map, the node id from the later map wins.
        Map<String, NodeId> mergedMap = Stream.of(s0Nodes,
                s0ParameterNodes,
                s0UnitNodes,
                s0ValencyNodes,
                channelNameNodes)
                .flatMap(map -> map.entrySet().stream())
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (v1, v2) -> v2));

        List<IOpcValueReadingInstruction> instructions
                = mergedMap.entrySet().stream()
                        .map(nodeEntry -> (IOpcValueReadingInstruction) new OpcValueReadingInstruction(nodeEntry.getKey(), nodeEntry.getValue()))
                        .collect(Collectors.toList());

        // The result is keyed by NodeId, so each value is found through the path-to-node maps
        // above.
        Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

        Set<Types> inputs = m_Configuration.getInputs();

        // Position counter used to build the per-input paths. It advances for every input, active
        // or not, so the paths stay in step with the order of getInputs.
        int inputIdx = 0;

        for (Types input : inputs) {
            // Whether an input is active is decided by Paths.inputIndex of the enum constant,
            // while the paths below use the position counter.
            boolean isInputActive = activeS0Inputs.contains(Paths.inputIndex(input));
            IS0InSettings s0InSettings = m_Configuration.getS0InSettings(input);

            Element<InputValueType> s0InValueTypeEle = s0InSettings.getS0InValueType();
            Element<String> s0InUsrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
            Element<String> s0InUsrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();
            Element<Double> s0InValency = s0InSettings.getS0InPulseWeight();

            if (isInputActive) {
                String s0ParameterPath = Paths.s0Parameter(inputIdx);
                NodeId s0ParameterNodeId = s0ParameterNodes.get(s0ParameterPath);
                // The parameter value is taken as a string so it can be compared with the enum
                // constant names.
                String parameter = dataMap.get(s0ParameterNodeId)
                        .getValue()
                        .toString();

                String s0UnitPath = Paths.s0Unit(inputIdx);
                NodeId s0UnitNodeId = s0UnitNodes.get(s0UnitPath);
                String unit = dataMap.get(s0UnitNodeId)
                        .getValue()
                        .toString();

                String s0UnitValency = Paths.s0Valency(inputIdx);
                NodeId s0ValencyNodeId = s0ValencyNodes.get(s0UnitValency);
                // The pulse-weight node must hold a Double, or the cast throws ClassCastException.
                Double valency = (Double) dataMap.get(s0ValencyNodeId)
                        .getValue();

                // The name is checked first because InputValueType.valueOf throws
                // IllegalArgumentException for a string that matches no constant.
                boolean isInputValueType
                        = Arrays.stream(InputValueType.values())
                                .map(Enum::name)
                                .anyMatch(name -> name.equals(parameter));

                // A known type supplies its own display string and unit, so the free-text elements
                // are filled from it and disabled. A string that matches no constant is kept as a
                // user-defined type, and its unit is taken from the device.
                if (isInputValueType) {
                    InputValueType inputValueType = InputValueType.valueOf(parameter);
                    s0InValueTypeEle.setInitialValue(inputValueType);
                    s0InUsrDefTypeEle.setInitialValue(inputValueType.getDisplayString());
                    s0InUsrDefTypeEle.setEnabled(false);
                    String unitFromInputValueType = inputValueType.getUnit();
                    s0InUsrDefUnitEle.setInitialValue(unitFromInputValueType);
                    s0InUsrDefUnitEle.setEnabled(false);
                } else {
                    //Parameter status has "USERDEFINED"
                    s0InValueTypeEle.setInitialValue(InputValueType.USERDEFINED);
                    //Parameter status has the "Customer type name"
                    s0InUsrDefTypeEle.setInitialValue(parameter);
                    //Parameter status has "Customer unit name"
                    s0InUsrDefUnitEle.setInitialValue(unit);
                }
                s0InValency.setInitialValue(valency);
            } else {
                //Not active
                s0InValueTypeEle.setEnabled(false);
                // An inactive input keeps whatever values it already had; only editing is switched
                // off.
                s0InUsrDefTypeEle.setEnabled(false);
                s0InUsrDefUnitEle.setEnabled(false);
                s0InValency.setEnabled(false);
            }
            ++inputIdx;
        }

        // Runs once, after all inputs, so the firmware is queried only once per load.
        handleDeviceSupportsDragIndicator();
    }

    /**
     * This method only ever enables DigitalIn4's input type, and when neither condition holds the
     * enabled state is left as it was. For example, with the toggle off, firmware at the minimal
     * version but below the final one leaves it unchanged.
     */
    private void handleDeviceSupportsDragIndicator() throws IOException {
        Semver firmwareVersion = getFirmwareVersion();
        boolean isDragIndicatorFwVesionSupported
                = firmwareVersion.isGreaterThanOrEqualTo(DragIndicatorConfiguration.minimalFirmwareVersion());
        boolean devicesHasFinalFwVersion
                = firmwareVersion.isGreaterThanOrEqualTo(DragIndicatorConfiguration.minimalFinalFirmwareVersion());
        boolean isDragIndicatorSupported = isDragIndicatorFwVesionSupported && DragIndicatorConfiguration.isToggleEnabled();
        if (isDragIndicatorSupported || devicesHasFinalFwVersion) {
            //Drag indicator is available from the minimal firmware version if the
            //feature toggle is enabled, or from the final firmware version on
            m_Configuration.getInputType(Types.DigitalIn4).setEnabled(true);
        }
    }

    /**
     * Reads all S0 flag nodes in one call and keeps, in Paths.INPUT_INDIZES order, the indices
     * whose flag is true. An index with no node in the map counts as inactive.
     */
    private List<Integer> getActiveS0Inputs(Map<String, NodeId> s0Nodes, IOpcService opcService) throws IOException {
        List<IOpcValueReadingInstruction> readS0Instructions
                = s0Nodes.entrySet().stream()
                        .map(nodeEntry -> (IOpcValueReadingInstruction) new OpcValueReadingInstruction(nodeEntry.getKey(), nodeEntry.getValue()))
                        .collect(Collectors.toList());

        Map<NodeId, IOpcValue> s0NodesDataMap = opcService.read(readS0Instructions);

        return Arrays.stream(Paths.INPUT_INDIZES)
                .filter(idx -> {
                    String s0ForIndex = Paths.s0(idx);
                    NodeId s0nodeId = s0Nodes.get(s0ForIndex);
                    if (s0nodeId != null) {
                        // The flag node's value must be a Boolean for this cast.
                        return (Boolean) s0NodesDataMap.get(s0nodeId).getValue();
                    }
                    return false;
                })
                .boxed()
                .collect(Collectors.toList());
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        Map<String, NodeId> s0Nodes
                = Paths.allOf(Paths::s0, null).stream()
                        .collect(Collectors.toMap(s0Path -> s0Path, nodeIdCache::getUnsafe));

        // Runs before the flags are read back, so the newly written DigitalIn4 state decides
        // whether its S0 settings are written below.
        saveDigIn4S0Config(opcService, s0Nodes); //Write the S0 state of DigitalInput 4 from its channel mode

        List<Integer> activeS0Inputs = getActiveS0Inputs(s0Nodes, opcService);

        nodeIdCache.addAndLoadPaths(activeOpcPaths(activeS0Inputs)
                .stream()
                .collect(Collectors.toList()));

        Map<String, NodeId> s0ParameterNodes
                = Paths.allOf(Paths::s0Parameter, activeS0Inputs).stream()
                        .collect(Collectors.toMap(s0ParameterPath -> s0ParameterPath, nodeIdCache::getUnsafe));

        Map<String, NodeId> s0UnitNodes
                = Paths.allOf(Paths::s0Unit, activeS0Inputs).stream()
                        .collect(Collectors.toMap(s0UnitPath -> s0UnitPath, nodeIdCache::getUnsafe));

        Map<String, NodeId> s0ValencyNodes
                = Paths.allOf(Paths::s0Valency, activeS0Inputs).stream()
                        .collect(Collectors.toMap(s0ValencyPath -> s0ValencyPath, nodeIdCache::getUnsafe));

        Set<Types> inputs = m_Configuration.getInputs();

        int inputIdx = 0;

        for (Types input : inputs) {
            boolean isInputActive = activeS0Inputs.contains(Paths.inputIndex(input));
            IS0InSettings s0InSettings = m_Configuration.getS0InSettings(input);

            Element<InputValueType> s0InValueTypeEle = s0InSettings.getS0InValueType();
            Element<String> s0InUsrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
            Element<String> s0InUsrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();
            Element<Double> s0InValency = s0InSettings.getS0InPulseWeight();

            // For an active input, the unit is always written first, then the parameter, then the
            // pulse weight.
            if (isInputActive) {
                String s0UnitPath = Paths.s0Unit(inputIdx);
                NodeId s0UnitNodeId = s0UnitNodes.get(s0UnitPath);
                String unit = s0InUsrDefUnitEle.getValue();
                opcService.writeValue(s0UnitNodeId, unit);

                String s0ParameterPath = Paths.s0Parameter(inputIdx);
                NodeId s0ParameterNodeId = s0ParameterNodes.get(s0ParameterPath);
                // A user-defined type writes its free-text name. Any other type writes the enum
                // constant name, which load matches back by name.
                if (InputValueType.USERDEFINED.equals(s0InValueTypeEle.getValue())) {
                    String userDefinedName = s0InUsrDefTypeEle.getValue();
                    opcService.writeValue(s0ParameterNodeId, userDefinedName);
                } else {
                    opcService.writeValue(s0ParameterNodeId, s0InValueTypeEle.getValue().name());
                }

                String s0UnitValency = Paths.s0Valency(inputIdx);
                NodeId s0ValencyNodeId = s0ValencyNodes.get(s0UnitValency);
                opcService.writeValue(s0ValencyNodeId, s0InValency.getValue());

            } else {
                //Not active
                s0InValueTypeEle.setEnabled(false);
                s0InUsrDefTypeEle.setEnabled(false);
                s0InUsrDefUnitEle.setEnabled(false);
                s0InValency.setEnabled(false);
            }
            ++inputIdx;
        }
    }

    /**
     * S0INPUT writes true and DRAGINDICATOR_SYNC writes false to the S0 flag at index 3, which
     * belongs to DigitalIn4. Any other mode, such as NOTUSED, writes nothing and leaves the device
     * flag unchanged.
     */
    private void saveDigIn4S0Config(IOpcService opcService, Map<String, NodeId> s0Nodes) throws IOException {
        NodeId nodeIdDigIn4S0 = s0Nodes.get(Paths.s0(3));
        IDigitalInputsConfiguration.InputType digIn4ChannelMode
                = m_Configuration.getInputType(Types.DigitalIn4).getValue();
        if (digIn4ChannelMode.equals(IDigitalInputsConfiguration.InputType.S0INPUT)) {
            opcService.writeValue(nodeIdDigIn4S0, true);
        } else if (digIn4ChannelMode.equals(IDigitalInputsConfiguration.InputType.DRAGINDICATOR_SYNC)) {
            opcService.writeValue(nodeIdDigIn4S0, false);
        }
    }

    /**
     * Reverses saveDigIn4S0Config: an active flag at index 3 maps to S0INPUT, and an inactive or
     * missing flag maps to DRAGINDICATOR_SYNC. The list holds boxed Integers, so contains(3)
     * compares by value.
     */
    private void loadDigIn4S0Config(List<Integer> activeS0Inputs) throws IOException {
        boolean isDigIn4Enabled = activeS0Inputs.contains(3);
        if (isDigIn4Enabled) {
            m_Configuration.getInputType(Types.DigitalIn4).setInitialValue(IDigitalInputsConfiguration.InputType.S0INPUT);
        } else {
            m_Configuration.getInputType(Types.DigitalIn4).setInitialValue(IDigitalInputsConfiguration.InputType.DRAGINDICATOR_SYNC);
        }
    }

    /**
     * The finally block closes the service even when reading the release fails.
     */
    public Semver getFirmwareVersion() throws IOException {
        ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
        String fwVersion;
        try {
            fwVersion = service.getFirmwareRelease();
        } finally {
            service.closeService();
        }
        // Suffix and build are dropped so that comparisons use only the numeric version; for
        // example, "2.1.0-beta+5" becomes 2.1.0.
        return new Semver(fwVersion).withClearedSuffixAndBuild();
    }

    @Override
    public boolean hasChanged() {
        return m_Configuration.hasChanged();
    }

    /**
     * Collects all five path kinds built by Paths.allOf with null, in the order S0 flag,
     * parameter, unit, pulse weight, name.
     */
    @Override
    public Collection<String> opcPaths() {
        ArrayList<String> allOpcPaths = new ArrayList<>();
        allOpcPaths.addAll(Paths.allOf(Paths::s0, null));
        allOpcPaths.addAll(Paths.allOf(Paths::s0Parameter, null));
        allOpcPaths.addAll(Paths.allOf(Paths::s0Unit, null));
        allOpcPaths.addAll(Paths.allOf(Paths::s0Valency, null));
        allOpcPaths.addAll(Paths.allOf(Paths::name, null));
        return allOpcPaths;
    }

    /**
     * The same five path kinds as opcPaths, but built from the given active input indices.
     */
    public Collection<String> activeOpcPaths(List<Integer> activeS0Inputs) {
        ArrayList<String> allOpcPaths = new ArrayList<>();
        allOpcPaths.addAll(Paths.allOf(Paths::s0, activeS0Inputs));
        allOpcPaths.addAll(Paths.allOf(Paths::s0Parameter, activeS0Inputs));
        allOpcPaths.addAll(Paths.allOf(Paths::s0Unit, activeS0Inputs));
        allOpcPaths.addAll(Paths.allOf(Paths::s0Valency, activeS0Inputs));
        allOpcPaths.addAll(Paths.allOf(Paths::name, activeS0Inputs));
        return allOpcPaths;
    }
}
