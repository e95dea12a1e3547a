package de.telranix.pasw.security.spi;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface ISecurityLog
{
	/**
	 * These are property names for the listener methods. Passing one to the two-argument variants
	 * filters events to the list or to single entries.
	 */
	public final static String PROP_SEC_LOG_LIST = "SEC_LOG_LIST";
	public final static String PROP_SEC_LOG = "SEC_LOG";


	/**
	 * Accepts any IJanSecLog, so JanSecurityException and its subclasses can be logged directly.
	 */
	void log(IJanSecLog ex);


	/**
	 * Get the current exception buffer
	 *
	 * @return the list containing all exceptions in the buffer memory
	 */
	List<IJanSecLog> getExceptionLog();


	void addPropertyChangeListener(PropertyChangeListener listener);


	void removePropertyChangeListener(PropertyChangeListener listener);


	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);


	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
