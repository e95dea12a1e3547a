// Stand-in for com.prosysopc.ua.stack.core.ReferenceDescription of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

public class ReferenceDescription {

    private final ExpandedNodeId m_NodeId;
    private final QualifiedName m_BrowseName;

    public ReferenceDescription(ExpandedNodeId nodeId, QualifiedName browseName) {
        m_NodeId = nodeId;
        m_BrowseName = browseName;
    }

    public ExpandedNodeId getNodeId() {
        return m_NodeId;
    }

    public QualifiedName getBrowseName() {
        return m_BrowseName;
    }

    @Override
    public String toString() {
        return m_BrowseName + " (" + m_NodeId + ")";
    }
}
