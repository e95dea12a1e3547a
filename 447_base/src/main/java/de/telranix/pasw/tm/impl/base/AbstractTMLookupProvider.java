/*
 * Base for time-management lookup providers: create() exposes the provider itself through a fixed
 * Lookup, and afterTimeManagementCreated is an empty hook that subclasses may override.
 */
package de.telranix.pasw.tm.impl.base;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public abstract class AbstractTMLookupProvider implements ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider
{
	@Override
	public Lookup create()
	{
		return Lookups.fixed(this);
	}

	@Override
	public void afterTimeManagementCreated( ITimeManagement tm )
	{
	}
}
