// Stand-in for com.prosysopc.ua.stack.core.BrowsePathTarget of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * A node that a browse path leads to; the remaining path index is the first element not followed
 * (0xFFFFFFFF when the whole path was followed).
 */
public class BrowsePathTarget {

    private final ExpandedNodeId m_TargetId;
    private final UnsignedInteger m_RemainingPathIndex;

    public BrowsePathTarget(ExpandedNodeId targetId, UnsignedInteger remainingPathIndex) {
        m_TargetId = targetId;
        m_RemainingPathIndex = remainingPathIndex;
    }

    public ExpandedNodeId getTargetId() {
        return m_TargetId;
    }

    public UnsignedInteger getRemainingPathIndex() {
        return m_RemainingPathIndex;
    }

    @Override
    public String toString() {
        return "BrowsePathTarget(" + m_TargetId + ", " + m_RemainingPathIndex + ")";
    }
}
