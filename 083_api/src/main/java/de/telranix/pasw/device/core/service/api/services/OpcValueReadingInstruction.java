/*
 * Describes one OPC UA read by path and NodeId; read wraps a Variant's content into an OpcValue
 * carrying the same path and NodeId.
 */
package de.telranix.pasw.device.core.service.api.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

public class OpcValueReadingInstruction<T> implements IOpcValueReadingInstruction<T> {

    private final String m_OpcPath;
    private final NodeId m_NodeId;

    public OpcValueReadingInstruction(final String opcPath, final NodeId nodeId) {
        m_OpcPath = opcPath;
        m_NodeId = nodeId;
    }

    @Override
    public NodeId getNodeId() {
        return m_NodeId;
    }

    @Override
    public IOpcValue<T> read(final Variant value) {
        // The cast is unchecked, so a Variant holding another type only fails with
        // ClassCastException where the value is used as T.
        return new OpcValue<>(m_OpcPath, m_NodeId, (T) value.getValue());
    }

    @Override
    public String getName() {
        return m_OpcPath;
    }
}
