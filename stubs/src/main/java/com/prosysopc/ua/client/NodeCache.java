// Stand-in for com.prosysopc.ua.client.NodeCache of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.client;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The nodes a client's address space has read from the server, by node id, and the nodes put
 * there permanently, which clear() keeps.
 */
public class NodeCache {

    private final Map<NodeId, UaNode> m_Nodes = new ConcurrentHashMap<>();
    private final Map<NodeId, UaNode> m_PermanentNodes = new ConcurrentHashMap<>();

    /**
     * @return the cached node, or null (the server is not asked)
     */
    public UaNode getNode(NodeId nodeId) {
        UaNode node = m_PermanentNodes.get(nodeId);
        return node != null ? node : m_Nodes.get(nodeId);
    }

    public boolean hasNode(NodeId nodeId) {
        return m_PermanentNodes.containsKey(nodeId) || m_Nodes.containsKey(nodeId);
    }

    /**
     * Puts a node that the address space gives instead of reading it from the server, until the
     * client is gone.
     */
    public void addPermanently(UaNode node) {
        m_PermanentNodes.put(node.getNodeId(), node);
    }

    void put(UaNode node) {
        m_Nodes.put(node.getNodeId(), node);
    }

    /**
     * Forgets the nodes read from the server.
     */
    public void clear() {
        m_Nodes.clear();
    }
}
