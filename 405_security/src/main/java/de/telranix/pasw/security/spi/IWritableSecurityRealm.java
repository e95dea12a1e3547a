package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

/**
 * Write operations only; all reads stay on ISecurityRealm, including the getUser and getRole
 * overloads.
 */
public interface IWritableSecurityRealm
{
	/**
	 * Add a non existing user.
	 *
	 * @param user
	 * @throws SecurityRealmException
	 */
	public void addUser(IUser user) throws SecurityRealmException;


	/**
	 * Role counterpart of addUser and addPermission; failures surface as SecurityRealmException.
	 */
	public void addRole(IRole role) throws SecurityRealmException;


	/**
	 * Add a non existing permission. Checks if the permission exists and if not
	 * the permission is added.
	 *
	 * @param newPermission
	 * @throws SecurityRealmException
	 */
	public void addPermission(IPermission newPermission) throws SecurityRealmException;


	/**
	 * Save the already existing user. Checks if the user does exist and if the
	 * user does exist it saved, otherwise a security Exception is thrown.
	 *
	 * @param existingUser
	 * @throws SecurityRealmException is thrown if the user does not exist in
	 * the
	 * database.
	 */
	public void saveUser(IUser existingUser) throws SecurityRealmException;


	/**
	 * Role counterpart of saveUser and savePermission, which throw when the entry does not already
	 * exist.
	 */
	public void saveRole(IRole role) throws SecurityRealmException;


	/**
	 * Save the already existing permission. This means to check if the
	 * permission exist and when does exist it is saved.
	 *
	 * @param existingPermission
	 * @throws SecurityRealmException is thrown if the permission does not exist
	 * in the database.
	 */
	public void savePermission(IPermission existingPermission) throws SecurityRealmException;


	/**
	 * Each delete reports failure as SecurityRealmException rather than by a return value.
	 */
	public void deleteUser(IUser user) throws SecurityRealmException;


	public void deleteRole(IRole role) throws SecurityRealmException;


	public void deletePermission(IPermission permission) throws SecurityRealmException;


	/**
	 * Write counterpart of ISecurityRealm.getProperty, which returns an Optional for absent keys.
	 */
	public void setProperty(String name, String value) throws SecurityRealmException;
}
