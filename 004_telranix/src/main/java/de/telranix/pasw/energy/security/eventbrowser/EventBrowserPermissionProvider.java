/*
 * Publishes the event browser permissions as an IPermissionProvider service through the NetBeans
 * lookup. Callers querying that service receive every EventBrowserPermission constant.
 */
package de.telranix.pasw.energy.security.eventbrowser;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Types of permissions supported by a EventBrowser.
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class EventBrowserPermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions () {
		final HashSet<IPermissionDescriptor> all = new HashSet<>();
		// A new HashSet is built on each call, so a caller that changes the returned set leaves
		// later results untouched.
		all.addAll (Arrays.asList (EventBrowserPermission.values ()));
		return all;
	}

}
