// Stand-in for com.prosysopc.ua.stack.transport.security.SecurityMode of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport.security;

import com.prosysopc.ua.stack.core.MessageSecurityMode;

import java.util.Objects;

/**
 * The security of a connection: a security policy with a message security mode.
 */
public final class SecurityMode {

    /** No security: policy None, messages neither signed nor encrypted. */
    public static final SecurityMode NONE = new SecurityMode(SecurityPolicy.NONE, MessageSecurityMode.None);

    private final SecurityPolicy m_SecurityPolicy;
    private final MessageSecurityMode m_MessageSecurityMode;

    public SecurityMode(SecurityPolicy securityPolicy, MessageSecurityMode messageSecurityMode) {
        m_SecurityPolicy = Objects.requireNonNull(securityPolicy);
        m_MessageSecurityMode = Objects.requireNonNull(messageSecurityMode);
    }

    public SecurityPolicy getSecurityPolicy() {
        return m_SecurityPolicy;
    }

    public MessageSecurityMode getMessageSecurityMode() {
        return m_MessageSecurityMode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SecurityMode && ((SecurityMode) obj).m_SecurityPolicy == m_SecurityPolicy
            && ((SecurityMode) obj).m_MessageSecurityMode == m_MessageSecurityMode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_SecurityPolicy, m_MessageSecurityMode);
    }

    @Override
    public String toString() {
        return "[" + m_SecurityPolicy + "," + m_MessageSecurityMode + "]";
    }
}
