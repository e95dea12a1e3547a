package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;

/**
 * Source of online value changes that listeners can observe by property name
 * (e.g. "IValueList.Size").
 *
 */
public interface IOnlineChangeSource {

	/**
	 * @param name property name
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(final String name, final PropertyChangeListener listener);

	/**
	 * @param name property name
	 * @param listener PropertyChangeListener
	 */
	public void removePropertyChangeListener(final String name, final PropertyChangeListener listener);

	/**
	 * @param valueType ValueType
	 * @return the current online value
	 */
	public float getValue(final ValueType valueType);
}
