// Stand-in for com.prosysopc.ua.client.AddressSpace of the Prosys OPC UA SDK (vendor jar, not on Maven Central); the services run through Eclipse Milo.
package com.prosysopc.ua.client;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UaAddressSpace;
import com.prosysopc.ua.client.nodes.UaNodeImpl;
import com.prosysopc.ua.client.nodes.UaReferenceImpl;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaReference;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.common.NamespaceTable;
import com.prosysopc.ua.stack.core.Attributes;
import com.prosysopc.ua.stack.core.BrowsePathResult;
import com.prosysopc.ua.stack.core.BrowsePathTarget;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;
import com.prosysopc.ua.stack.core.RelativePath;
import com.prosysopc.ua.stack.core.RelativePathElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.enumerated.BrowseDirection;
import org.eclipse.milo.opcua.stack.core.types.structured.BrowseDescription;
import org.eclipse.milo.opcua.stack.core.types.structured.BrowseNextRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.BrowseNextResponse;
import org.eclipse.milo.opcua.stack.core.types.structured.BrowsePath;
import org.eclipse.milo.opcua.stack.core.types.structured.BrowseRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.BrowseResponse;
import org.eclipse.milo.opcua.stack.core.types.structured.BrowseResult;
import org.eclipse.milo.opcua.stack.core.types.structured.TranslateBrowsePathsToNodeIdsRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.TranslateBrowsePathsToNodeIdsResponse;
import org.eclipse.milo.opcua.stack.core.types.structured.ViewDescription;

import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.uint;

/**
 * The address space of the server a client is connected to: browsing, translating browse paths
 * and reading nodes (which are kept in the node cache).
 */
public class AddressSpace implements UaAddressSpace {

    /** All fields of a ReferenceDescription. */
    private static final long RESULT_MASK_ALL = 63;
    private static final int LAST_ATTRIBUTE_ID = 22;

    private final UaClient m_Client;
    private final NodeCache m_Cache = new NodeCache();

    AddressSpace(UaClient client) {
        m_Client = client;
    }

    public UaClient getClient() {
        return m_Client;
    }

    @Override
    public NamespaceTable getNamespaceTable() {
        return m_Client.getNamespaceTable();
    }

    public NodeCache getCache() {
        return m_Cache;
    }

    /**
     * Returns the node from the cache, else reads its attributes and references from the server and
     * caches it.
     *
     * @throws AddressSpaceException if the server does not know the node
     */
    public UaNode getNode(NodeId nodeId) throws ServiceException, AddressSpaceException {
        UaNode cached = m_Cache.getNode(nodeId);
        if (cached != null) {
            return cached;
        }
        UnsignedInteger[] attributeIds = new UnsignedInteger[LAST_ATTRIBUTE_ID];
        for (int i = 0; i < attributeIds.length; i++) {
            attributeIds[i] = UnsignedInteger.valueOf(i + 1);
        }
        DataValue[] values = m_Client.readAttributes(nodeId, attributeIds);
        DataValue nodeClass = values[Attributes.NodeClass.intValue() - 1];
        if (nodeClass.getStatusCode().isNotGood()) {
            throw new AddressSpaceException("Node " + nodeId + " not found: " + nodeClass.getStatusCode());
        }
        Map<UnsignedInteger, DataValue> attributes = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getStatusCode().isGood()) {
                attributes.put(attributeIds[i], values[i]);
            }
        }
        List<UaReference> references = new ArrayList<>();
        try {
            for (ReferenceDescription reference : browse(nodeId, BrowseDirection.Both, Identifiers.References)) {
                references.add(new UaReferenceImpl(reference.getReferenceTypeId(), reference.getNodeId(),
                    !reference.getIsForward()));
            }
        } catch (StatusException e) {
            throw new AddressSpaceException("Could not browse node " + nodeId, e);
        }
        UaNodeImpl node = new UaNodeImpl(this, nodeId, attributes, references);
        m_Cache.put(node);
        return node;
    }

    /**
     * @return the forward hierarchical references of the node (components, properties, organized
     *     nodes...)
     */
    public List<ReferenceDescription> browse(NodeId nodeId) throws ServiceException, StatusException {
        return browse(nodeId, BrowseDirection.Forward, Identifiers.HierarchicalReferences);
    }

    /**
     * @return the inverse hierarchical references of the node (its parents)
     */
    public List<ReferenceDescription> browseUp(NodeId nodeId) throws ServiceException {
        try {
            return browse(nodeId, BrowseDirection.Inverse, Identifiers.HierarchicalReferences);
        } catch (StatusException e) {
            throw new ServiceException("Browse of " + nodeId + " failed", e.getStatusCode(), e);
        }
    }

    private List<ReferenceDescription> browse(NodeId nodeId, BrowseDirection direction, NodeId referenceTypeId)
        throws ServiceException, StatusException {
        BrowseDescription description = new BrowseDescription(MiloTypes.toMilo(nodeId), direction,
            MiloTypes.toMilo(referenceTypeId), true, uint(0), uint(RESULT_MASK_ALL));
        ViewDescription view = new ViewDescription(org.eclipse.milo.opcua.stack.core.types.builtin.NodeId.NULL_VALUE,
            DateTime.MIN_VALUE, uint(0));
        BrowseResponse response = m_Client.send(header -> new BrowseRequest(header, view, uint(0), new BrowseDescription[] {description}));
        BrowseResult result = response.getResults()[0];
        List<ReferenceDescription> references = new ArrayList<>();
        while (true) {
            if (!result.getStatusCode().isGood()) {
                throw new StatusException("Browse of " + nodeId + " failed:", MiloTypes.fromMilo(result.getStatusCode()));
            }
            if (result.getReferences() != null) {
                for (org.eclipse.milo.opcua.stack.core.types.structured.ReferenceDescription reference : result.getReferences()) {
                    references.add(new ReferenceDescription(MiloTypes.fromMilo(reference.getReferenceTypeId()), reference.getIsForward(),
                        MiloTypes.fromMilo(reference.getNodeId()), MiloTypes.fromMilo(reference.getBrowseName()),
                        MiloTypes.fromMilo(reference.getDisplayName()),
                        reference.getNodeClass() == null ? NodeClass.Unspecified : NodeClass.valueOf(reference.getNodeClass().getValue()),
                        MiloTypes.fromMilo(reference.getTypeDefinition())));
                }
            }
            ByteString continuationPoint = result.getContinuationPoint();
            if (continuationPoint == null || continuationPoint.isNull()) {
                return references;
            }
            BrowseNextResponse next = m_Client.send(header -> new BrowseNextRequest(header, false, new ByteString[] {continuationPoint}));
            result = next.getResults()[0];
        }
    }

    /**
     * @return the nodes the path leads to from the starting node
     * @throws StatusException if the server found none or the path is invalid
     */
    public BrowsePathTarget[] translateBrowsePathToNodeId(NodeId startingNode, RelativePathElement... elements)
        throws ServiceException, StatusException {
        BrowsePathResult result = translateBrowsePathsToNodeIds(startingNode, new RelativePath(elements))[0];
        if (result.getStatusCode().isNotGood()) {
            throw new StatusException("Browse path " + Arrays.toString(elements) + " from " + startingNode + " not found:",
                result.getStatusCode());
        }
        return result.getTargets();
    }

    /**
     * @return one result for each path, in the order of the paths
     */
    public BrowsePathResult[] translateBrowsePathsToNodeIds(NodeId startingNode, RelativePath... paths) throws ServiceException {
        BrowsePath[] browsePaths = new BrowsePath[paths.length];
        for (int i = 0; i < paths.length; i++) {
            RelativePathElement[] elements = paths[i].getElements();
            org.eclipse.milo.opcua.stack.core.types.structured.RelativePathElement[] miloElements =
                new org.eclipse.milo.opcua.stack.core.types.structured.RelativePathElement[elements.length];
            for (int j = 0; j < elements.length; j++) {
                miloElements[j] = new org.eclipse.milo.opcua.stack.core.types.structured.RelativePathElement(
                    MiloTypes.toMilo(elements[j].getReferenceTypeId()), elements[j].getIsInverse(), elements[j].getIncludeSubtypes(),
                    MiloTypes.toMilo(elements[j].getTargetName()));
            }
            browsePaths[i] = new BrowsePath(MiloTypes.toMilo(startingNode),
                new org.eclipse.milo.opcua.stack.core.types.structured.RelativePath(miloElements));
        }
        TranslateBrowsePathsToNodeIdsResponse response = m_Client.send(header -> new TranslateBrowsePathsToNodeIdsRequest(header, browsePaths));
        org.eclipse.milo.opcua.stack.core.types.structured.BrowsePathResult[] results = response.getResults();
        BrowsePathResult[] converted = new BrowsePathResult[results.length];
        for (int i = 0; i < results.length; i++) {
            org.eclipse.milo.opcua.stack.core.types.structured.BrowsePathTarget[] targets =
                results[i].getTargets() == null ? new org.eclipse.milo.opcua.stack.core.types.structured.BrowsePathTarget[0] : results[i].getTargets();
            BrowsePathTarget[] convertedTargets = new BrowsePathTarget[targets.length];
            for (int j = 0; j < targets.length; j++) {
                ExpandedNodeId targetId = MiloTypes.fromMilo(targets[j].getTargetId());
                convertedTargets[j] = new BrowsePathTarget(targetId, UnsignedInteger.valueOf(targets[j].getRemainingPathIndex().longValue()));
            }
            converted[i] = new BrowsePathResult(MiloTypes.fromMilo(results[i].getStatusCode()), convertedTargets);
        }
        return converted;
    }
}
