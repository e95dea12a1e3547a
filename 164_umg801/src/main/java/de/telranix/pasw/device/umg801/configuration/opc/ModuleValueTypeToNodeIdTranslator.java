package de.telranix.pasw.device.umg801.configuration.opc;

import com.google.common.collect.BiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.device.umg801.opc.model.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

/**
 * This class helps to map between the internal used ModuleValueType to
 * NodeIds on the opc interface.
 */
public class ModuleValueTypeToNodeIdTranslator {

    /**
     * Converts given ModuleValueType to the internal opc NodeId. Important:
     * It is searched in the opc server with the given module position and value type path.
     * When there is more than one path found for the given value type, the path matching
     * the measurement group is used.
     *
     * @param moduleValueType    to transform
     * @param opcService the opcservice used to get Ids of the ModuleValueTypes
     *
     * @return a NodeId
     *
     * @throws IllegalArgumentException If the valueType could not be converted into an opc value path.
     * This case happens when there is no path defined for a value that can be sent back from the device.
     */
    public static NodeId toNodeId(ModuleValueType moduleValueType, IOpcService opcService) throws IOException {
        // An empty list means the value type has no OPC path. The IllegalArgumentException below
        // is unchecked, unlike the declared IOException, so callers are not forced to handle it.
        List<String> paths = OpcPathValueTypeMap.convertToPaths(moduleValueType.getValueType());
        if (paths.isEmpty()) {
            throw new IllegalArgumentException("The requested value type can not be mapped to an opc path");
        }
        String path;
        if (paths.size() > 1) {
            // When several paths share one value type, the measurement group id picks among them.
            // An id that matches none of them still returns a path; see
            // getPathForMeasurementGroup.
            path = getPathForMeasurementGroup(paths, moduleValueType.getMeasureGroupId()); 
        } else {
            path = paths.get(0);
        }
        // Position 0 addresses the device itself and gets the fixed device prefix. Every other
        // position takes its namespace from OpcNamespace. The prefix and the value type path are
        // joined with a single backslash.
        final String pathPrefix = moduleValueType.getModulePosition() == 0 ? "https://opc.telranix.de/umg801/public:Device"
                : OpcNamespace.forModule(moduleValueType.getModulePosition());
        return opcService.translateBrowsePathToNodeID(pathPrefix + "\\" + path);
    }

    /**
     * Search for path of measurement group
     */
    private static String getPathForMeasurementGroup(List<String> paths, int measureGroupId) {
        // take paths for measurement and read measurement group via path
        for (String path : paths) {
            if(getMeasureGroup(path) == measureGroupId){
                return path;
            }
        }
        // No path matched, so the first entry is returned instead of failing. The resulting node
        // id may belong to another measurement group, and only this warning records it.
        Logger.getLogger(ModuleValueTypeToNodeIdTranslator.class.getName()).log(Level.WARNING, "Cannot find path for measurement group with id: {0}, "
                + "paths: {1}. A random path has been chosen! -> No exception but wrong application behaviour!", new Object[]{measureGroupId, String.join(",", paths)});
        return paths.get(0); //take first as fallback
    }

    /**
     * Collects all nodesIds available on the server and in a second step maps the
     * found nodeIds with the position and ValueType
     *
     * @param lookupCaller   The service that allows to get all nodeIds
     * @param moduleService  The service that provides the modules
     * @return a Map with the nodeId as key and the value type as data
     */
    public static Map<NodeId, ModuleValueType> getNodeIdsToModuleValueTypesFromDevice(ILookupCaller lookupCaller, IModuleService moduleService) throws IOException {
        Map<NodeId, ModuleValueType> nodesToValueTypesMap = new HashMap<>();
        BiMap<NodeId, String> nodeIdPathMap = lookupCaller.lookupValueList(Tag.Measurement);
        List<IModuleInformation> moduleInfos = moduleService.getModules();
        // Paths whose value type part cannot be converted are skipped, so the result can hold
        // fewer entries than the lookup returned. The keys come from a BiMap, so each node id is
        // put at most once.
        nodeIdPathMap.forEach((nodeId, path) -> {
            Pair<Integer, String> modulePositionAndValueTypePart = OpcNamespace.splitIntoModulePositionAndValueTypePart(path, moduleInfos);
            OpcPathValueTypeMap.convertPathToVType(modulePositionAndValueTypePart.getRight()).ifPresent(valueType -> {
                // for every module get measurement group for measurement path
                int measureGroup = getMeasureGroup(modulePositionAndValueTypePart.getRight());
                nodesToValueTypesMap.put(nodeId, new ModuleValueType(modulePositionAndValueTypePart.getLeft(), measureGroup, valueType));
            });
        });
        return nodesToValueTypesMap;
    }

    /**
     * Try to read measure group from measurements path
     */
    private static int getMeasureGroup(String path) {
        // Only the one character after the prefix is read, so groups 0 to 9 are supported.
        // "Measurements\IG3\..." gives 3, and "Measurements\IG12" gives 1. A non-digit there makes
        // parseInt throw NumberFormatException. A path that ends right after the prefix makes
        // substring throw StringIndexOutOfBoundsException. Paths without the prefix map to group
        // 0.
        String measureIG = "Measurements\\IG";
        if (path.startsWith(measureIG)) {
            String group = path.substring(measureIG.length(), measureIG.length() + 1);
            return Integer.parseInt(group);
        } else {
            return 0;
        }
    }

}
