/*
 * Immutable holder for a value read over OPC UA, together with its NodeId and the path string that
 * getName returns.
 */
package de.telranix.pasw.device.core.service.api.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;

public class OpcValue<T> implements IOpcValue<T> {

    private final String m_OpcPath;
    private final NodeId m_NodeId;
    private final T m_Value;

    public OpcValue(final String opcPath, final NodeId nodeId, final T value) {
        m_OpcPath = opcPath;
        m_NodeId = nodeId;
        m_Value = value;
    }

    @Override
    public NodeId getNodeId() {
        return m_NodeId;
    }

    @Override
    public T getValue() {
        return m_Value;
    }

    @Override
    public String getName() {
        return m_OpcPath;
    }
}
