package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

public interface ISubject
{
	/**
	 * Property name for user changes; pass it to the two-argument listener methods.
	 */
	public static final String PROP_USER = "PROP_USER";


	/**
	 * Returns the principal belonging to the Subject.
	 *
	 * @return Principal of the current Subject
	 */
	Object getPrincipal();


	/**
	 * Checking if the Subject has the permission or not.
	 *
	 * @param permission IPermissionDescriptor which should be tested
	 * @return true, if the IPermissionDescriptor is permitted
	 */
	boolean isPermitted(IPermissionDescriptor permission);


	/**
	 * Checks if a bunch of IPermissionDescriptor are permitted.
	 *
	 * @param permissions IPermissionDescriptor vararg
	 * @return true, if ALL IPermissionDescriptor are permitted, otherwise false
	 */
	boolean isPermittedAll(IPermissionDescriptor... permissions);


	/**
	 * Checks if a IPermissionDescriptor is permitted and otherwise throws an
	 * exception.
	 *
	 * @param permission the permission to be checked
	 * @throws AuthorizationException
	 */
	void checkPermission(IPermissionDescriptor permission) throws AuthorizationException;


	/**
	 * Checks if multiple IPermissionDescriptors are permitted and otherwise
	 * throws an exception.
	 *
	 * @param permissions permission vararg with permissions
	 * @throws AuthorizationException
	 */
	void checkPermissions(IPermissionDescriptor... permissions) throws AuthorizationException;


	/**
	 * Method to check if the user has a role.
	 *
	 * @param role role to be checked for
	 * @return true if the user has the role false if not
	 */
	boolean hasRole(String role);


	/**
	 * checks multiple {@link String}s if the are roles assigned to the Subject
	 *
	 * @param roles list of role names to be checked
	 * @return a boolean array
	 */
	boolean[] hasRoles(List<String> roles);


	/**
	 * Returns one boolean for the whole collection, unlike hasRoles, which returns an array.
	 */
	boolean hasAllRoles(Collection<String> roles);


	/**
	 * Throws AuthorizationException instead of returning false; this is the role counterpart of
	 * checkPermission.
	 */
	void checkRole(String role) throws AuthorizationException;


	/**
	 * Collection form of the varargs overload below. Both throw AuthorizationException rather than
	 * return a result.
	 */
	void checkRoles(Collection<String> roles) throws AuthorizationException;


	void checkRoles(String... roles) throws AuthorizationException;


	/**
	 * Listeners added without a name receive every event; the named variants take a name such as
	 * PROP_USER.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);


	public void removePropertyChangeListener(PropertyChangeListener listener);


	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);


	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
