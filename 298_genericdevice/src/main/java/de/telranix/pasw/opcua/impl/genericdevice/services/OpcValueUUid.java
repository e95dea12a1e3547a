/*
 * Holds the node ID and the latest float reading for one item UUID and serves as its own value
 * setter, so a batch read writes directly into the object later read back. The value stays NaN
 * until a numeric variant arrives.
 */
package de.telranix.pasw.opcua.impl.genericdevice.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;

public class OpcValueUUid implements IOpcValue<Float>, IOpcValueSetter {

    private final String m_UUid;
    private final NodeId m_NodeId;
    private float m_Value = Float.NaN;

    public OpcValueUUid(String uuid, NodeId nodeId) {
        this.m_UUid = uuid;
        this.m_NodeId = nodeId;

    }

    @Override
    public IOpcValueSetter getValueSetter() {
        return this;
    }

    public String getUUid() {
        return m_UUid;
    }

    @Override
    public NodeId getNodeId() {
        return m_NodeId;
    }

    @Override
    public Float getValue() {
        return m_Value;
    }

    /**
     * A non-numeric variant throws ClassCastException and leaves the previous value unchanged.
     */
    public void setValue(Variant value) {
        if (value.isNumber()) {
            m_Value = value.floatValue();
        } else {
            throw new ClassCastException("OPC Value is not a number");
        }
    }

    @Override
    public String getName() {
        return this.m_UUid;
    }
}
