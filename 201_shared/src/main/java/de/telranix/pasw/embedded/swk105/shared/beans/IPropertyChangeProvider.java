/*
 * Contract for an object that exposes a set of named properties, returns a property's value by
 * name, and lets listeners be added or removed either for every property or for one named
 * property.
 */
package de.telranix.pasw.embedded.swk105.shared.beans;

import java.beans.PropertyChangeListener;
import java.util.Set;

public interface IPropertyChangeProvider {
	
	Set<String> getProperties();
	
	Object getProperty(String property) throws UnsupportedPropertyException;
	
	void addPropertyChangeListener(PropertyChangeListener propertyChangeListener, boolean weak);
	
	/**
	 * Adds a listener for one named property only; the weak flag is passed through unchanged, and
	 * naming a property the provider lacks is declared to throw UnsupportedPropertyException.
	 */
	void addPropertyChangeListener(String property, PropertyChangeListener propertyChangeListener, boolean weak) throws UnsupportedPropertyException;
	
	void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);
	
	void removePropertyChangeListener(String property, PropertyChangeListener propertyChangeListener) throws UnsupportedPropertyException;
	
}
