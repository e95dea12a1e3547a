// Stand-in for com.prosysopc.ua.stack.builtintypes.NodeId of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

public class NodeId {

    private final int m_NamespaceIndex;
    private final Object m_Value;

    public NodeId(int namespaceIndex, Object value) {
        m_NamespaceIndex = namespaceIndex;
        m_Value = Objects.requireNonNull(value);
    }

    public int getNamespaceIndex() {
        return m_NamespaceIndex;
    }

    public Object getValue() {
        return m_Value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NodeId && ((NodeId) obj).m_NamespaceIndex == m_NamespaceIndex
            && ((NodeId) obj).m_Value.equals(m_Value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_NamespaceIndex, m_Value);
    }

    @Override
    public String toString() {
        return "ns=" + m_NamespaceIndex + ";" + (m_Value instanceof Number ? "i=" : "s=") + m_Value;
    }
}
