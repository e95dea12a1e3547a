// Stand-in for com.prosysopc.ua.UaAddress of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

/**
 * The address of an OPC UA server: protocol, host, port and an optional server name (the path),
 * e.g. opc.tcp://192.168.1.10:4840/UMG.
 */
public final class UaAddress {

    private final UaApplication.Protocol m_Protocol;
    private final URI m_Uri;
    private final String m_ServerName;

    public UaAddress(UaApplication.Protocol protocol, String host, int port) throws URISyntaxException {
        this(protocol, host, port, null);
    }

    public UaAddress(UaApplication.Protocol protocol, String host, int port, String serverName)
        throws URISyntaxException {
        m_Protocol = Objects.requireNonNull(protocol, "protocol");
        if (host == null || host.isEmpty() || port < 0 || port > 0xFFFF) {
            throw new URISyntaxException(String.valueOf(host) + ":" + port, "Invalid host or port");
        }
        m_ServerName = serverName == null || serverName.isEmpty() ? null : serverName;
        m_Uri = new URI(protocol.getScheme() + "://" + host + ":" + port + (m_ServerName == null ? "" : "/" + m_ServerName));
        if (m_Uri.getHost() == null) {
            throw new URISyntaxException(m_Uri.toString(), "Invalid host name");
        }
    }

    /**
     * @throws IllegalArgumentException if protocol, host or port do not give a valid address
     */
    public static UaAddress fromComponents(UaApplication.Protocol protocol, String host, int port) {
        return fromComponents(protocol, host, port, null);
    }

    /**
     * @throws IllegalArgumentException if protocol, host or port do not give a valid address
     */
    public static UaAddress fromComponents(UaApplication.Protocol protocol, String host, int port, String serverName) {
        try {
            return new UaAddress(protocol, host, port, serverName);
        } catch (URISyntaxException | NullPointerException e) {
            throw new IllegalArgumentException("Invalid OPC UA address: " + e.getMessage(), e);
        }
    }

    public UaApplication.Protocol getProtocol() {
        return m_Protocol;
    }

    public String getHost() {
        return m_Uri.getHost();
    }

    public int getPort() {
        return m_Uri.getPort();
    }

    /**
     * @return the server name (path without the leading slash), or null
     */
    public String getServerName() {
        return m_ServerName;
    }

    public URI getAddress() {
        return m_Uri;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UaAddress && ((UaAddress) obj).m_Uri.equals(m_Uri);
    }

    @Override
    public int hashCode() {
        return m_Uri.hashCode();
    }

    @Override
    public String toString() {
        return m_Uri.toString();
    }
}
