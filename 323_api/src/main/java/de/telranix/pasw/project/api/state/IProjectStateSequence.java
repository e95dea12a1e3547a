/*
 * Describes a sequence of project states that is advanced one step at a time and watched through
 * property change listeners.
 */
package de.telranix.pasw.project.api.state;

import java.beans.PropertyChangeListener;

public interface IProjectStateSequence
{
	ProjectState getState();

	void advanceState();
	
	boolean isFinalState();
	
	void addPropertyChangeListener(PropertyChangeListener listener);
	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * These variants register or remove a listener for one named property only.
	 */
	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
