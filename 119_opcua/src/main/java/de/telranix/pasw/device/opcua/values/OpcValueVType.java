/*
 * Holds one float reading for a node together with its OPC path, and acts as its own value setter,
 * so a reader can fill it and callers can read the result back through getValue.
 */
package de.telranix.pasw.device.opcua.values;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class OpcValueVType implements IOpcValue<Float>, IOpcValueSetter {

    private final ValueType m_ValueType;
    private final NodeId m_NodeId;
    private final String m_OpcPath;
    
    /**
     * Stays NaN until the first successful setValue.
     */
    private float m_Value = Float.NaN;

    public OpcValueVType(ValueType valueType, NodeId nodeId, String opcPath) {
        m_ValueType = valueType;
        m_NodeId = nodeId;
        m_OpcPath = opcPath;
    }

    @Override
    public IOpcValueSetter getValueSetter() {
        return this;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    @Override
    public NodeId getNodeId() {
        return m_NodeId;
    }

    @Override
    public Float getValue() {
        return m_Value;
    }

    @Override
    public void setValue(Variant value) {
        // A Boolean inside a numeric Variant becomes 1.0 for true and 0.0 for false, and other
        // numbers are narrowed with floatValue. A non-numeric Variant throws ClassCastException,
        // which OpcValueReader catches, so the old value stays.
        if (value.isNumber()) {
            if (value.getValue() instanceof java.lang.Boolean) {
                m_Value = !value.booleanValue() ? 0.0f : 1.0f;
            } else {
                m_Value = value.floatValue();
            }
        } else {
            throw new ClassCastException("OPC Value is not a number");
        }
    }

    @Override
    public String getName() {
        return m_OpcPath;
    }
}
