// Stand-in for com.prosysopc.ua.client.NodeCache of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.client;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The nodes a client's address space has read from the server, by node id.
 */
public class NodeCache {

    private final Map<NodeId, UaNode> m_Nodes = new ConcurrentHashMap<>();

    /**
     * @return the cached node, or null (the server is not asked)
     */
    public UaNode getNode(NodeId nodeId) {
        return m_Nodes.get(nodeId);
    }

    void put(UaNode node) {
        m_Nodes.put(node.getNodeId(), node);
    }

    public void clear() {
        m_Nodes.clear();
    }
}
