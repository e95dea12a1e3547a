// Stand-in for com.prosysopc.ua.stack.transport.SecureChannel of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport;

/**
 * The secure channel of a client's connection.
 */
public final class SecureChannel {

    private final long m_SecureChannelId;

    public SecureChannel(long secureChannelId) {
        m_SecureChannelId = secureChannelId;
    }

    /**
     * @return the id the server gave the channel
     */
    public long getSecureChannelId() {
        return m_SecureChannelId;
    }
}
