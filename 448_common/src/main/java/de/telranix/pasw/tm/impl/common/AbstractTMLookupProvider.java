/*
 * Base for time-management lookup providers: create returns a lookup whose only content is this
 * provider, and the after-creation callback does nothing unless a subclass overrides it.
 */
package de.telranix.pasw.tm.impl.common;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Lookup provider basis for the implementation of {@link ITimeManagementLookupProvider}.
 */
public abstract class AbstractTMLookupProvider implements ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider {

  @Override
  public Lookup create() {
    return Lookups.fixed(this);
  }

  @Override
  public void afterTimeManagementCreated(ITimeManagement aTimeManagement) {
  }

}
