/*
 * Publishes every alarm permission by merging the constants of both alarm permission enums into
 * one new set on each call.
 */
package de.telranix.pasw.project.alarm.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AlarmPermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {
		// Enum constants compare by identity, so both UPDATE constants are kept, giving five
		// entries.
		HashSet<IPermissionDescriptor> all = new HashSet<>();
		all.addAll(Arrays.asList(AlarmSystemPermission.values()));
		all.addAll(Arrays.asList(AcknowledgePermission.values()));
		return all;
	}

}
