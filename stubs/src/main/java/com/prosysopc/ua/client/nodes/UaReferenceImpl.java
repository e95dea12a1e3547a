// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): a reference of a node
// that a client read from its server.
package com.prosysopc.ua.client.nodes;

import com.prosysopc.ua.nodes.UaReference;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import java.util.Objects;

/**
 * A reference of a given type to (or, if inverse, from) a target node.
 */
public class UaReferenceImpl implements UaReference {

    private final NodeId m_ReferenceTypeId;
    private final ExpandedNodeId m_TargetId;
    private final boolean m_Inverse;
    private final QualifiedName m_TargetBrowseName;

    public UaReferenceImpl(NodeId referenceTypeId, ExpandedNodeId targetId, boolean inverse) {
        this(referenceTypeId, targetId, inverse, null);
    }

    /**
     * @param targetBrowseName the browse name of the target as the server gave it when browsing, or
     *     null
     */
    public UaReferenceImpl(NodeId referenceTypeId, ExpandedNodeId targetId, boolean inverse, QualifiedName targetBrowseName) {
        m_ReferenceTypeId = referenceTypeId;
        m_TargetId = targetId;
        m_Inverse = inverse;
        m_TargetBrowseName = targetBrowseName;
    }

    /**
     * @return the browse name of the target, or null if not known
     */
    public QualifiedName getTargetBrowseName() {
        return m_TargetBrowseName;
    }

    @Override
    public NodeId getReferenceTypeId() {
        return m_ReferenceTypeId;
    }

    @Override
    public ExpandedNodeId getTargetId() {
        return m_TargetId;
    }

    @Override
    public boolean isInverse() {
        return m_Inverse;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UaReferenceImpl && Objects.equals(((UaReferenceImpl) obj).m_ReferenceTypeId, m_ReferenceTypeId)
            && Objects.equals(((UaReferenceImpl) obj).m_TargetId, m_TargetId) && ((UaReferenceImpl) obj).m_Inverse == m_Inverse;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_ReferenceTypeId, m_TargetId, m_Inverse);
    }

    @Override
    public String toString() {
        return (m_Inverse ? "<-" : "->") + m_ReferenceTypeId + " " + m_TargetId;
    }
}
