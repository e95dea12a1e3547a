package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Special counter for ValueType.
 *
 */
public class ValueTypeRefCounter {
	
	private final Map<ValueType, Integer> m_ValueReferenceCounter = new ConcurrentHashMap<>();	
	

	/**
	 * vType is increased by one for the counter.
	 * @param vType ValueType
	 * @return Integer
	 */
	public Integer increaseValueRefCount(final ValueType vType) {
		// A type not yet present starts at 1.
		return m_ValueReferenceCounter.compute(vType, (t, u) -> 
			Optional.ofNullable(u).map(val -> val.intValue() + 1).orElse(1));
	}	
	
	/**
	 * Decrease the vType by one in the counter.
	 * @param vType ValueType
	 * @return Integer
	 */
	public Integer decreaseValueRefCount(final ValueType vType) {
		// Returning null removes the key, so the keys are exactly the types with a positive count.
		// E.g. a count of 2 gives 1; a count of 1 gives null, and the type is gone.
		return m_ValueReferenceCounter.compute(vType, (t, u) -> 
			Optional.ofNullable(u).map(value -> value.intValue() - 1)
			.filter(value -> value.intValue() > 0).orElse(null));
	}
	
	/**
	 * Return the keys of the counter.
	 * @return Set&lt;ValueType&gt;
	 */
	public Set<ValueType> getKeySet() {
		// This is a live read-only view that follows later count changes.
		return Collections.unmodifiableSet(m_ValueReferenceCounter.keySet());
	}	

}
