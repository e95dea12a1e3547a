// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): a node that a client
// read from its server (attributes and references).
package com.prosysopc.ua.client.nodes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UaAddressSpace;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaReference;
import com.prosysopc.ua.nodes.UaType;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.AttributeWriteMask;
import com.prosysopc.ua.stack.core.Attributes;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.NodeAttributes;
import com.prosysopc.ua.stack.core.NodeClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the attributes and references read when the node was fetched. Setters and reference
 * changes act on this copy only; writeAttribute writes to the server first.
 */
public class UaNodeImpl implements UaNode {

    /** Bad_AttributeIdInvalid. */
    private static final long BAD_ATTRIBUTE_ID_INVALID = 0x80350000L;
    /** CurrentWrite bit of AccessLevel / UserAccessLevel. */
    private static final int ACCESS_LEVEL_CURRENT_WRITE = 0x02;
    /** NodeAttributesMask bits of Description, DisplayName, UserWriteMask and WriteMask. */
    private static final long MASK_DESCRIPTION = 32;
    private static final long MASK_DISPLAY_NAME = 64;
    private static final long MASK_USER_WRITE_MASK = 262144;
    private static final long MASK_WRITE_MASK = 1048576;

    private final AddressSpace m_AddressSpace;
    private final NodeId m_NodeId;
    private final Map<UnsignedInteger, DataValue> m_Attributes;
    private final List<UaReference> m_References;

    public UaNodeImpl(AddressSpace addressSpace, NodeId nodeId, Map<UnsignedInteger, DataValue> attributes,
        List<UaReference> references) {
        m_AddressSpace = addressSpace;
        m_NodeId = nodeId;
        m_Attributes = new ConcurrentHashMap<>(attributes);
        m_References = new CopyOnWriteArrayList<>(references);
    }

    /**
     * @param parameters the parameters of a node of a client's address space
     */
    public UaNodeImpl(UaNode.Parameters parameters) {
        this((AddressSpace) parameters.getAddressSpace(), parameters.getNodeId(), parameters.getAttributes(),
            parameters.getReferences());
    }

    /**
     * @return the address space of the client this node was read by
     */
    protected AddressSpace getClientAddressSpace() {
        return m_AddressSpace;
    }

    /**
     * @return the id of the child reached by a forward reference of one of the types with that
     *     browse name, or null if the node has none
     */
    protected NodeId getChildId(QualifiedName browseName, NodeId... referenceTypeIds) {
        if (browseName == null) {
            return null;
        }
        List<NodeId> types = Arrays.asList(referenceTypeIds);
        for (UaReference reference : m_References) {
            if (!reference.isInverse() && types.contains(reference.getReferenceTypeId())) {
                NodeId targetId = toNodeId(reference.getTargetId());
                QualifiedName name = reference instanceof UaReferenceImpl ? ((UaReferenceImpl) reference).getTargetBrowseName() : null;
                if (name == null && targetId != null) {
                    name = getNode(targetId).getBrowseName();
                }
                if (browseName.equals(name)) {
                    return targetId;
                }
            }
        }
        return null;
    }

    /**
     * @return the nodes reached by forward references of the types
     */
    protected List<UaNode> getChildren(NodeId... referenceTypeIds) {
        List<NodeId> types = Arrays.asList(referenceTypeIds);
        List<UaNode> children = new ArrayList<>();
        for (UaReference reference : m_References) {
            NodeId targetId = reference.isInverse() || !types.contains(reference.getReferenceTypeId()) ? null
                : toNodeId(reference.getTargetId());
            if (targetId != null) {
                children.add(getNode(targetId));
            }
        }
        return children;
    }

    /**
     * @throws IllegalStateException if the node cannot be read from the server
     */
    private UaNode getNode(NodeId nodeId) {
        try {
            return m_AddressSpace.getNode(nodeId);
        } catch (ServiceException | com.prosysopc.ua.client.AddressSpaceException e) {
            throw new IllegalStateException("Could not read node " + nodeId + " (child of " + m_NodeId + ")", e);
        }
    }

    /**
     * @return the value of the variable as a value of the enumeration its DataType names (of a
     *     registered model); null if the value is null
     * @throws IllegalStateException if no registered model has an enumeration of that data type
     */
    protected com.prosysopc.ua.stack.builtintypes.Enumeration getEnumerationFromRawValue(com.prosysopc.ua.nodes.UaVariable variable) {
        Object value = variable.getValue().getValue().getValue();
        if (value == null || value instanceof com.prosysopc.ua.stack.builtintypes.Enumeration) {
            return (com.prosysopc.ua.stack.builtintypes.Enumeration) value;
        }
        Object dataType = variable.readAttribute(Attributes.DataType).getValue().getValue();
        com.prosysopc.ua.typedictionary.DataTypeSpecification specification = dataType instanceof NodeId
            ? m_AddressSpace.getClient().getDataTypeSpecification((NodeId) dataType) : null;
        if (!(specification instanceof com.prosysopc.ua.typedictionary.EnumerationSpecification)) {
            throw new IllegalStateException("No enumeration registered for the data type " + dataType + " of " + variable.getNodeId());
        }
        return ((com.prosysopc.ua.typedictionary.EnumerationSpecification) specification).fromValue(((Number) value).intValue());
    }

    /**
     * @return the id of the component (HasComponent or HasOrderedComponent) with that browse name,
     *     or null
     */
    public NodeId getComponentId(QualifiedName browseName) {
        return getChildId(browseName, Identifiers.HasComponent, Identifiers.HasOrderedComponent);
    }

    /**
     * @return the component with that browse name, read from the server (or the cache), or null
     * @throws IllegalStateException if the component cannot be read from the server
     */
    public UaNode getComponent(QualifiedName browseName) {
        NodeId componentId = getComponentId(browseName);
        return componentId == null ? null : getNode(componentId);
    }

    public UaNode[] getComponents() {
        return getChildren(Identifiers.HasComponent, Identifiers.HasOrderedComponent).toArray(new UaNode[0]);
    }

    /**
     * @return the property (HasProperty) with that browse name, or null
     * @throws IllegalStateException if the property cannot be read from the server
     */
    public UaProperty getProperty(QualifiedName browseName) {
        NodeId propertyId = getChildId(browseName, Identifiers.HasProperty);
        return propertyId == null ? null : (UaProperty) getNode(propertyId);
    }

    public UaProperty[] getProperties() {
        return getChildren(Identifiers.HasProperty).toArray(new UaProperty[0]);
    }

    /**
     * @return the type definition (target of HasTypeDefinition), or null
     */
    public ExpandedNodeId getTypeDefinitionId() {
        UaReference reference = getReference(Identifiers.HasTypeDefinition, false);
        return reference == null ? null : reference.getTargetId();
    }

    public void setTypeDefinitionId(ExpandedNodeId typeDefinitionId) {
        UaReference reference = getReference(Identifiers.HasTypeDefinition, false);
        if (reference != null) {
            deleteReference(reference);
        }
        addReference(typeDefinitionId, Identifiers.HasTypeDefinition, false);
    }

    public void setTypeDefinitionId(NodeId typeDefinitionId) {
        setTypeDefinitionId(new ExpandedNodeId(typeDefinitionId));
    }

    /**
     * @return the type definition node, or null
     * @throws IllegalStateException if it cannot be read from the server
     */
    public UaType getTypeDefinition() {
        NodeId typeId = toNodeId(getTypeDefinitionId());
        return typeId == null ? null : (UaType) getNode(typeId);
    }

    public void setTypeDefinition(UaType typeDefinition) {
        setTypeDefinitionId(typeDefinition.getNodeId());
    }

    private Object value(UnsignedInteger attributeId) {
        DataValue dataValue = m_Attributes.get(attributeId);
        return dataValue == null ? null : dataValue.getValue().getValue();
    }

    private void setValue(UnsignedInteger attributeId, Object value) {
        m_Attributes.put(attributeId, new DataValue(new Variant(value)));
    }

    @Override
    public NodeId getNodeId() {
        return m_NodeId;
    }

    @Override
    public NodeClass getNodeClass() {
        Object nodeClass = value(Attributes.NodeClass);
        return nodeClass instanceof Number ? NodeClass.valueOf(((Number) nodeClass).intValue()) : NodeClass.Unspecified;
    }

    @Override
    public UaAddressSpace getAddressSpace() {
        return m_AddressSpace;
    }

    @Override
    public QualifiedName getBrowseName() {
        return (QualifiedName) value(Attributes.BrowseName);
    }

    @Override
    public void setBrowseName(QualifiedName browseName) {
        setValue(Attributes.BrowseName, browseName);
    }

    /**
     * @return null if the namespace is not in the server's namespace table
     */
    @Override
    public QualifiedName getQualifiedName(String namespaceUri, String name) {
        int index = m_AddressSpace.getNamespaceTable().getIndex(namespaceUri);
        return index < 0 ? null : new QualifiedName(index, name);
    }

    @Override
    public LocalizedText getDisplayName() {
        return (LocalizedText) value(Attributes.DisplayName);
    }

    @Override
    public void setDisplayName(LocalizedText displayName) {
        setValue(Attributes.DisplayName, displayName);
    }

    @Override
    public LocalizedText getDescription() {
        return (LocalizedText) value(Attributes.Description);
    }

    @Override
    public void setDescription(LocalizedText description) {
        setValue(Attributes.Description, description);
    }

    @Override
    public AttributeWriteMask getWriteMask() {
        return new AttributeWriteMask((UnsignedInteger) value(Attributes.WriteMask));
    }

    @Override
    public void setWriteMask(AttributeWriteMask writeMask) {
        setValue(Attributes.WriteMask, writeMask.getValue());
    }

    @Override
    public AttributeWriteMask getUserWriteMask() {
        return new AttributeWriteMask((UnsignedInteger) value(Attributes.UserWriteMask));
    }

    @Override
    public void setUserWriteMask(AttributeWriteMask userWriteMask) {
        setValue(Attributes.UserWriteMask, userWriteMask.getValue());
    }

    /**
     * For the Value of a variable the AccessLevel decides, for other attributes the WriteMask.
     */
    @Override
    public boolean hasWriteAccess(UnsignedInteger attributeId) {
        return hasAccess(attributeId, Attributes.AccessLevel, getWriteMask());
    }

    @Override
    public boolean hasUserWriteAccess(UnsignedInteger attributeId) {
        return hasAccess(attributeId, Attributes.UserAccessLevel, getUserWriteMask());
    }

    private boolean hasAccess(UnsignedInteger attributeId, UnsignedInteger accessLevelId, AttributeWriteMask mask) {
        if (Attributes.Value.equals(attributeId) && getNodeClass() == NodeClass.Variable) {
            Object accessLevel = value(accessLevelId);
            return accessLevel instanceof Number && (((Number) accessLevel).intValue() & ACCESS_LEVEL_CURRENT_WRITE) != 0;
        }
        return supportsAttribute(attributeId) && mask.allows(attributeId);
    }

    @Override
    public NodeAttributes getAttributes() {
        long specified = (supportsAttribute(Attributes.Description) ? MASK_DESCRIPTION : 0)
            | (supportsAttribute(Attributes.DisplayName) ? MASK_DISPLAY_NAME : 0)
            | (supportsAttribute(Attributes.UserWriteMask) ? MASK_USER_WRITE_MASK : 0)
            | (supportsAttribute(Attributes.WriteMask) ? MASK_WRITE_MASK : 0);
        return new NodeAttributes(UnsignedInteger.valueOf(specified), getDisplayName(), getDescription(),
            (UnsignedInteger) value(Attributes.WriteMask), (UnsignedInteger) value(Attributes.UserWriteMask));
    }

    @Override
    public void setAttributes(NodeAttributes attributes) {
        long specified = attributes.getSpecifiedAttributes() == null ? 0 : attributes.getSpecifiedAttributes().longValue();
        if ((specified & MASK_DESCRIPTION) != 0) {
            setDescription(attributes.getDescription());
        }
        if ((specified & MASK_DISPLAY_NAME) != 0) {
            setDisplayName(attributes.getDisplayName());
        }
        if ((specified & MASK_USER_WRITE_MASK) != 0) {
            setValue(Attributes.UserWriteMask, attributes.getUserWriteMask());
        }
        if ((specified & MASK_WRITE_MASK) != 0) {
            setValue(Attributes.WriteMask, attributes.getWriteMask());
        }
    }

    @Override
    public Map<UnsignedInteger, Object> getAttributesMap() {
        Map<UnsignedInteger, Object> map = new LinkedHashMap<>();
        for (UnsignedInteger attributeId : getSupportedAttributes()) {
            map.put(attributeId, value(attributeId));
        }
        return map;
    }

    @Override
    public UnsignedInteger[] getSupportedAttributes() {
        UnsignedInteger[] ids = m_Attributes.keySet().toArray(new UnsignedInteger[0]);
        Arrays.sort(ids);
        return ids;
    }

    @Override
    public boolean supportsAttribute(UnsignedInteger attributeId) {
        return m_Attributes.containsKey(attributeId);
    }

    /**
     * @return the attribute's value, or a value with Bad_AttributeIdInvalid if the node has no such
     *     attribute
     */
    @Override
    public DataValue readAttribute(UnsignedInteger attributeId) {
        DataValue dataValue = m_Attributes.get(attributeId);
        return dataValue != null ? dataValue : new DataValue(null, StatusCode.valueOf(BAD_ATTRIBUTE_ID_INVALID));
    }

    @Override
    public void readAttribute(UnsignedInteger attributeId, DataValue dataValue, Locale locale) {
        DataValue read = readAttribute(attributeId);
        dataValue.setValue(read.getValue());
        dataValue.setStatusCode(read.getStatusCode());
    }

    @Override
    public void setAttribute(UnsignedInteger attributeId, DataValue value) {
        m_Attributes.put(attributeId, value);
    }

    @Override
    public boolean writeAttribute(UnsignedInteger attributeId, DataValue value) throws ServiceException, StatusException {
        boolean written = m_AddressSpace.getClient().writeAttribute(m_NodeId, attributeId, value.getValue().getValue());
        if (written) {
            setAttribute(attributeId, value);
        }
        return written;
    }

    @Override
    public UaReference[] getReferences() {
        return m_References.toArray(new UaReference[0]);
    }

    @Override
    public UaReference[] getReferences(NodeId referenceTypeId, boolean inverse) {
        List<UaReference> found = new ArrayList<>();
        for (UaReference reference : m_References) {
            if (reference.isInverse() == inverse && reference.getReferenceTypeId().equals(referenceTypeId)) {
                found.add(reference);
            }
        }
        return found.toArray(new UaReference[0]);
    }

    @Override
    public UaReference getReference(NodeId referenceTypeId, boolean inverse) {
        UaReference[] references = getReferences(referenceTypeId, inverse);
        return references.length == 0 ? null : references[0];
    }

    @Override
    public UaReference[] getForwardReferences(NodeId... referenceTypeIds) {
        return getReferences(false, referenceTypeIds);
    }

    @Override
    public UaReference[] getInverseReferences(NodeId... referenceTypeIds) {
        return getReferences(true, referenceTypeIds);
    }

    private UaReference[] getReferences(boolean inverse, NodeId... referenceTypeIds) {
        List<NodeId> types = Arrays.asList(referenceTypeIds);
        List<UaReference> found = new ArrayList<>();
        for (UaReference reference : m_References) {
            if (reference.isInverse() == inverse && (types.isEmpty() || types.contains(reference.getReferenceTypeId()))) {
                found.add(reference);
            }
        }
        return found.toArray(new UaReference[0]);
    }

    @Override
    public void setReferences(UaReference[] references) {
        m_References.clear();
        m_References.addAll(Arrays.asList(references));
    }

    @Override
    public UaReference addReference(ExpandedNodeId targetId, NodeId referenceTypeId, boolean inverse) {
        UaReference reference = new UaReferenceImpl(referenceTypeId, targetId, inverse);
        m_References.add(reference);
        return reference;
    }

    @Override
    public UaReference addReference(NodeId targetId, NodeId referenceTypeId, boolean inverse) {
        return addReference(new ExpandedNodeId(targetId), referenceTypeId, inverse);
    }

    @Override
    public UaReference addReference(UaNode target, NodeId referenceTypeId, boolean inverse) {
        return addReference(target.getNodeId(), referenceTypeId, inverse);
    }

    @Override
    public UaReference deleteReference(ExpandedNodeId targetId, NodeId referenceTypeId, boolean inverse) {
        for (UaReference reference : m_References) {
            if (reference.isInverse() == inverse && reference.getReferenceTypeId().equals(referenceTypeId)
                && m_AddressSpace.getNamespaceTable().nodeIdEquals(toNodeId(targetId), reference.getTargetId())) {
                m_References.remove(reference);
                return reference;
            }
        }
        return null;
    }

    private NodeId toNodeId(ExpandedNodeId nodeId) {
        if (nodeId == null) {
            return null;
        }
        try {
            return m_AddressSpace.getNamespaceTable().toNodeId(nodeId);
        } catch (com.prosysopc.ua.stack.common.ServiceResultException e) {
            return null;
        }
    }

    @Override
    public UaReference deleteReference(NodeId targetId, NodeId referenceTypeId, boolean inverse) {
        return deleteReference(new ExpandedNodeId(targetId), referenceTypeId, inverse);
    }

    @Override
    public UaReference deleteReference(UaNode target, NodeId referenceTypeId, boolean inverse) {
        return deleteReference(target.getNodeId(), referenceTypeId, inverse);
    }

    @Override
    public UaReference deleteReference(UaReference reference) {
        return m_References.remove(reference) ? reference : null;
    }

    @Override
    public String toString() {
        return getBrowseName() + " (" + m_NodeId + ")";
    }
}
