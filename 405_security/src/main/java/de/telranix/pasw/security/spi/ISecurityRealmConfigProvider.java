package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.SecurityRealmException;

import java.beans.PropertyChangeListener;

/**
 * The ISecurityRealmConfigProvider class is to load data for a realm
 * configuration. Means it loads the config or stores the new configuration.
 */
public interface ISecurityRealmConfigProvider
{
	/**
	 * There are only single-argument listener methods here, so listeners must compare the event's
	 * property name with PROP_CONFIG themselves to tell configuration changes apart from other
	 * events.
	 */
	public static final String PROP_CONFIG = "config";


	/**
	 * This method tries to load the configuration.
	 *
	 * @return The current loaded configuration otherwise an exception
	 * SecurityRealmException is thrown.
	 * @throws SecurityRealmException
	 */
	IRealmConfiguration load() throws SecurityRealmException;


	/**
	 * This method stores the given RealmConfiguration and overwrites the
	 * existing one if it is existent.
	 *
	 * @param config The configuration to be stored.
	 * @throws SecurityRealmException
	 */
	void store(IRealmConfiguration config) throws SecurityRealmException;


	/**
	 * Returns the current IRealmConfiguration which is loaded. Usually this is
	 * the configuration which was stored before by the ISecurityConfigProvider.
	 *
	 * @return The current loaded IRealmConfiguration.
	 */
	IRealmConfiguration getCurrent();


	/**
	 * This listener receives every property event of the provider, with no filtering by name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);


	public void removePropertyChangeListener(PropertyChangeListener listener);
}
