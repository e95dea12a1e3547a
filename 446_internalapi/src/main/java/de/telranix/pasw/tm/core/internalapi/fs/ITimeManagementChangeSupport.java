/*
 * Lets property change listeners be registered and removed, and names four string keys for group
 * and config IDs.
 */
package de.telranix.pasw.tm.core.internalapi.fs;

import java.beans.PropertyChangeListener;

public interface ITimeManagementChangeSupport {
	
	/**
	 * Each constant's value equals its own field name.
	 */
	public static final String TI_GROUP_ID = "TI_GROUP_ID";
	
	public static final String TP_GROUP_ID = "TP_GROUP_ID";
	
	public static final String TI_CONFIG_ID = "TI_CONFIG_ID";
	
	public static final String TP_CONFIG_ID = "TP_CONFIG_ID";
	
	void addPropertyChangeListener(PropertyChangeListener listener);
	
	void removePropertyChangeListener(PropertyChangeListener listener);

}
