// Stand-in for com.prosysopc.ua.nodes.UaReference of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;

/**
 * A reference of a node to another node.
 */
public interface UaReference {

    NodeId getReferenceTypeId();

    /**
     * @return the node the reference points to (seen from the node that holds it)
     */
    ExpandedNodeId getTargetId();

    /**
     * @return true if the reference points from the target to the node that holds it
     */
    boolean isInverse();
}
