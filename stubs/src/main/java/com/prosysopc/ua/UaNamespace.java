// Stand-in for com.prosysopc.ua.UaNamespace of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import java.util.Objects;

/**
 * A namespace named by its URI, independent of the index a server gives it.
 */
public final class UaNamespace {

    private final String m_Uri;

    private UaNamespace(String uri) {
        m_Uri = Objects.requireNonNull(uri);
    }

    public static UaNamespace from(String uri) {
        return new UaNamespace(uri);
    }

    public String getUri() {
        return m_Uri;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UaNamespace && ((UaNamespace) obj).m_Uri.equals(m_Uri);
    }

    @Override
    public int hashCode() {
        return m_Uri.hashCode();
    }

    @Override
    public String toString() {
        return m_Uri;
    }
}
