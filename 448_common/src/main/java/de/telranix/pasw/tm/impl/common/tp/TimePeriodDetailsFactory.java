/*
 * Registers a provider through the NetBeans ServiceProvider lookup that creates TimePeriodDetails
 * for config groups. The nested Factory creates the provider. Once the time management exists,
 * afterTimeManagementCreated fetches the ITimePeriodAccessorFactory from its lookup and stores it,
 * and each later create call hands that stored factory to the new details object.
 */
package de.telranix.pasw.tm.impl.common.tp;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.tp.ITimePeriodDetailsFactory;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.impl.base.AbstractTMLookupProvider;

/**
 * TP Details werden über die Basisklasse TMDetails implementiert.
 *
 */
public class TimePeriodDetailsFactory extends AbstractTMLookupProvider implements ITimePeriodDetailsFactory {
    
    /**
     * Holds null until afterTimeManagementCreated has run, so create calls made earlier pass null
     * into the details.
     */
    private ITimePeriodAccessorFactory m_TimePeriodAccessorFactory;
    
    
    /**
     * Private so that instances arise only through the nested Factory.
     */
    private TimePeriodDetailsFactory(){
    }
    
    
    
    @Override
    public ITimePeriodDetails create(IConfigGroup<ITimePeriodConfig, IGroupInfo> timeInstantConfig) {
        return new TimePeriodDetails(timeInstantConfig, m_TimePeriodAccessorFactory);
    }

    @Override
    public void afterTimeManagementCreated(ITimeManagement tm) {
        // Fails with IllegalStateException when the lookup has no accessor factory, rather than
        // leaving the field null.
        m_TimePeriodAccessorFactory = tm.lookup(ITimePeriodAccessorFactory.class)
                .orElseThrow(() -> new IllegalStateException("ITimePeriodAccessorFactory MISSING in Lookup"));
        
    }
    
        /**
     * Factory zur Erzeugung der TimePeriodDetailsFactory.
     */
    @ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory.class)
    public static class Factory implements ITimeManagementLookupProviderFactory {

        @Override
        public ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider create() {
            return new TimePeriodDetailsFactory();
        }

    }
}
