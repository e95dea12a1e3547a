// Stand-in for com.prosysopc.ua.stack.core.RelativePathElement of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * One step of a browse path: follow references of the given type (and its subtypes, if asked) in
 * the given direction to the node with the given browse name.
 */
public class RelativePathElement {

    private final NodeId m_ReferenceTypeId;
    private final Boolean m_IsInverse;
    private final Boolean m_IncludeSubtypes;
    private final QualifiedName m_TargetName;

    public RelativePathElement(NodeId referenceTypeId, Boolean isInverse, Boolean includeSubtypes, QualifiedName targetName) {
        m_ReferenceTypeId = referenceTypeId;
        m_IsInverse = isInverse;
        m_IncludeSubtypes = includeSubtypes;
        m_TargetName = targetName;
    }

    public NodeId getReferenceTypeId() {
        return m_ReferenceTypeId;
    }

    public Boolean getIsInverse() {
        return m_IsInverse;
    }

    public Boolean getIncludeSubtypes() {
        return m_IncludeSubtypes;
    }

    public QualifiedName getTargetName() {
        return m_TargetName;
    }

    @Override
    public String toString() {
        return (Boolean.TRUE.equals(m_IsInverse) ? "<" : "/") + m_TargetName;
    }
}
