package de.telranix.pasw.security.spi;

import com.google.common.collect.Multimap;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.Set;

/**
 * Runtime permission set, resolution of descriptor class names, and default role setup. In
 * getDefaultRolesAndPermissions one role name maps to every permission name it holds, so a single
 * role key can carry several permissions.
 */
public interface ISecurityPermissions
{
	/**
	 * Only runtime permissions are controlled by this module so every system
	 * must know what permissions are available. In SecurityPermissions the
	 * {@link IPermissionDescriptor} are used to create the list of the
	 * permissions and to export a description of the permissions as the
	 * localizedMesssage for UI elements.
	 *
	 * @return the set of {@link IPermissionDescriptor}.
	 */
	public Set<? extends IPermissionDescriptor> getRuntimePermissions();


	/**
	 * For resolving a permission descriptor class name like
	 * "de.telranix.pasw....."
	 *
	 * @param diffClassName
	 * @return Set with permission description
	 */
	public Set<? extends IPermissionDescriptor> resolvePermission(String diffClassName);


	/**
	 * Method is to get a map of default roles with default permissions. Each
	 * default role has a key with <role_name, permission_name> to show the
	 * binding to the permission in the key. This map is a multimap from the
	 * guava lib to prevent duplicated values.
	 *
	 * @return Multimap with default roles and permissions
	 */
	public Multimap<String, String> getDefaultRolesAndPermissions();
}
