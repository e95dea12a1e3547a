// Stand-in for com.prosysopc.ua.UaNodeId of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.common.NamespaceTable;
import com.prosysopc.ua.stack.common.ServiceResultException;

import java.util.Objects;

/**
 * A node id whose namespace is given by its URI, so it stays valid whatever index a server gives
 * that namespace. A NamespaceTable turns it into the NodeId of one server.
 */
public final class UaNodeId {

    /** The URI of namespace 0. */
    static final String OPC_UA_NAMESPACE = "http://opcfoundation.org/UA/";

    private final UaNamespace m_Namespace;
    private final NodeId m_Id;

    private UaNodeId(UaNamespace namespace, Object value) {
        m_Namespace = Objects.requireNonNull(namespace);
        m_Id = new NodeId(0, value);
    }

    public static UaNodeId numeric(UaNamespace namespace, long value) {
        return new UaNodeId(namespace, value);
    }

    /**
     * @param nodeId an id whose namespace is given by its URI, or one of namespace 0
     * @throws IllegalArgumentException if the namespace is given by another index, which no URI
     *     names without a server's table
     */
    public static UaNodeId fromLocal(ExpandedNodeId nodeId) {
        if (nodeId.getNamespaceUri() != null) {
            return new UaNodeId(UaNamespace.from(nodeId.getNamespaceUri()), nodeId.getValue());
        }
        if (nodeId.getNamespaceIndex() == 0) {
            return new UaNodeId(UaNamespace.from(OPC_UA_NAMESPACE), nodeId.getValue());
        }
        throw new IllegalArgumentException("No namespace URI for " + nodeId);
    }

    public UaNamespace getNamespace() {
        return m_Namespace;
    }

    public Object getValue() {
        return m_Id.getValue();
    }

    public ExpandedNodeId asExpandedNodeId() {
        return new ExpandedNodeId(m_Namespace.getUri(), getValue());
    }

    /**
     * @return the id in the namespaces of the table's server (namespace 0 needs no table)
     * @throws ServiceResultException if the table does not hold the namespace
     */
    public NodeId toNodeId(NamespaceTable namespaceTable) throws ServiceResultException {
        if (OPC_UA_NAMESPACE.equals(m_Namespace.getUri())) {
            return new NodeId(0, getValue());
        }
        return namespaceTable.toNodeId(asExpandedNodeId());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UaNodeId && ((UaNodeId) obj).m_Namespace.equals(m_Namespace) && ((UaNodeId) obj).m_Id.equals(m_Id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Namespace, m_Id);
    }

    @Override
    public String toString() {
        return asExpandedNodeId().toString();
    }
}
