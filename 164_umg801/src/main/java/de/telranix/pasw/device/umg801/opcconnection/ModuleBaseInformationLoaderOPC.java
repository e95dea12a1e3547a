package de.telranix.pasw.device.umg801.opcconnection;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.ModuleInformation;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.ModuleKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Loads a device's modules over OPC UA in three steps: browse the module nodes, resolve node ids,
 * then read all values in one request.
 */
public class ModuleBaseInformationLoaderOPC {

    public static final String CT8_A = "800-CT8-A";
    public static final String MODULES_MARKER_OPC_PATH = "Modules";
    /**
     * Used when the device has no Configured node for a module.
     */
    public static final Boolean DEFAULT_CONFIGURED = false;
    /**
     * Used when the device has no LastPosition node for a module.
     */
    public static final int DEFAULT_LAST_POSITION = 0;

    /**
     * Reads the values of all module nodes from the device.
     *
     * @return Map of the read values by their NodeId
     * @throws IOException If a connection was not established
     */
    private static Map<NodeId, IOpcValue> readModuleInformation(IOpcService opcService, List<BaseNodeIdsForModule> baseNodeIdsForModules) throws IOException {
        // One flat list, so all modules are read with a single read call.
        List<IOpcValueReadingInstruction> instructions = baseNodeIdsForModules.stream()
                .flatMap(BaseNodeIdsForModule::instructions)
                .collect(Collectors.toList());

        return opcService.read(instructions);
    }

    private static List<IModuleInformation> extractModuleBaseInformationOPC(List<BaseNodeIdsForModule> baseNodeIdsForModules, Map<NodeId, IOpcValue> opcValues) {
        // One entry per browsed module, in browse order.
        return baseNodeIdsForModules.stream()
                .map(baseNodeIdsForModule -> ModuleInformation.builder()
                        .path(baseNodeIdsForModule.m_BasePath)
                        .configured(loadConfigured(opcValues, baseNodeIdsForModule).orElse(DEFAULT_CONFIGURED))
                        .lastPosition(loadLastPosition(opcValues, baseNodeIdsForModule).orElse(DEFAULT_LAST_POSITION))
                        .position(((UnsignedByte) opcValues.get(baseNodeIdsForModule.m_Position).getValue()).byteValue())
                        .moduleId(((UnsignedInteger) opcValues.get(baseNodeIdsForModule.m_ModuleId).getValue()).intValue())
                        .moduleType(mapModuleKind(ModuleKind.valueOf(((Integer) opcValues.get(baseNodeIdsForModule.m_ModuleKind).getValue()).intValue())))
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * Returns the last position as an Optional.empty() if not present in the device response.
     *
     * @param opcValues containing the responses from the opc server
     * @param baseNodeIdsForModule containing the relevant node id's and path for all modules
     * @return an Optional.empty() if not present
     */
    private static Optional<Integer> loadLastPosition(Map<NodeId, IOpcValue> opcValues, BaseNodeIdsForModule baseNodeIdsForModule) {
        Optional<Integer> ret = Optional.empty();
        if (baseNodeIdsForModule.m_LastPosition.isPresent()) {
            // LastPosition is read only when its node id was resolved. The unsigned byte from the
            // server is widened to int.
            ret = Optional.of(((UnsignedByte) opcValues.get(baseNodeIdsForModule.m_LastPosition.get()).getValue()).intValue());
        }

        return ret;
    }

    /**
     * Returns the configured value as an Optional.empty(), if not present in the device response.
     *
     * @param opcValues containing the responses from the opc server
     * @param baseNodeIdsForModule containing the relevant node id's and path for all modules
     * @return an Optional.empty() if not present
     */
    private static Optional<Boolean> loadConfigured(Map<NodeId, IOpcValue> opcValues, BaseNodeIdsForModule baseNodeIdsForModule) {
        Optional<Boolean> ret = Optional.empty();
        if (baseNodeIdsForModule.m_Configured.isPresent()) {
            // Configured is read only when its node id was resolved.
            ret = Optional.of(((Boolean) opcValues.get(baseNodeIdsForModule.m_Configured.get()).getValue()));
        }

        return ret;
    }

    /**
     * Maps the module kinds IDs from the opc server to full readable text strings.
     */
    private static String mapModuleKind(ModuleKind moduleKind) {
        // Only CT8_5A has a name; every other kind becomes "Undefined".
        if (ModuleKind.CT8_5A.equals(moduleKind)) {
            return CT8_A;
        } else {
            return "Undefined";
        }
    }

    /**
     * Creation of all the relevant node id's and paths from the devices response.
     * This is needed for preparing the device for reading out module information.
     *
     * @return List of BaseNodeIdsForModule objects containing all relevant information needed to load the device information.
     * @throws IOException if the connection was not established
     */
    private static List<BaseNodeIdsForModule> baseNodeIdsForModules(IOpcService opcService) throws IOException {

        // The modules folder is resolved first, because its node id is needed to browse the module
        // nodes below it.
        NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService)
                .addPaths(ImmutableList.of("https://opc.telranix.de/umg801/public:Device\\Modules"))
                .buildAndLoad();

        // Each child's browse name becomes a module base path; for example, a child named "M1"
        // gives the modules path plus "\M1".
        List<BaseOpcPathsForModule> opcPathsForModules =
                opcService.browse(nodeIdCache.getUnsafe("https://opc.telranix.de/umg801/public:Device\\Modules"))
                    .stream()
                    .map(referenceDescription -> new BaseOpcPathsForModule("https://opc.telranix.de/umg801/public:Device\\Modules\\" + referenceDescription.getBrowseName().getName()))
                    .collect(Collectors.toList());
        // All paths of all modules are resolved in one load before node ids are taken from the
        // cache.
        nodeIdCache.addAndLoadPaths(opcPathsForModules.stream()
                .flatMap(paths -> paths.opcPaths().stream()).collect(Collectors.toList()));

        // Turns each module's paths into node ids, now that the cache holds them all.
        return opcPathsForModules.stream()
                .map(paths -> paths.nodeIdsForModule(nodeIdCache))
                .collect(Collectors.toList());
    }

    /**
     * Load module information and return a list of modules on the device
     *
     * @return A list of modules on the device
     * @throws IOException If there was a problem getting the info
     */
    static List<IModuleInformation> load(IOpcService opcService) throws IOException {
        // Order matters: node ids must exist before reading, and the read values are matched back
        // to modules by node id.
        List<BaseNodeIdsForModule> baseNodeIdsForModules = baseNodeIdsForModules(opcService);
        Map<NodeId, IOpcValue> opcValues = readModuleInformation(opcService, baseNodeIdsForModules);
        return extractModuleBaseInformationOPC(baseNodeIdsForModules, opcValues);
    }

    /**
     * Creates all relevant base information needed to load the modules based on the paths from the information that was loaded from the device
     *
     */
    static class BaseOpcPathsForModule {

        final String m_BasePath;
        final String m_ModuleKind;
        final String m_Position;
        final String m_ModuleId;
        final String m_Configured;
        final String m_LastPosition;

        /**
         * Creates all relevant base information paths needed to load the modules based on the paths from the information that was loaded from the device
         *
         * @param basePath is the opc path of the module loaded from the device
         */
        BaseOpcPathsForModule(final String basePath) {
            m_BasePath = basePath;
            // Child paths below the base, backslash-separated; for example, base "...\Modules\M1"
            // gives "...\Modules\M1\Info\Kind".
            m_ModuleKind = basePath + "\\Info\\Kind";
            m_Position = basePath + "\\Maintenance\\Position";
            m_ModuleId = basePath + "\\Info\\Id";
            m_Configured = basePath + "\\Maintenance\\Configured";
            m_LastPosition = basePath + "\\Maintenance\\LastPosition";
        }

        /**
         * Returns a list of all the paths per module.
         *
         * @return A list of all paths per module
         */
        List<String> opcPaths() {
            // The base path itself plus its five child paths, six in all.
            return ImmutableList.of(m_BasePath,
                    m_ModuleKind,
                    m_Position,
                    m_ModuleId,
                    m_Configured,
                    m_LastPosition);
        }

        /**
         * Returns paths and node id's.
         *
         * @param nodeIdCache cache of loaded paths
         */
        BaseNodeIdsForModule nodeIdsForModule(final NodeIdCache nodeIdCache) {
            return new BaseNodeIdsForModule(m_BasePath,
                    nodeIdCache.getUnsafe(m_ModuleKind),
                    nodeIdCache.getUnsafe(m_Position),
                    nodeIdCache.getUnsafe(m_ModuleId),
                    nodeIdCache.get(m_Configured),
                    nodeIdCache.get(m_LastPosition));
        }
    }

    /**
     * Creates NodeIds for the relevant OPC paths.
     *
     */
    static class BaseNodeIdsForModule {

        final String m_BasePath;
        final NodeId m_ModuleKind;
        final NodeId m_Position;
        final NodeId m_ModuleId;
        final Optional<NodeId> m_Configured;//optional, may be missing on the device.
        final Optional<NodeId> m_LastPosition;//optional, may be missing on the device.

        /**
         * Holds the NodeId's for the opc paths of a module
         *
         * @param basePath is the opc path of the module
         */
        BaseNodeIdsForModule(String basePath, NodeId moduleKind, NodeId position, NodeId moduleId, Optional<NodeId> Configured, Optional<NodeId> lastPosition) {
            m_BasePath = basePath;
            m_ModuleKind = moduleKind;
            m_Position = position;
            m_ModuleId = moduleId;
            m_Configured = Configured;
            m_LastPosition = lastPosition;
        }

        /**
         * Creates an opc ReadInstruction for each module which contains path and nodeId information to read out the modules information
         *
         * @return Stream of OpcValueReadingInstructions
         */
        Stream<IOpcValueReadingInstruction> instructions() {
            // Rebuilds the paths from the base path so each instruction pairs a path with its node
            // id.
            BaseOpcPathsForModule baseOpcPathsForModule = new BaseOpcPathsForModule(m_BasePath);
            List<IOpcValueReadingInstruction> instructions = new ArrayList<>(Arrays.asList(
                    new OpcValueReadingInstruction(baseOpcPathsForModule.m_ModuleKind, m_ModuleKind),
                    new OpcValueReadingInstruction(baseOpcPathsForModule.m_Position, m_Position),
                    new OpcValueReadingInstruction(baseOpcPathsForModule.m_ModuleId, m_ModuleId)
            ));

            // Optional nodes are read only when resolved, so each module yields three to five
            // instructions.
            m_Configured.ifPresent(e -> instructions.add(new OpcValueReadingInstruction(baseOpcPathsForModule.m_Configured, e)));
            m_LastPosition.ifPresent(e -> instructions.add(new OpcValueReadingInstruction(baseOpcPathsForModule.m_LastPosition, e)));

            return instructions.stream();
        }

    }
}
