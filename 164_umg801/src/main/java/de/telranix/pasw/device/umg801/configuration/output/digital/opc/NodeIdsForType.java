/*
 * Resolves the OPC-UA node IDs of one digital output's configuration parameters once, at
 * construction, and hands them out through getters. PathsForType turns the output type into browse
 * paths, and each path is looked up in the shared NodeIdCache. Mode, name and invert are fetched
 * with getUnsafe and held as plain NodeIds. The S0, logic and RCM parameters are fetched with get
 * and held as Optional, so a missing one shows up as empty.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Optional;

/**
 * Internal class used to group all the OPC-UA nodeIDs
 * belonging to a channel
 *
 */
public class NodeIdsForType {

    /**
     * PathsForType lists mode, name and invert in generalPaths as common to all outputs, so these
     * three are stored without Optional.
     */
    private final NodeId nodeIdMode;
    private final NodeId nodeIdName;
    private final NodeId nodeIdInvert;
    /**
     * These parameters belong to one mode only. Each is empty when the cache returned no node for
     * its path.
     */
    private final Optional<NodeId> nodeIdPulseWidth;
    private final Optional<NodeId> nodeIdValency;
    private final Optional<NodeId> nodeIdRef;
    private final Optional<NodeId> logicBlock;
    private final Optional<NodeId> rcmChannels;
    private final Optional<NodeId> rcmIndications;
    private final Optional<NodeId> rcmMinimalOutputTime;
    private final Optional<NodeId> rcmLeadTime;

    public NodeIdsForType(Types type, NodeIdCache nodeIdCache) {

        // The paths come from the last character of type.name(). For example, a name ending in 3
        // gives the folder DigitalOut3 under Io, so the mode node resolves from
        // ...\Io\DigitalOut3\Mode.
        PathsForType paths = new PathsForType(type);
        nodeIdMode = nodeIdCache.getUnsafe(paths.getModePath());
        nodeIdName = nodeIdCache.getUnsafe(paths.getNamePath());
        nodeIdInvert = nodeIdCache.getUnsafe(paths.getInvertPath());
        nodeIdPulseWidth = nodeIdCache.get(paths.getPulseWidthPath());
        nodeIdValency = nodeIdCache.get(paths.getValencyPath());
        nodeIdRef = nodeIdCache.get(paths.getRefPath());
        logicBlock = nodeIdCache.get(paths.getLogicBlockPath());
        rcmChannels = nodeIdCache.get(paths.getRcmChannelsPath());
        rcmIndications = nodeIdCache.get(paths.getRcmIndicationsPath());
        rcmMinimalOutputTime = nodeIdCache.get(paths.getRcmMinimalOutputTime());
        rcmLeadTime = nodeIdCache.get(paths.getRcmLeadTime());
    }

    public NodeId getNodeIdMode() {
        return nodeIdMode;
    }

    public NodeId getNodeIdName() {
        return nodeIdName;
    }

    public NodeId getNodeIdInvert() {
        return nodeIdInvert;
    }

    public Optional<NodeId> getNodeIdPulseWidth() {
        return nodeIdPulseWidth;
    }

    public Optional<NodeId> getNodeIdValency() {
        return nodeIdValency;
    }

    public Optional<NodeId> getNodeIdRef() {
        return nodeIdRef;
    }

    public Optional<NodeId> getLogicBlock() {
        return logicBlock;
    }

    public Optional<NodeId> getRcmChannels() {
        return rcmChannels;
    }

    public Optional<NodeId> getRcmIndications() {
        return rcmIndications;
    }

    public Optional<NodeId> getRcmMinimalOutputTime() {
        return rcmMinimalOutputTime;
    }

    public Optional<NodeId> getRcmLeadTime() {
        return rcmLeadTime;
    }
}
