/*
 * Creates time instant details objects for config groups and supplies each with the time instant
 * accessor factory it finds in the time management lookup. The nested service provider creates
 * instances for the lookup. afterTimeManagementCreated must run before create, since until then
 * the stored accessor factory is null and would be passed on as such.
 */
package de.telranix.pasw.tm.impl.common.ti;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.ti.ITimeInstantDetailsFactory;
import de.telranix.pasw.tm.core.internalapi.ti.access.ITimeInstantAccessorFactory;
import de.telranix.pasw.tm.impl.base.AbstractTMLookupProvider;

/**
 *
 * Produces TimeInstant Details.
 *
 */
public class TimeInstantDetailsFactory extends AbstractTMLookupProvider implements ITimeInstantDetailsFactory
{
    
    /**
     * Filled once the time management exists; null before that.
     */
    private ITimeInstantAccessorFactory m_TimeInstantAccessorFactory;
    
    private TimeInstantDetailsFactory()
    {
        // not for external use
    }
    
    @Override
    public ITimeInstantDetails create(IConfigGroup<ITimeInstantConfig, IGroupInfo> configGroup)
    {
        return new TimeInstantDetails(configGroup,m_TimeInstantAccessorFactory);
    }
    
    @Override
    public void afterTimeManagementCreated(ITimeManagement tm)
    {
        // Fails hard with IllegalStateException when no accessor factory is registered, so a
        // misconfigured lookup stops setup instead of leaving a null factory.
        m_TimeInstantAccessorFactory=tm.lookup(ITimeInstantAccessorFactory.class)
                .orElseThrow(()->new IllegalStateException("ITimeInstantAccessorFactory MISSING in Lookup"));
        
    }
    @ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory.class)
    
    
    
    public static class Factory implements ITimeManagementLookupProviderFactory
    {
        @Override
        public ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider create()
        {
            // The private constructor is reachable here because this nested class is a member of
            // the outer class.
            return new TimeInstantDetailsFactory();
        }
    }
}
