/*
 * Keeps two bidirectional maps: node id to reference browse path, and reference browse path to
 * browse path. They are filled by the two put overloads, and the getters return the live maps.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;

public class ReferenceLookupCacheObject {

    private final BiMap<NodeId, String> m_NodeIdToReferenceBrowsePath;
    private final BiMap<String, String> m_ReferenceBrowsePathToBrowsePath;

    public ReferenceLookupCacheObject() {
        m_NodeIdToReferenceBrowsePath = HashBiMap.create();
        m_ReferenceBrowsePathToBrowsePath = HashBiMap.create();
    }

    public BiMap<NodeId, String> getNodeIdToReferenceBrowsePathMap() {
        return m_NodeIdToReferenceBrowsePath;
    }

    public BiMap<String, String> getReferenceBrowsePathToBrowsePathMap() {
        return m_ReferenceBrowsePathToBrowsePath;
    }

    /**
     * A Guava BiMap rejects, with IllegalArgumentException, a value already bound to a different
     * key, so each reference browse path can belong to one node id only.
     */
    public void put(final NodeId nodeId, final String referenceBrowsePath) {
        m_NodeIdToReferenceBrowsePath.put(nodeId, referenceBrowsePath);
    }

    /**
     * The same rule holds here: one browse path can be reached from only one reference browse
     * path.
     */
    public void put(final String referenceBrowsePath, final String browsePath) {
        m_ReferenceBrowsePathToBrowsePath.put(referenceBrowsePath, browsePath);
    }
}
