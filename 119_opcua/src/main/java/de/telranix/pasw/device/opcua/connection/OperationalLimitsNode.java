/*
 * Implements OperationLimitsType with only two pieces of state, a node id and one limit value,
 * which every per-operation limit getter returns. The setters ignore their arguments, and each
 * getter for a limit's property node returns null. The general UaNode members return null, false
 * or an empty array, except getNodeId. A caller can therefore read a uniform limit for reads,
 * writes, browses, history access, method calls and monitored items. It cannot browse, change or
 * attach anything to the node.
 */
package de.telranix.pasw.device.opcua.connection;

import com.prosysopc.ua.UaAddressSpace;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaReference;
import com.prosysopc.ua.nodes.UaType;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.core.AttributeWriteMask;
import com.prosysopc.ua.stack.core.EventNotifierType;
import com.prosysopc.ua.stack.core.NodeAttributes;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.types.opcua.OperationLimitsType;

import java.util.Locale;
import java.util.Map;

/**
 * Minimal OperationLimitsType node that reports the same limit for every operation.
 */
public class OperationalLimitsNode implements OperationLimitsType {

    /**
     * Returned by getNodeId. getBrowseName, getDisplayName and getNodeClass all return null, so
     * this id is the only way callers can tell this node apart from another.
     */
    private final NodeId m_NodeId;
    /**
     * One shared value behind every per-operation limit getter. It is final and the setters are
     * empty, so the limits set at construction never change.
     */
    private final UnsignedInteger m_Limits;

    /**
     * The int is converted once here. For example, new OperationalLimitsNode(id, 1000) makes
     * getMaxNodesPerRead(), getMaxNodesPerBrowse() and getMaxMonitoredItemsPerCall() all return
     * 1000, as the same UnsignedInteger instance.
     */
    public OperationalLimitsNode(NodeId nodeId, int limits) {
        m_NodeId = nodeId;
        m_Limits = UnsignedInteger.valueOf(limits);
    }

    /**
     * Every getter for a limit's property node returns null instead of a UaProperty. The limits
     * can be read only through the value getters, so callers that take the property node must
     * check it for null.
     */
    @Override
    public UaProperty getMaxNodesPerReadNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerRead() {
        return m_Limits;
    }

    /**
     * Every limit setter discards its argument. After setMaxNodesPerRead(5), getMaxNodesPerRead()
     * still returns the constructor value.
     */
    @Override
    public void setMaxNodesPerRead(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerHistoryReadDataNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerHistoryReadData() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerHistoryReadData(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerHistoryReadEventsNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerHistoryReadEvents() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerHistoryReadEvents(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerWriteNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerWrite() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerWrite(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerHistoryUpdateDataNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerHistoryUpdateData() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerHistoryUpdateData(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerHistoryUpdateEventsNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerHistoryUpdateEvents() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerHistoryUpdateEvents(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerMethodCallNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerMethodCall() {
        // The method-call limit is the same number as the read and write limits, because every
        // operation shares m_Limits.
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerMethodCall(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerBrowseNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerBrowse() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerBrowse(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerRegisterNodesNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerRegisterNodes() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerRegisterNodes(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerTranslateBrowsePathsToNodeIdsNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerTranslateBrowsePathsToNodeIds() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerTranslateBrowsePathsToNodeIds(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxNodesPerNodeManagementNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxNodesPerNodeManagement() {
        return m_Limits;
    }

    @Override
    public void setMaxNodesPerNodeManagement(UnsignedInteger value) {
    }

    @Override
    public UaProperty getMaxMonitoredItemsPerCallNode() {
        return null;
    }

    @Override
    public UnsignedInteger getMaxMonitoredItemsPerCall() {
        // Monitored items per call are bounded by the same value as node counts. A single
        // constructor argument therefore caps subscriptions too.
        return m_Limits;
    }

    @Override
    public void setMaxMonitoredItemsPerCall(UnsignedInteger value) {
    }

    /**
     * Ignores the method id and the arguments and returns an empty array rather than null. Callers
     * iterating the output arguments see zero results instead of failing.
     */
    @Override
    public Object[] callMethod(NodeId methodId, Object... inputArguments) {
        return new Object[]{};
    }

    @Override
    public EventNotifierType getEventNotifier() {
        return null;
    }

    @Override
    public UaProperty getIcon() {
        return null;
    }

    @Override
    public void setEventNotifier(EventNotifierType eventNotifier) {
    }

    @Override
    public void setIcon(UaProperty icon) {
    }

    @Override
    public QualifiedName getQualifiedName(String namespaceUri, String name) {
        // Returns null for any namespace URI and name, so no qualified name can be built through
        // this node.
        return null;
    }

    @Override
    public UaType getTypeDefinition() {
        return null;
    }

    @Override
    public ExpandedNodeId getTypeDefinitionId() {
        return null;
    }

    @Override
    public void setTypeDefinition(UaType typeDefinition) {
    }

    @Override
    public void setTypeDefinitionId(ExpandedNodeId typeDefinitionId) {
    }

    @Override
    public void setTypeDefinitionId(NodeId typeDefinitionId) {
    }

    /**
     * Returns null and records nothing. Consistent with this, getComponents and getReferences keep
     * returning empty arrays after any add or delete call.
     */
    @Override
    public UaReference addComponent(UaNode component) {
        return null;
    }

    @Override
    public UaReference addProperty(UaProperty property) {
        return null;
    }

    @Override
    public UaReference addReference(ExpandedNodeId targetId, NodeId referenceTypeId, boolean inverse) {
        return null;
    }

    @Override
    public UaReference addReference(NodeId targetId, NodeId referenceTypeId, boolean inverse) {
        return null;
    }

    @Override
    public UaReference addReference(UaNode target, NodeId referenceTypeId, boolean inverse) {
        return null;
    }

    @Override
    public UaReference deleteReference(ExpandedNodeId targetId, NodeId referenceTypeId, boolean inverse) {
        return null;
    }

    @Override
    public UaReference deleteReference(NodeId targetId, NodeId referenceTypeId, boolean inverse) {
        return null;
    }

    @Override
    public UaReference deleteReference(UaNode target, NodeId referenceTypeId, boolean inverse) {
        return null;
    }

    @Override
    public UaReference deleteReference(UaReference reference) {
        return null;
    }

    @Override
    public UaAddressSpace getAddressSpace() {
        return null;
    }

    @Override
    public NodeAttributes getAttributes() {
        return null;
    }

    @Override
    public QualifiedName getBrowseName() {
        return null;
    }

    @Override
    public UaNode getComponent(QualifiedName browseName) {
        return null;
    }

    @Override
    public UaNode[] getComponents() {
        // The multi-valued getters return empty arrays, while the single-item lookups
        // (getComponent, getMethod, getProperty, getReference) return null. Loops over results
        // work unchanged, but single lookups need a null check.
        return new UaNode[]{};
    }

    @Override
    public LocalizedText getDescription() {
        return null;
    }

    @Override
    public LocalizedText getDisplayName() {
        return null;
    }

    @Override
    public UaReference[] getForwardReferences(NodeId... referenceTypeIds) {
        return new UaReference[]{};
    }

    @Override
    public UaReference[] getInverseReferences(NodeId... referenceTypeIds) {
        return new UaReference[]{};
    }

    @Override
    public UaMethod getMethod(QualifiedName browseName) throws ClassCastException {
        return null;
    }

    @Override
    public NodeClass getNodeClass() {
        return null;
    }

    /**
     * The only UaNode member backed by state. It returns exactly the id passed to the constructor.
     */
    @Override
    public NodeId getNodeId() {
        return m_NodeId;
    }

    @Override
    public UaProperty getNodeVersion() {
        return null;
    }

    @Override
    public UaProperty[] getProperties() {
        return new UaProperty[]{};
    }

    @Override
    public UaProperty getProperty(QualifiedName browseName) {
        return null;
    }

    @Override
    public UaReference getReference(NodeId referenceTypeId, boolean inverse) {
        return null;
    }

    @Override
    public UaReference[] getReferences() {
        return new UaReference[]{};
    }

    @Override
    public UaReference[] getReferences(NodeId referenceTypeId, boolean inverse) {
        return new UaReference[]{};
    }

    @Override
    public UnsignedInteger[] getSupportedAttributes() {
        // An empty list of supported attributes, matching supportsAttribute, which returns false
        // for every attribute id.
        return new UnsignedInteger[]{};
    }

    @Override
    public AttributeWriteMask getUserWriteMask() {
        return null;
    }

    @Override
    public AttributeWriteMask getWriteMask() {
        return null;
    }

    @Override
    public boolean hasUserWriteAccess(UnsignedInteger attributeId) {
        // Reports no user write access for any attribute id, in line with writeAttribute always
        // returning false.
        return false;
    }

    @Override
    public boolean hasWriteAccess(UnsignedInteger attributeId) {
        return false;
    }

    @Override
    public DataValue readAttribute(UnsignedInteger attributeId) {
        // Returns null for every attribute id. The overload below that takes a DataValue leaves
        // the passed DataValue untouched.
        return null;
    }

    @Override
    public void readAttribute(UnsignedInteger attributeId, DataValue dataValue, Locale locale) {
    }

    @Override
    public UaNode removeComponent(UaNode component) {
        return null;
    }

    @Override
    public UaProperty removeProperty(QualifiedName browseName) {
        return null;
    }

    /**
     * setAttribute, setAttributes and the name, description, reference and write-mask setters
     * below all discard their arguments, so the node's attributes stay null.
     */
    @Override
    public void setAttribute(UnsignedInteger attributeId, DataValue value) {
    }

    @Override
    public void setAttributes(NodeAttributes attributes) {
    }

    @Override
    public void setBrowseName(QualifiedName browseName) {
    }

    @Override
    public void setDescription(LocalizedText description) {
    }

    @Override
    public void setDisplayName(LocalizedText displayName) {
    }

    @Override
    public void setReferences(UaReference[] references) {
    }

    @Override
    public void setUserWriteMask(AttributeWriteMask userWriteMask) {
    }

    @Override
    public void setWriteMask(AttributeWriteMask writeMask) {
    }

    @Override
    public boolean supportsAttribute(UnsignedInteger attributeId) {
        return false;
    }

    @Override
    public boolean writeAttribute(UnsignedInteger attributeId, DataValue value) {
        return false;
    }

    @Override
    public Map<UnsignedInteger, Object> getAttributesMap() {
        // Returns null rather than an empty map, unlike the array-returning getters, so callers
        // must check before iterating.
        return null;
    }

    @Override
    public UaProperty getNodeVersionNode() {
        // Null, like getNodeVersion, because the node carries no version property.
        return null;
    }
}
