// Stand-in for com.prosysopc.ua.nodes.UaNode of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UaAddressSpace;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.core.AttributeWriteMask;
import com.prosysopc.ua.stack.core.NodeAttributes;
import com.prosysopc.ua.stack.core.NodeClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A node of an address space: its attributes and its references to other nodes. Setters and the
 * reference methods change the node as held here; writeAttribute writes to the server.
 */
public interface UaNode {

    NodeId getNodeId();

    NodeClass getNodeClass();

    UaAddressSpace getAddressSpace();

    QualifiedName getBrowseName();

    void setBrowseName(QualifiedName browseName);

    /**
     * @return the browse name with the index of the namespace URI in the address space
     */
    QualifiedName getQualifiedName(String namespaceUri, String name);

    LocalizedText getDisplayName();

    void setDisplayName(LocalizedText displayName);

    LocalizedText getDescription();

    void setDescription(LocalizedText description);

    AttributeWriteMask getWriteMask();

    void setWriteMask(AttributeWriteMask writeMask);

    AttributeWriteMask getUserWriteMask();

    void setUserWriteMask(AttributeWriteMask userWriteMask);

    boolean hasWriteAccess(UnsignedInteger attributeId);

    boolean hasUserWriteAccess(UnsignedInteger attributeId);

    NodeAttributes getAttributes();

    void setAttributes(NodeAttributes attributes);

    /**
     * @return the value of each attribute the node has, by attribute id
     */
    Map<UnsignedInteger, Object> getAttributesMap();

    UnsignedInteger[] getSupportedAttributes();

    boolean supportsAttribute(UnsignedInteger attributeId);

    DataValue readAttribute(UnsignedInteger attributeId);

    /**
     * Copies the attribute's value and status into the given data value.
     */
    void readAttribute(UnsignedInteger attributeId, DataValue dataValue, Locale locale);

    void setAttribute(UnsignedInteger attributeId, DataValue value);

    /**
     * Writes the attribute to the server and, when it was written, to this node.
     *
     * @return true if the value was written
     */
    boolean writeAttribute(UnsignedInteger attributeId, DataValue value) throws ServiceException, StatusException;

    UaReference[] getReferences();

    /**
     * @return the references of that type (exactly) in that direction
     */
    UaReference[] getReferences(NodeId referenceTypeId, boolean inverse);

    /**
     * @return the first reference of that type in that direction, or null
     */
    UaReference getReference(NodeId referenceTypeId, boolean inverse);

    /**
     * @return the forward references of the given types (of all types if none is given)
     */
    UaReference[] getForwardReferences(NodeId... referenceTypeIds);

    /**
     * @return the inverse references of the given types (of all types if none is given)
     */
    UaReference[] getInverseReferences(NodeId... referenceTypeIds);

    void setReferences(UaReference[] references);

    UaReference addReference(ExpandedNodeId targetId, NodeId referenceTypeId, boolean inverse);

    UaReference addReference(NodeId targetId, NodeId referenceTypeId, boolean inverse);

    UaReference addReference(UaNode target, NodeId referenceTypeId, boolean inverse);

    /**
     * @return the reference removed, or null if the node had none such
     */
    UaReference deleteReference(ExpandedNodeId targetId, NodeId referenceTypeId, boolean inverse);

    UaReference deleteReference(NodeId targetId, NodeId referenceTypeId, boolean inverse);

    UaReference deleteReference(UaNode target, NodeId referenceTypeId, boolean inverse);

    UaReference deleteReference(UaReference reference);

    /**
     * What a node is made from: its address space, id, attributes (by attribute id) and
     * references.
     */
    final class Parameters {

        private final UaAddressSpace m_AddressSpace;
        private final NodeId m_NodeId;
        private final Map<UnsignedInteger, DataValue> m_Attributes;
        private final List<UaReference> m_References;

        public Parameters(UaAddressSpace addressSpace, NodeId nodeId, Map<UnsignedInteger, DataValue> attributes,
            List<UaReference> references) {
            m_AddressSpace = addressSpace;
            m_NodeId = nodeId;
            m_Attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
            m_References = Collections.unmodifiableList(new ArrayList<>(references));
        }

        public UaAddressSpace getAddressSpace() {
            return m_AddressSpace;
        }

        public NodeId getNodeId() {
            return m_NodeId;
        }

        public Map<UnsignedInteger, DataValue> getAttributes() {
            return m_Attributes;
        }

        public List<UaReference> getReferences() {
            return m_References;
        }
    }
}
