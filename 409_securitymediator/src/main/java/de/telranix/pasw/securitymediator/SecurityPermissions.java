/*
 * Answers permission queries from the descriptors declared by the IPermissionProvider services in
 * the default lookup. getRuntimePermissions merges the descriptors of all providers into one set.
 * getDefaultRolesAndPermissions maps each default role to its permissions and rejects any obsolete
 * role name. resolvePermission tests a permission string against every runtime descriptor with
 * Shiro wildcard implication, in a project-scoped form and a global one.
 */
package de.telranix.pasw.securitymediator;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.security.spi.ISecurityPermissions;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;
import de.telranix.pasw.securitycommon.permission.DefaultRoleWithPermissions;
import de.telranix.pasw.securitycommon.rolemigration.IUserRoleReducer;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.shiro.authz.permission.WildcardPermission;
import org.openide.util.Lookup;

public class SecurityPermissions implements ISecurityPermissions {

	@Override
	public Set<? extends IPermissionDescriptor> getRuntimePermissions() {
		// Built fresh on each call, so providers added or removed at runtime are seen; descriptors
		// that are equal collapse into one.
		HashSet<IPermissionDescriptor> all = new HashSet();
		Collection<? extends IPermissionProvider> lookupAll = org.openide.util.Lookup.getDefault().lookupAll(IPermissionProvider.class);
		for (IPermissionProvider iPermissionProvider : lookupAll) {
			all.addAll(iPermissionProvider.getPermissions());
		}
		return all;
	}

	@Override
	public Multimap<String, String> getDefaultRolesAndPermissions() {
		// A HashMultimap stores each role-permission pair once, even if several default roles list
		// it again.
		Multimap<String, String> multimap = HashMultimap.create();
		EnumSet.allOf(DefaultRoleWithPermissions.class)
				.stream()
				.forEach(item -> multimap.putAll(item.getRoleName(), item.getPermissions()));

		IUserRoleReducer userRoleReducer = org.openide.util.Lookup.getDefault().lookup(IUserRoleReducer.class);
		// Fails the whole call with the reducer's warning text as soon as an obsolete role is
		// still among the default role names.
		userRoleReducer.getObsoleteRoles()
				.stream()
				.forEach(or -> {
					if (multimap.containsKey(or)) {
						throw new IllegalArgumentException(userRoleReducer.getWarningMessage(or));
					}
				});
		return multimap;
	}

	/**
	 * Checks if the given permission is contained within one of the runtime
	 * permissions.
	 * <p>
	 * Current check wildcard permissions. within one of the runtime
	 * permissions.
	 *
	 * @param permission the permission to check
	 * @return list of permissions that implies the given permission, or empty
	 * list
	 */
	@Override
	public Set<? extends IPermissionDescriptor> resolvePermission(String permission) {
		Set<IPermissionDescriptor> ret = new HashSet();
		Set<? extends IPermissionDescriptor> runtimePermissions = getRuntimePermissions();
		for (IPermissionDescriptor iPermissionDescriptor : runtimePermissions) {

			// The project form is tried first, and continue keeps a descriptor from being tested,
			// or added, a second time.
			if (isProjectPermission(iPermissionDescriptor, permission)) {
				ret.add(iPermissionDescriptor);
				continue;
			}

			if (isGlobalPermission(iPermissionDescriptor, permission)) {
				ret.add(iPermissionDescriptor);
			}
		}
		return ret;
	}

	private static boolean isProjectPermission(IPermissionDescriptor iPermissionDescriptor, String permission) {
		// For "PROJECTS:p1:doc:read" group 2 is "doc:read": the lazy first group ends at the first
		// colon after the prefix. Strings without the prefix, or descriptors that are not project
		// descriptors, give false.
		Pattern compile = Pattern.compile("PROJECTS:(.*?):(.*)");
		Matcher matcher = compile.matcher(permission);
		boolean ret = false;
		if (iPermissionDescriptor instanceof IProjectPermissionDescriptor && matcher.matches()) {

			String perm = matcher.group(2);
			ret = isGlobalPermission(iPermissionDescriptor, perm);
		}
		return ret;
	}

	private static boolean isGlobalPermission(IPermissionDescriptor iPermissionDescriptor, String permission) {
		WildcardPermission wildCardFromDbPermission = new WildcardPermission(permission);
		WildcardPermission wildCardFromDescription = new WildcardPermission(iPermissionDescriptor.getPermission());
		// The queried string must imply the descriptor: the query "doc:*" implies a descriptor
		// "doc:read", but the query "doc:read" does not imply "doc:*".
		return wildCardFromDbPermission.implies(wildCardFromDescription);
	}
}
