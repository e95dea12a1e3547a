/*
 * Exposes one element of a Float array held by a shared, reference-counting base value. Node id
 * and value setter are delegated to that base, so every element of one array reports the same
 * node.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.device.umg801.opcconnection.arrayvalues.IOpcValueReferenceCounting;
import de.telranix.pasw.device.umg801.opcconnection.arrayvalues.IOpcValueReferencing;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * A single element of an array value read over OPC UA.
 */
public class OpcValueArrayValue implements IOpcValueReferencing<Float> {
    private final ValueType m_ValueType;
    private final IOpcValueReferenceCounting<Float[]> m_BaseValue;
    /**
     * Position in the base array; it is not checked against the array length.
     */
    private final int m_Index;

    public OpcValueArrayValue(final ValueType valueType, final IOpcValueReferenceCounting<Float[]> baseValue, final int index) {
        m_ValueType = valueType;
        m_BaseValue = baseValue;
        m_Index = index;
    }

    /**
     * Return the ValueSetter to set NodeIds if still needed.
     */
    @Override
    public IOpcValueSetter getValueSetter() {
        return m_BaseValue.getValueSetter();
    }

    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    @Override
    public IOpcValueReferenceCounting<Float[]> getBaseValue() {
        return m_BaseValue;
    }

    @Override
    public NodeId getNodeId() {
        return m_BaseValue.getNodeId();
    }

    @Override
    public Float getValue() {
        // Reads the current array from the base on every call, so the element follows updates to
        // the base. An index beyond the array length throws ArrayIndexOutOfBoundsException, and
        // the element itself may be null.
        return m_BaseValue.getValue()[m_Index];
    }

    public String getName() {
        return m_ValueType.getName();
    }
}
