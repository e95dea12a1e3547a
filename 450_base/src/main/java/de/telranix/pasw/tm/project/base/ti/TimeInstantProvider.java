/*
 * Binds the generic AbstractTMDetailsProvider to the time-instant config, group info, config
 * group, details and details-factory types, and exposes the result as an ITimeInstantProvider. The
 * constructor is private, so instances come only from the nested Factory, which the NetBeans
 * lookup registers as an ITimeManagementLookupProviderFactory service.
 */
package de.telranix.pasw.tm.project.base.ti;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.ti.ITimeInstantDetailsFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;
import de.telranix.pasw.tm.project.base.AbstractTMDetailsProvider;

public final class TimeInstantProvider extends
    AbstractTMDetailsProvider<ITimeInstantConfig, IGroupInfo, TIConfigGroup, ITimeInstantDetails, ITimeInstantDetailsFactory> implements
    ITimeInstantProvider {

  private TimeInstantProvider() {
    // Class tokens give the base class the runtime types that the erased generic arguments cannot
    // supply.
    super(TIConfigGroup.class, ITimeInstantDetailsFactory.class, ITimeInstantConfig.class);
  }

  @ServiceProvider(service = ITimeManagementLookupProviderFactory.class)
  public static class Factory implements ITimeManagementLookupProviderFactory {
    @Override
    public ITimeManagementLookupProvider create() {
      // Each call builds a new provider, and nothing here caches it.
      return new TimeInstantProvider();
    }
  }
}
