package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * IOnlineValueTarget.
 *
 */
public interface IOnlineValueTarget {
	
	/**
	 * Update the value with the new data.
	 * @param onlineDataSource IOnlineDataSource
	 */
	public void updateValue(final IOnlineDataSource onlineDataSource);
	
	/**
	 * Return a set of registered target value types.
	 * @return Set
	 */
	public Set<ValueType> getValueTypes();	

}
