// Stand-in for com.prosysopc.ua.client.AddressSpace of the Prosys OPC UA SDK (vendor jar, not on Maven Central); the services run through Eclipse Milo.
package com.prosysopc.ua.client;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UaAddressSpace;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.client.nodes.UaMethodImpl;
import com.prosysopc.ua.client.nodes.UaNodeImpl;
import com.prosysopc.ua.client.nodes.UaPropertyImpl;
import com.prosysopc.ua.client.nodes.UaReferenceImpl;
import com.prosysopc.ua.client.nodes.UaTypeImpl;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaReference;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.common.NamespaceTable;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.Attributes;
import com.prosysopc.ua.stack.core.BrowsePathResult;
import com.prosysopc.ua.stack.core.BrowsePathTarget;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;
import com.prosysopc.ua.stack.core.RelativePath;
import com.prosysopc.ua.stack.core.RelativePathElement;
import com.prosysopc.ua.types.opcua.client.AnalogItemTypeImpl;
import com.prosysopc.ua.types.opcua.client.BaseAnalogTypeImpl;
import com.prosysopc.ua.types.opcua.client.BaseDataVariableTypeImpl;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;
import com.prosysopc.ua.types.opcua.client.DataItemTypeImpl;
import com.prosysopc.ua.types.opcua.client.DiscreteItemTypeImpl;
import com.prosysopc.ua.types.opcua.client.FileTypeImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /** Type definitions of namespace 0 that have a stand-in class. */
    private static final int BASE_OBJECT_TYPE = 58;
    private static final int BASE_DATA_VARIABLE_TYPE = 63;
    private static final int PROPERTY_TYPE = 68;
    private static final int DATA_ITEM_TYPE = 2365;
    private static final int ANALOG_ITEM_TYPE = 2368;
    private static final int DISCRETE_ITEM_TYPE = 2372;
    private static final int FILE_TYPE = 11575;
    private static final int BASE_ANALOG_TYPE = 15318;
    /** How many super types are followed to find a class for a node's type. */
    private static final int MAX_TYPE_DEPTH = 20;

    private final UaClient m_Client;
    private final NodeCache m_Cache = new NodeCache();
    private final Map<UaNodeId, ClientCodegenModel.NodeFactory> m_ModelClasses = new ConcurrentHashMap<>();
    private NodeId m_ReferenceTypeId = Identifiers.HierarchicalReferences;
    private com.prosysopc.ua.stack.core.BrowseDirection m_BrowseDirection = com.prosysopc.ua.stack.core.BrowseDirection.Forward;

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
     * caches it. The node is made as the class a registered model gives its type definition (or the
     * nearest super type with one), else as the stand-in's class of its node class.
     *
     * @throws AddressSpaceException if the server does not know the node
     */
    public UaNode getNode(NodeId nodeId) throws ServiceException, AddressSpaceException {
        UaNode cached = m_Cache.getNode(nodeId);
        if (cached != null) {
            return cached;
        }
        UaNode.Parameters parameters = readParameters(nodeId);
        UaNode node = nodeFactory(parameters).create(parameters);
        m_Cache.put(node);
        return node;
    }

    /**
     * @return the attributes and references of the node, as read from the server
     * @throws AddressSpaceException if the server does not know the node
     */
    UaNode.Parameters readParameters(NodeId nodeId) throws ServiceException, AddressSpaceException {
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
                    !reference.getIsForward(), reference.getBrowseName()));
            }
        } catch (StatusException e) {
            throw new AddressSpaceException("Could not browse node " + nodeId, e);
        }
        return new UaNode.Parameters(this, nodeId, attributes, references);
    }

    /**
     * The parameters of a node that a generated class of an older form is made from: the node is
     * read from the server, and the names given replace the ones read.
     *
     * @throws IllegalStateException if the node cannot be read
     */
    public UaNode.Parameters readParameters(NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        try {
            UaNode.Parameters read = readParameters(nodeId);
            Map<UnsignedInteger, DataValue> attributes = new LinkedHashMap<>(read.getAttributes());
            if (browseName != null) {
                attributes.put(Attributes.BrowseName, new DataValue(new Variant(browseName)));
            }
            if (displayName != null) {
                attributes.put(Attributes.DisplayName, new DataValue(new Variant(displayName)));
            }
            return new UaNode.Parameters(this, nodeId, attributes, read.getReferences());
        } catch (ServiceException | AddressSpaceException e) {
            throw new IllegalStateException("Could not read node " + nodeId, e);
        }
    }

    /**
     * Adds the node classes of a model, by the type definition each stands for.
     */
    void registerModel(ClientCodegenModel model) {
        m_ModelClasses.putAll(model.getClasses());
    }

    private ClientCodegenModel.NodeFactory nodeFactory(UaNode.Parameters parameters) throws ServiceException {
        Object nodeClass = parameters.getAttributes().get(Attributes.NodeClass).getValue().getValue();
        NodeClass kind = nodeClass instanceof Number ? NodeClass.valueOf(((Number) nodeClass).intValue()) : NodeClass.Unspecified;
        if (kind == NodeClass.Object || kind == NodeClass.Variable) {
            NodeId typeId = null;
            for (UaReference reference : parameters.getReferences()) {
                if (!reference.isInverse() && Identifiers.HasTypeDefinition.equals(reference.getReferenceTypeId())) {
                    typeId = toNodeId(reference.getTargetId());
                }
            }
            for (int depth = 0; typeId != null && depth < MAX_TYPE_DEPTH; depth++) {
                ClientCodegenModel.NodeFactory factory = typeFactory(typeId);
                if (factory != null) {
                    return factory;
                }
                typeId = superTypeId(typeId);
            }
            return kind == NodeClass.Object ? BaseObjectTypeImpl::new : BaseDataVariableTypeImpl::new;
        } else if (kind == NodeClass.Method) {
            return UaMethodImpl::new;
        } else if (kind == NodeClass.ObjectType || kind == NodeClass.VariableType || kind == NodeClass.DataType
            || kind == NodeClass.ReferenceType) {
            return UaTypeImpl::new;
        }
        return UaNodeImpl::new;
    }

    /**
     * @return the factory a registered model gives the type, else the stand-in's factory of the
     *     OPC UA type, or null
     */
    private ClientCodegenModel.NodeFactory typeFactory(NodeId typeId) {
        for (Map.Entry<UaNodeId, ClientCodegenModel.NodeFactory> entry : m_ModelClasses.entrySet()) {
            try {
                if (typeId.equals(entry.getKey().toNodeId(getNamespaceTable()))) {
                    return entry.getValue();
                }
            } catch (ServiceResultException e) {
                // the server does not have the namespace of this type
            }
        }
        if (typeId.getNamespaceIndex() != 0 || !(typeId.getValue() instanceof UnsignedInteger)) {
            return null;
        }
        switch (((UnsignedInteger) typeId.getValue()).intValue()) {
            case BASE_OBJECT_TYPE: return BaseObjectTypeImpl::new;
            case FILE_TYPE: return FileTypeImpl::new;
            case BASE_DATA_VARIABLE_TYPE: return BaseDataVariableTypeImpl::new;
            case PROPERTY_TYPE: return UaPropertyImpl::new;
            case DATA_ITEM_TYPE: return DataItemTypeImpl::new;
            case BASE_ANALOG_TYPE: return BaseAnalogTypeImpl::new;
            case ANALOG_ITEM_TYPE: return AnalogItemTypeImpl::new;
            case DISCRETE_ITEM_TYPE: return DiscreteItemTypeImpl::new;
            default: return null;
        }
    }

    /**
     * @return the super type (source of the inverse HasSubtype reference), or null
     */
    private NodeId superTypeId(NodeId typeId) throws ServiceException {
        try {
            for (UaReference reference : getNode(typeId).getReferences()) {
                if (reference.isInverse() && Identifiers.HasSubtype.equals(reference.getReferenceTypeId())) {
                    return toNodeId(reference.getTargetId());
                }
            }
        } catch (AddressSpaceException e) {
            return null;
        }
        return null;
    }

    private NodeId toNodeId(ExpandedNodeId nodeId) {
        try {
            return getNamespaceTable().toNodeId(nodeId);
        } catch (ServiceResultException e) {
            return null;
        }
    }

    /**
     * @return the references of the node that the set reference type and direction give (by default
     *     the forward hierarchical ones: components, properties, organized nodes...)
     */
    public List<ReferenceDescription> browse(NodeId nodeId) throws ServiceException, StatusException {
        return browse(nodeId, BrowseDirection.valueOf(m_BrowseDirection.name()), m_ReferenceTypeId);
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

    /**
     * Sets the reference type that browse(NodeId) follows (HierarchicalReferences unless set).
     */
    public void setReferenceTypeId(NodeId referenceTypeId) {
        m_ReferenceTypeId = referenceTypeId;
    }

    /**
     * Sets the direction that browse(NodeId) follows (Forward unless set).
     */
    public void setBrowseDirection(com.prosysopc.ua.stack.core.BrowseDirection browseDirection) {
        m_BrowseDirection = browseDirection;
    }

    /**
     * @param nodeClasses the classes of the target nodes to return; none returns all
     * @return the references of the node of the given type (and its subtypes if includeSubtypes)
     *     in the given direction
     */
    public List<ReferenceDescription> browse(NodeId nodeId, com.prosysopc.ua.stack.core.BrowseDirection direction,
        NodeId referenceTypeId, boolean includeSubtypes, NodeClass... nodeClasses) throws ServiceException, StatusException {
        int nodeClassMask = 0;
        for (NodeClass nodeClass : nodeClasses) {
            nodeClassMask |= nodeClass.getValue();
        }
        return browse(nodeId, BrowseDirection.valueOf(direction.name()), referenceTypeId, includeSubtypes, nodeClassMask);
    }

    private List<ReferenceDescription> browse(NodeId nodeId, BrowseDirection direction, NodeId referenceTypeId)
        throws ServiceException, StatusException {
        return browse(nodeId, direction, referenceTypeId, true, 0);
    }

    private List<ReferenceDescription> browse(NodeId nodeId, BrowseDirection direction, NodeId referenceTypeId,
        boolean includeSubtypes, int nodeClassMask) throws ServiceException, StatusException {
        BrowseDescription description = new BrowseDescription(MiloTypes.toMilo(nodeId), direction,
            MiloTypes.toMilo(referenceTypeId), includeSubtypes, uint(nodeClassMask), uint(RESULT_MASK_ALL));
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
