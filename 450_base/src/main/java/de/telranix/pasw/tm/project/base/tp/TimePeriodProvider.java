/*
 * Binds the generic AbstractTMDetailsProvider to the time-period config, group info, config group,
 * details and details-factory types, and exposes the result as an ITimePeriodProvider. The private
 * constructor leaves the nested Factory as the only way to get an instance, and the NetBeans
 * lookup registers that Factory as an ITimeManagementLookupProviderFactory service.
 */
package de.telranix.pasw.tm.project.base.tp;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.tp.ITimePeriodDetailsFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPConfigGroup;
import de.telranix.pasw.tm.project.base.AbstractTMDetailsProvider;

public final class TimePeriodProvider extends
    AbstractTMDetailsProvider<ITimePeriodConfig, IGroupInfo, TPConfigGroup, ITimePeriodDetails, ITimePeriodDetailsFactory> implements
    ITimePeriodProvider {

  private TimePeriodProvider() {
    // The three class tokens carry the runtime types that generic erasure hides from the base
    // class.
    super(TPConfigGroup.class, ITimePeriodDetailsFactory.class, ITimePeriodConfig.class);
  }

  @ServiceProvider(service = ITimeManagementLookupProviderFactory.class)
  public static class Factory implements ITimeManagementLookupProviderFactory {
    @Override
    public ITimeManagementLookupProvider create() {
      // Every create call returns a fresh instance.
      return new TimePeriodProvider();
    }
  }
}
