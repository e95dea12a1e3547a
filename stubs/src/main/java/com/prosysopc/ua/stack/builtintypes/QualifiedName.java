// Stand-in for com.prosysopc.ua.stack.builtintypes.QualifiedName of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

public class QualifiedName {

    private final int m_NamespaceIndex;
    private final String m_Name;

    public QualifiedName(int namespaceIndex, String name) {
        m_NamespaceIndex = namespaceIndex;
        m_Name = name;
    }

    public int getNamespaceIndex() {
        return m_NamespaceIndex;
    }

    public String getName() {
        return m_Name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof QualifiedName && ((QualifiedName) obj).m_NamespaceIndex == m_NamespaceIndex
            && Objects.equals(((QualifiedName) obj).m_Name, m_Name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_NamespaceIndex, m_Name);
    }

    @Override
    public String toString() {
        return m_NamespaceIndex + ":" + m_Name;
    }
}
