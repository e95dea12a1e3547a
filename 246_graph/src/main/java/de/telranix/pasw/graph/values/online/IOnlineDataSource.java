package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * IOnlineDataSource.
 *
 */
public interface IOnlineDataSource {

	/**
	 * {@link IOnlineDataService#getStartTime()}
	 * 
	 * @return long
	 */
	public long getStartTime();

	/**
	 * {@link IOnlineDataService#getEndTime()}
	 * 
	 * @return long
	 */
	public long getEndTime();	

	/**
	 * @param valueType ValueType
	 * @return float
	 * @see IOnlineDataService#getValue(ValueType)
	 */
	public float getValue(final ValueType valueType);	

}
