// Stand-in for com.prosysopc.ua.stack.builtintypes.ExpandedNodeId of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

public class ExpandedNodeId {

    private final NodeId m_NodeId;

    public ExpandedNodeId(NodeId nodeId) {
        m_NodeId = Objects.requireNonNull(nodeId);
    }

    public int getNamespaceIndex() {
        return m_NodeId.getNamespaceIndex();
    }

    public Object getValue() {
        return m_NodeId.getValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExpandedNodeId && ((ExpandedNodeId) obj).m_NodeId.equals(m_NodeId);
    }

    @Override
    public int hashCode() {
        return m_NodeId.hashCode();
    }

    @Override
    public String toString() {
        return m_NodeId.toString();
    }
}
