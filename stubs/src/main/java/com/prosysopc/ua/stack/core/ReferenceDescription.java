// Stand-in for com.prosysopc.ua.stack.core.ReferenceDescription of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * A reference found by browsing: its type and direction and the node it points to.
 */
public class ReferenceDescription {

    /**
     * The fields are final and there are no setters in this stub, unlike the SDK's generated
     * structure class, which also has setters and a no-argument constructor.
     */
    private final NodeId m_ReferenceTypeId;
    private final Boolean m_IsForward;
    private final ExpandedNodeId m_NodeId;
    private final QualifiedName m_BrowseName;
    private final LocalizedText m_DisplayName;
    private final NodeClass m_NodeClass;
    private final ExpandedNodeId m_TypeDefinition;

    public ReferenceDescription(ExpandedNodeId nodeId, QualifiedName browseName) {
        this(null, Boolean.TRUE, nodeId, browseName, null, null, null);
    }

    public ReferenceDescription(NodeId referenceTypeId, Boolean isForward, ExpandedNodeId nodeId, QualifiedName browseName,
        LocalizedText displayName, NodeClass nodeClass, ExpandedNodeId typeDefinition) {
        m_ReferenceTypeId = referenceTypeId;
        m_IsForward = isForward;
        m_NodeId = nodeId;
        m_BrowseName = browseName;
        m_DisplayName = displayName;
        m_NodeClass = nodeClass;
        m_TypeDefinition = typeDefinition;
    }

    public NodeId getReferenceTypeId() {
        return m_ReferenceTypeId;
    }

    public Boolean getIsForward() {
        return m_IsForward;
    }

    public ExpandedNodeId getNodeId() {
        return m_NodeId;
    }

    public QualifiedName getBrowseName() {
        return m_BrowseName;
    }

    public LocalizedText getDisplayName() {
        return m_DisplayName;
    }

    public NodeClass getNodeClass() {
        return m_NodeClass;
    }

    public ExpandedNodeId getTypeDefinition() {
        return m_TypeDefinition;
    }

    @Override
    public String toString() {
        return m_BrowseName + " (" + m_NodeId + ")";
    }
}
