/*
 * Holds the latest Float array read for one ValueType and NodeId, acts as its own value setter,
 * and counts its users atomically for ArrayValuesMapping.
 */
package de.telranix.pasw.device.umg801.connection.opc.arrayvalues;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.concurrent.atomic.AtomicInteger;

public class OpcValueArrayBaseValue implements
		IOpcValueReferenceCounting<Float[]>, IOpcValueSetter {
	private final AtomicInteger m_RefCounter = new AtomicInteger();

	private final ValueType m_ValueType;
	private final NodeId m_NodeId;
	private Float[] m_Value;

	public OpcValueArrayBaseValue(final ValueType valueType, final NodeId nodeId) {
		m_ValueType = valueType;
		m_NodeId = nodeId;
	}

	@Override
	public IOpcValueSetter getValueSetter() {
		return this;
	}

	@Override
	public ValueType getValueType() {
		return m_ValueType;
	}

	@Override
	public NodeId getNodeId() {
		return m_NodeId;
	}

	@Override
	public Float[] getValue() {
		return m_Value;
	}

	public void setValue(final Variant value) {
		// The cast expects the variant to carry a Float[]; any other payload raises
		// ClassCastException and keeps the previous array.
		m_Value = (Float[]) value.getValue();
	}

	@Override
	public String getName() {
		return m_ValueType.getName();
	}

	@Override
	public void incrementRefCounter() {
		m_RefCounter.incrementAndGet();
	}

	@Override
	public int decrementRefCounter() {
		int refCount = m_RefCounter.decrementAndGet();
		// The check runs only when assertions are enabled, otherwise a negative count is returned
		// as it is; starting at zero, one increment then one decrement returns 0.
		assert (refCount >= 0) : "RefCounter must not be smaller than 0";
		return refCount;
	}
}
