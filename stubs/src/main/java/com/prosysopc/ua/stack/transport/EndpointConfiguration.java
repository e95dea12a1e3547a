// Stand-in for com.prosysopc.ua.stack.transport.EndpointConfiguration of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport;

/**
 * Encoding limits of a client's connection. The defaults are the usual OPC UA stack defaults:
 * messages up to 4 MiB, byte strings up to 1 MiB.
 */
public class EndpointConfiguration {

    private volatile int m_MaxMessageSize = 4 * 1024 * 1024;
    private volatile int m_MaxByteStringLength = 1024 * 1024;

    public int getMaxMessageSize() {
        return m_MaxMessageSize;
    }

    public void setMaxMessageSize(int maxMessageSize) {
        m_MaxMessageSize = maxMessageSize;
    }

    public int getMaxByteStringLength() {
        return m_MaxByteStringLength;
    }

    public void setMaxByteStringLength(int maxByteStringLength) {
        m_MaxByteStringLength = maxByteStringLength;
    }
}
