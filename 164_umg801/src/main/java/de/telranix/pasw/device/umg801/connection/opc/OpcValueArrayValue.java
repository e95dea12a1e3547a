/*
 * Exposes one element of a shared Float array value as a value of its own. The node id and the
 * value setter are those of the base array value. Only the value type, the name taken from it, and
 * the index belong to this object.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.device.umg801.connection.opc.arrayvalues.IOpcValueReferenceCounting;
import de.telranix.pasw.device.umg801.connection.opc.arrayvalues.IOpcValueReferencing;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Represents one value in a OPC array. Allows reference counting with the array it self.
 */
public class OpcValueArrayValue implements IOpcValueReferencing<Float> {

	private final ValueType m_ValueType;
	private final IOpcValueReferenceCounting<Float[]> m_BaseValue;
	/**
	 * Zero-based position of this element within the base array.
	 */
	private final int m_Index;

	public OpcValueArrayValue(
		final ValueType valueType,
		final IOpcValueReferenceCounting<Float[]> baseValue,
		final int index
	) {
		m_ValueType = valueType;
		m_BaseValue = baseValue;
		m_Index = index;
	}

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
		// An index at or beyond the current array length yields NaN rather than an exception; for
		// example, index 3 on a three-element array gives NaN.
		if (m_BaseValue.getValue().length <= m_Index) {
			return Float.NaN;
		}
		return m_BaseValue.getValue()[m_Index];
	}

	@Override
	public String getName() {
		return m_ValueType.getName();
	}

}
