package de.telranix.pasw.device.umg801.configuration.virtualmeter.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.ChannelIdentifier;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.openide.util.Lookup;

public class PhysicalChannelHelper {

    /**
     * Matches "Module" followed by optional digits, so a bare "Module" also passes; the same rule
     * applies to "IG" below.
     */
    static Predicate<ReferenceDescription> isModuleRef =
            ref -> ref.getNodeClass().equals(NodeClass.Object) && ref.getBrowseName().getName().matches("Module\\d*");
    static Predicate<ReferenceDescription> isMeasurementGroupRef =
            ref -> ref.getNodeClass().equals(NodeClass.Object) && ref.getBrowseName().getName().matches("IG\\d*");

    /**
     * Returns a mapping of all available channels in the current device mapped to their nodeIds.
     *
     * @param opcService                    Service used for reading and browsing
     * @param nodeIdCache                   Cache for NodeIds (is loaded with all physical Input groups present in the UMG801)
     * @param lookupCaller                  Lookup caller (not used)
     * @param numberOfChannelsPerMeasGroup  Number of channels in a Measurement group
     * @return a Map of all present Input channels as {@link ChannelIdentifier}
     * @throws IOException if reading or browsing the device fails
     */
    public static BiMap<ChannelIdentifier, NodeId> loadAvailableChannels(
            IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller, int numberOfChannelsPerMeasGroup
    ) throws IOException {
        // In a BiMap each NodeId maps back to exactly one channel. Guava's put throws
        // IllegalArgumentException if a NodeId is already bound to a different key.
        BiMap<ChannelIdentifier, NodeId> result = HashBiMap.create();
        List<ReferenceDescription> moduleRefs = findMatchingChildNodes(
                "https://opc.telranix.de/umg801/public:Device\\Modules", isModuleRef, opcService, nodeIdCache
        );
        for (ReferenceDescription moduleRef : moduleRefs) {
            String moduleBrowseName = moduleRef.getBrowseName().getName();
            String positionPath = Paths.modulePosition(moduleBrowseName);
            // The path has to be loaded into the cache before getUnsafe can resolve it.
            nodeIdCache.addAndLoadPaths(List.of(positionPath));
            NodeId positionNodeId = nodeIdCache.getUnsafe(positionPath);
            IOpcValueReadingInstruction positionReadingInstruction = new OpcValueReadingInstruction(positionPath, positionNodeId);
            Map<NodeId, IOpcValue> positionValue = opcService.read(List.of(positionReadingInstruction));
            // The position node must hold an OPC UA unsigned byte (0 to 255); a different value
            // type makes this cast throw.
            int position = ((UnsignedByte)positionValue.get(positionNodeId).getValue()).getValue();
            String measurementsPath = Paths.moduleMeasurements(moduleBrowseName);
            List<ReferenceDescription> measurementRefs = findMatchingChildNodes(measurementsPath, isMeasurementGroupRef, opcService, nodeIdCache);
            for (ReferenceDescription measGroupRef : measurementRefs) {
                String measGroupBrowseName = measGroupRef.getBrowseName().getName();
                String measGroupBasePath = measurementsPath + "\\" + measGroupBrowseName;
                // The group index is taken from the digits after "IG", e.g. "IG2" gives 2. A bare
                // "IG" passes the predicate but makes parseInt throw NumberFormatException.
                int measGroupIdx = Integer.parseInt(measGroupBrowseName.substring(2));
                // Channels are numbered from 1. A channel with no node is skipped, so groups with
                // fewer inputs produce fewer entries.
                for (int i = 1; i <= numberOfChannelsPerMeasGroup; i++) {
                    String channelPath = measGroupBasePath + "\\I" + i;
                    nodeIdCache.addAndLoadPaths(List.of(channelPath));
                    NodeId channelNodeId = nodeIdCache.get(channelPath).orElse(null);
                    // Example with 4 channels per group: IG2\I3 gets index (2-1)*4+3 = 7.
                    if(channelNodeId != null) {
                        // the iType is used for two things:
                        // - to lookup the iType of this channel, as used in the OPC namespace
                        // - to get an index which does not consider the grouping of the channels (i.e. increments with every channel, even if they're in a different group, resets every module)
                        IType type =
                                TypeBuilder.of(Type.Input)
                                           .index((measGroupIdx - 1) * numberOfChannelsPerMeasGroup + i).build();
                        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
                        Types legacyType = bridge.getTypesOrThrowException(type);
                        // The key combines module position, group index and legacy channel type.
                        result.put(new ChannelIdentifier(position, measGroupIdx, legacyType), channelNodeId);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the direct children of the path that match the predicate, or an empty list if the
     * path does not resolve to a node.
     */
    static List<ReferenceDescription> findMatchingChildNodes(
            String path, Predicate<ReferenceDescription> predicate, IOpcService opcService, NodeIdCache nodeIdCache
    ) throws IOException {
        nodeIdCache.addAndLoadPaths(List.of(path));
        NodeId modulesNodeId = nodeIdCache.get(path).orElse(null);
        if(modulesNodeId == null) {
            return Collections.emptyList();
        }
        return opcService.browse(modulesNodeId).stream().filter(predicate).toList();
    }

}
