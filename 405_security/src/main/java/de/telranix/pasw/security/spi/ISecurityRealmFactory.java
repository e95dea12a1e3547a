package de.telranix.pasw.security.spi;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.security.exceptions.JanSecurityException;

import java.util.Collection;

/**
 * createRealm takes CREATE_DB (true) or ASK_FOR_CREATING_DB (false), so a plain boolean literal
 * carries the same meaning. connectRealm reports failure by returning null while createRealm
 * throws, so callers need both kinds of check. The create and connect item sets are separate
 * collections.
 */
public interface ISecurityRealmFactory
{
	/**
	 * Set for createRealm that the db should be created
	 */
	public static final boolean CREATE_DB = true;
	/**
	 * Set for createRealm that if the db does not exist the user should be
	 * asked.
	 */
	public static final boolean ASK_FOR_CREATING_DB = false;


	/**
	 * get the name of the factory
	 *
	 * @return the name of the factory
	 */
	public String getName();


	/**
	 * get the display name of the factory
	 *
	 * @return the display name of the factory
	 */
	public String getDisplayName();


	/**
	 * Get all IConfigurationItems necessary for creating a new IRealmConfiguration
	 *
	 * @return all IConfigurationItems necessary for creating an IRealmConfiguration
	 */
	Collection<IConfigurationItem> getIConfigurationItemsCreate();


	/**
	 * Get all IConfigurationItems necessary for retrieving an IRealmConfiguration
	 *
	 * @return all IConfigurationItems necessary for retrieving an IRealmConfiguration
	 */
	Collection<IConfigurationItem> getIConfigurationItemsConnect();


	/**
	 * connect to an already existing realm
	 *
	 * @param config the configuration data for the realm
	 * @return the Realm or null
	 */
	ISecurityRealm connectRealm(IRealmConfiguration config);


	/**
	 * create and connect a realm
	 *
	 * @param config the configuration data for the realm
	 * @param createDb Is this set to {@link #CREATE_DB}, then the
	 * implementation should create a DB, if it does not exist If its set to
	 * {@link #ASK_FOR_CREATING_DB}, then the user should be asked, if he wants
	 * to create the DB. Some implementations can directly connect to an
	 * existing DB.
	 * @throws JanSecurityException is thrown if a failure occurs during
	 * creation
	 */
	void createRealm(IRealmConfiguration config, boolean createDb) throws JanSecurityException;
}
