/*
 * Keeps one shared Float-array OPC value per ValueType and counts its users.
 * getOrCreateOpcArrayValue creates the value on the first request and increments its count on
 * every call. releaseOpcArrayValue decrements the count through the base of a referencing value
 * and removes the entry at zero. Both methods lock the map, so counting and removal stay in step.
 */
package de.telranix.pasw.device.umg801.connection.opc.arrayvalues;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ArrayValuesMapping
{
	private final Map<ValueType, IOpcValueReferenceCounting<Float[]>> m_HarmonicArrayValues;

	public ArrayValuesMapping()
	{
		m_HarmonicArrayValues = new HashMap<>();
	}

	public IOpcValueReferenceCounting<Float[]> getOrCreateOpcArrayValue(final ValueType arrayValue, final INodeIdSupplier nodeIdSupplier) throws IOException
	{
		synchronized (m_HarmonicArrayValues)
		{
			IOpcValueReferenceCounting<Float[]> opcArrayValue = m_HarmonicArrayValues.get(arrayValue);
			if (opcArrayValue == null)
			{
				// The supplier is asked only when no entry exists; if it throws IOException,
				// nothing is stored and no count changes.
				final NodeId nodeId = nodeIdSupplier.getNodeId(arrayValue);
				opcArrayValue = new OpcValueArrayBaseValue(arrayValue, nodeId);
				m_HarmonicArrayValues.put(arrayValue, opcArrayValue);
			}
			opcArrayValue.incrementRefCounter();
			return opcArrayValue;
		}
	}

	public void releaseOpcArrayValue(final IOpcValue<Float> opcValue)
	{
		synchronized (m_HarmonicArrayValues)
		{
			// Any value that does not implement IOpcValueReferencing is ignored, so all counts
			// stay unchanged.
			if (opcValue instanceof IOpcValueReferencing)
			{
				final IOpcValueReferenceCounting baseValue = ((IOpcValueReferencing)opcValue).getBaseValue();
				final int newRefCount = baseValue.decrementRefCounter();
				if (newRefCount == 0)
				{
					m_HarmonicArrayValues.remove(baseValue.getValueType());
				}
			}
		}
	}
}
