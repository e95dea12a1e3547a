package de.telranix.pasw.device.umg801.opcconnection.arrayvalues;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ArrayValuesMapping
{
	/**
	 * Shared base values keyed by value type. The map itself is the lock for every lookup, insert
	 * and removal, so counting and removal never interleave.
	 */
	private final Map<ValueType, IOpcValueReferenceCounting<Float[]>> m_HarmonicArrayValues = new HashMap<>();
	
	
	public ArrayValuesMapping()
	{
	}


	/**
	* Get or create a new IOpcValueReferencing of type "Float[]" array. 
	* The method will also increment the reference counter for the
	* {@link IOpcValueReferenceCounting}
	* 
	* @param arrayValue
	*            the ValueType must supply a NodeId for the array value
	* @param nodeIdSupplier
	*            the supplier for the NodeId, the function will be only called, if a new {@link IOpcValueReferenceCounting}
	*            need to be created.
	* @return the newly created or existing IOpcValueReferencing with an incremented reference counter.
	* @throws IOException
	*             thrown, if the NodeId can for this array value cannot be resolved
	*/

	public IOpcValueReferenceCounting<Float[]> getOrCreateOpcArrayValue(ValueType arrayValue, INodeIdSupplier nodeIdSupplier)
			throws IOException
	{
		synchronized(m_HarmonicArrayValues)
		{
			IOpcValueReferenceCounting<Float[]> opcArrayValue = m_HarmonicArrayValues.get(arrayValue);
			if (opcArrayValue == null)
			{
				// The supplier is called under the lock and only when no entry exists. If it
				// throws, nothing is inserted and no counter changes.
				NodeId nodeId = nodeIdSupplier.getNodeId(arrayValue);
				opcArrayValue = new OpcValueArrayBaseValue(arrayValue, nodeId);
				m_HarmonicArrayValues.put(arrayValue, opcArrayValue);
			}
			// Both new and existing entries are incremented, so each caller holds one reference
			// and must release it exactly once.
			opcArrayValue.incrementRefCounter();
			return opcArrayValue;
		}
	}


	public void releaseOpcArrayValue(IOpcValue<Float> opcValue)
	{
		synchronized(m_HarmonicArrayValues)
		{
			// Values that do not implement IOpcValueReferencing are ignored. When the count
			// reaches zero the entry is dropped, and the next get resolves the NodeId again.
			if (opcValue instanceof IOpcValueReferencing)
			{
				IOpcValueReferenceCounting baseValue = ((IOpcValueReferencing) opcValue).getBaseValue();
				int newRefCount = baseValue.decrementRefCounter();
				if (newRefCount == 0)
				{
					m_HarmonicArrayValues.remove(baseValue.getValueType());
				}
			}
		}
	}

}
