package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * The {@link ISecurityRealm} is designed this way that only one single object
 * exists for acessing all users, roles and permissions.
 */
public interface ISecurityRealm
{
	/**
	 * domain separator
	 */
	public static final String DOMAIN_SEPARATOR = "@";
	/**
	 * Property names for the two-argument listener methods; each names the realm data an event
	 * concerns.
	 */
	public static final String PROP_USERS = "prop_users";
	public static final String PROP_ROLES = "prop_roles";
	public static final String PROP_PERMISSIONS = "prop_permissions";
	public static final String PROP_NAME = "prop_name";
	public static final String PROP_UUID = "prop_uuid";
	public static final String PROP_PROPERTY = "prop_property";
	public static final String KEY_MODIFICATION_COUNTER = "key_modification_counter";

	/**
	 * Returns FAILED, NEWER_FORMAT or OK. NEWER_FORMAT is a separate outcome from FAILED, so
	 * callers that test only for OK treat both alike.
	 */
	RealmState checkRealm();


	/**
	 * Mirrors IHashToolProvider: getHashAlgorithm, hashPassword and checkPassword have the same
	 * signatures there.
	 */
	String getHashAlgorithm();


	/**
	 * Returns a lookup for the current ISecurityRealm. This is necessary to
	 * make the Role-PermissionManager functioned and to have a base class for
	 * logging methods. To communicate with the PermissionManager make sure to
	 * set the IUserContext in this lookup.
	 * <p>
	 * Only the {@link de.telranix.pasw.security.provider.SecurityProvider } may
	 * set this.
	 *
	 * @return a lookup for this current realm.
	 */
	Lookup getLookup();


	/**
	 * The signature matches IHashToolProvider.hashPassword, whose documented layout is index 0 the
	 * hash and index 1 the salt.
	 */
	byte[][] hashPassword(String password);


	/**
	 * Pass the hash and the salt from the same hashPassword result; a salt from another call
	 * yields a different hash.
	 */
	boolean checkPassword(String password, byte[] hash, byte[] salt);


	/**
	 * Get a user belonging to a certain user name.
	 *
	 * @param userName
	 * @return the user belonging to a name.
	 * @throws SecurityRealmException is thrown when a unexpected error occurs.
	 */
	public IUser getUser(String userName) throws SecurityRealmException;


	/**
	 * Get a user of a refence. This is necessary because the editor
	 * UserDetailsTopComponent keeps a reference of the user beneath editing and
	 * only if the reference is the same he should zet the fields of the user
	 * this is because if two different users are open in the editor, the
	 * changes on one user only should be saved on saving.
	 *
	 * @param user
	 * @return a new reference belonging to the current reference
	 * @throws SecurityRealmException
	 */
	public IUser getUser(IUser user) throws SecurityRealmException;


	/**
	 * Lookup by numeric id, next to the overloads by name and by IUser reference. All of them
	 * throw SecurityRealmException on failure.
	 */
	public IUser getUser(long userId) throws SecurityRealmException;


	/**
	 * Get all users currently saved in this ISecurityRealm.
	 *
	 * @throws SecurityRealmException is thrown when a unexpected error occurs
	 * and no
	 * @return all saved users
	 */
	public Collection<IUser> getUsers() throws SecurityRealmException;


	/**
	 * Get a role belonging to a reference.
	 *
	 * @param role
	 * @return the current role
	 * @throws SecurityRealmException is thrown when a unexpected error occurs.
	 */
	public IRole getRole(IRole role) throws SecurityRealmException;


	/**
	 * Takes a numeric id, despite the parameter name rolename, like the userId overload of
	 * getUser.
	 */
	public IRole getRole(long rolename) throws SecurityRealmException;


	/**
	 * Get all roles as list for this ISecurityRealm.
	 *
	 * @return a list of saved roles.
	 * @throws SecurityRealmException is thrown when a unexpected error occurs
	 * and no
	 */
	public Collection<IRole> getRoles() throws SecurityRealmException;


	/**
	 * Get all roles in a collection belonging to the given user's
	 * {@link IUser} object. <br>
	 * <i> NOTE: Getting a different role object for an user is advised because
	 * the returned Collection will not be linked to an other data source. That
	 * means when there will be a change the user must be updated as
	 * {@link IUser}
	 * </i> Construction is done due performance reasons.
	 *
	 * @param user object as reference
	 * @return all
	 * @throws SecurityRealmException if no roles are found.
	 */
	public Collection<IRole> getRolesForUser(IUser user) throws SecurityRealmException;


	/**
	 * Get the permission belonging to a name.
	 *
	 * @param permName key
	 * @return the permission belonging to the key
	 * @throws SecurityRealmException is thrown when a unexpected error occurs.
	 */
	public IPermission getPermission(IPermission permName) throws SecurityRealmException;


	/**
	 * permNameId is a long id, not a permission name.
	 */
	public IPermission getPermission(long permNameId) throws SecurityRealmException;


	/**
	 * Get all Permissions as {@link List} for this {@link ISecurityRealm}.
	 *
	 * @return a list of {@link IPermission} objects.
	 * @throws SecurityRealmException is thrown when a unexpected error occurs
	 * and no
	 */
	public Collection<IPermission> getPermissions() throws SecurityRealmException;


	/**
	 * Get all permissions belonging to the given {@link IRole}.
	 *
	 * @param role a {@link IRole} as a reference for which the permissions
	 * should be given.
	 * @return a collection with all {@link IPermission} objects.
	 * @throws SecurityRealmException is thrown when a unexpected error occurs
	 * and no
	 */
	public Collection<IPermission> getPermissionsForRole(IRole role) throws SecurityRealmException;


	/**
	 * Get a Property with a certain key.
	 *
	 * @param key
	 * @return a {@link String} optional.
	 * @throws SecurityRealmException is thrown when a unexpected error occurs
	 * and no
	 */
	public Optional<String> getProperty(String key) throws SecurityRealmException;


	/**
	 * Returns a boxed Long; unboxing throws a NullPointerException if an implementation returns
	 * null.
	 */
	public Long getGlobalModificationCounter() throws SecurityRealmException;


	/**
	 * Get the current UUID of the ISecurityRealm.
	 *
	 * @return
	 */
	public String getUUID();


	/**
	 * Get the name of this {@link ISecurityRealm}
	 *
	 * @return name of realm
	 */
	public String getName();


	/**
	 * Listeners added without a name receive all the PROP_ events above; the named variants take
	 * one of those names.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);


	public void removePropertyChangeListener(PropertyChangeListener listener);


	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);


	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);


	public static enum RealmState
	{
		/**
		 * Declared in the order FAILED, NEWER_FORMAT, OK; any ordinal or compareTo check depends
		 * on that order.
		 */
		FAILED, NEWER_FORMAT, OK
	};

	/**
	 * Returns SupportedRealm.DEFAULT unless an implementation overrides it.
	 */
	public default SupportedRealm getActiveRealm()
	{
		return SupportedRealm.DEFAULT;
	}


	/**
	 * Returns null, not an empty string. Callers that join a user name and domain with
	 * DOMAIN_SEPARATOR must handle the no-domain case.
	 */
	public default String getDomain()
	{
		return null;
	}
}
