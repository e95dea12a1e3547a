/*
 * Holds the latest Float array for one value type and node, acts as its own value setter, and
 * counts how many holders share it through ArrayValuesMapping.
 */
package de.telranix.pasw.device.umg801.opcconnection.arrayvalues;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.concurrent.atomic.AtomicInteger;

public class OpcValueArrayBaseValue implements IOpcValueReferenceCounting<Float[]>, IOpcValueSetter
{
	/**
	 * Number of current holders; ArrayValuesMapping removes this object from its map once
	 * decrementRefCounter reaches zero.
	 */
	private final AtomicInteger m_RefCounter = new AtomicInteger();
	private final ValueType m_ValueType;
	private final NodeId m_NodeId;
	private Float[] m_Value;


	public OpcValueArrayBaseValue(ValueType valueType, NodeId nodeId)
	{
		m_ValueType = valueType;
		m_NodeId = nodeId;
	}


	@Override
	public IOpcValueSetter getValueSetter()
	{
		return this;
	}


	@Override
	public ValueType getValueType()
	{
		return m_ValueType;
	}


	@Override
	public NodeId getNodeId()
	{
		return m_NodeId;
	}


	@Override
	public Float[] getValue()
	{
		return m_Value;
	}


	public void setValue(Variant value)
	{
		// The variant must carry a Float[]; any other payload makes the cast throw
		// ClassCastException.
		m_Value = (Float[]) value.getValue();
	}


	public String getName()
	{
		return m_ValueType.getName();
	}


	@Override
	public void incrementRefCounter()
	{
		m_RefCounter.incrementAndGet();
	}


	@Override
	public int decrementRefCounter()
	{
		int refCount = m_RefCounter.decrementAndGet();
		// Checked only when the JVM runs with assertions enabled.
		assert refCount >= 0 : "RefCounter must not be smaller than 0";
		return refCount;
	}

}
