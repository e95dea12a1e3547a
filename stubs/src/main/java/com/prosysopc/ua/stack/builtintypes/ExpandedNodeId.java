// Stand-in for com.prosysopc.ua.stack.builtintypes.ExpandedNodeId of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

/**
 * A node id whose namespace is given by its index or by its URI (then the index is 0). A
 * NamespaceTable turns it into a NodeId of the server's namespaces.
 */
public class ExpandedNodeId {

    private final String m_NamespaceUri;
    private final NodeId m_NodeId;

    public ExpandedNodeId(NodeId nodeId) {
        m_NamespaceUri = null;
        m_NodeId = Objects.requireNonNull(nodeId);
    }

    public ExpandedNodeId(String namespaceUri, Object value) {
        m_NamespaceUri = namespaceUri;
        m_NodeId = new NodeId(0, value);
    }

    public int getNamespaceIndex() {
        return m_NodeId.getNamespaceIndex();
    }

    /**
     * @return the namespace URI, or null when the namespace is given by its index
     */
    public String getNamespaceUri() {
        return m_NamespaceUri;
    }

    public Object getValue() {
        return m_NodeId.getValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExpandedNodeId && ((ExpandedNodeId) obj).m_NodeId.equals(m_NodeId)
            && Objects.equals(((ExpandedNodeId) obj).m_NamespaceUri, m_NamespaceUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_NamespaceUri, m_NodeId);
    }

    @Override
    public String toString() {
        if (m_NamespaceUri == null) {
            return m_NodeId.toString();
        }
        return "nsu=" + m_NamespaceUri + ";" + NodeId.idTypePrefix(getValue()) + "=" + getValue();
    }
}
