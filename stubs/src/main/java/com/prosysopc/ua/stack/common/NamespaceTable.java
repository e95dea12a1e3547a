// Stand-in for com.prosysopc.ua.stack.common.NamespaceTable of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.common;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.StatusCode;

import java.util.Arrays;

/**
 * The namespace URIs of a server by their index (index 0 is the OPC UA namespace).
 */
public class NamespaceTable {

    /** Bad_NodeIdUnknown. */
    private static final long BAD_NODE_ID_UNKNOWN = 0x80340000L;

    private volatile String[] m_Uris;

    public NamespaceTable() {
        m_Uris = new String[] {"http://opcfoundation.org/UA/"};
    }

    /**
     * Replaces the table by the server's NamespaceArray.
     */
    public void setNamespaceArray(String[] uris) {
        m_Uris = uris.clone();
    }

    /**
     * @return the index of the URI, or -1 if the table does not hold it
     */
    public int getIndex(String namespaceUri) {
        return Arrays.asList(m_Uris).indexOf(namespaceUri);
    }

    /**
     * @return the URI at the index, or null
     */
    public String getUri(int index) {
        String[] uris = m_Uris;
        return index >= 0 && index < uris.length ? uris[index] : null;
    }

    /**
     * @throws ServiceResultException if the node id names a namespace URI that the table does not
     *     hold
     */
    public NodeId toNodeId(ExpandedNodeId expandedNodeId) throws ServiceResultException {
        if (expandedNodeId == null) {
            return null;
        }
        if (expandedNodeId.getNamespaceUri() == null) {
            return new NodeId(expandedNodeId.getNamespaceIndex(), expandedNodeId.getValue());
        }
        int index = getIndex(expandedNodeId.getNamespaceUri());
        if (index < 0) {
            throw new ServiceResultException(StatusCode.valueOf(BAD_NODE_ID_UNKNOWN),
                "Namespace not in the table: " + expandedNodeId.getNamespaceUri());
        }
        return new NodeId(index, expandedNodeId.getValue());
    }

    /**
     * @return true if both ids name the same node; false also when the expanded id's namespace is
     *     not in the table
     */
    public boolean nodeIdEquals(NodeId nodeId, ExpandedNodeId expandedNodeId) {
        try {
            return nodeId != null && nodeId.equals(toNodeId(expandedNodeId));
        } catch (ServiceResultException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(m_Uris);
    }
}
