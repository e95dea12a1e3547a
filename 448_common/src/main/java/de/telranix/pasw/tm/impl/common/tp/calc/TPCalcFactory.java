/*
 * Provides ITPCalcFactory through the time-management lookup. The nested Factory is registered as
 * a service and creates the instance, and afterTimeManagementCreated then pulls the
 * instant-calculator factory and the period-accessor factory from the same lookup. On each call,
 * create hands both of them, with the given config, to a new TPCalcListBuilder. create must
 * therefore run only after afterTimeManagementCreated, because the two fields stay null until
 * then.
 */
package de.telranix.pasw.tm.impl.common.tp.calc;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalcFactory;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalcFactory;
import de.telranix.pasw.tm.impl.base.AbstractTMLookupProvider;

import java.util.List;

public final class TPCalcFactory
    extends AbstractTMLookupProvider
    implements ITPCalcFactory {

    private ITICalcFactory m_ITICalcFactory;
    private ITimePeriodAccessorFactory m_TimePeriodAccessorFactory;

    /**
     * Private, so that instances come only from the nested Factory.
     */
    private TPCalcFactory() {
        super();
    }

    @Override
    public List<ITPCalc> create(final IGroupAwareConfig<ITimePeriodConfig, IGroupInfo> groupAwareTPConfig) {
        return new TPCalcListBuilder(m_ITICalcFactory, groupAwareTPConfig, m_TimePeriodAccessorFactory).build();
    }

    @Override
    public void afterTimeManagementCreated(ITimeManagement tm) {
        // The superclass hook runs before the lookups below.
        super.afterTimeManagementCreated(tm);
        // A missing dependency fails fast with an IllegalStateException that names the missing
        // type, instead of leaving the field null.
        m_ITICalcFactory = tm.lookup(ITICalcFactory.class)
            .orElseThrow(() -> new IllegalStateException(String.format("%s MISSING in Lookup", ITICalcFactory.class.getName())));
        
        m_TimePeriodAccessorFactory = tm.lookup(ITimePeriodAccessorFactory.class)
            .orElseThrow(() -> new IllegalStateException(String.format("ITimePeriodAccessorFactory MISSING in Lookup")));
    }

    @ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory.class)
    public static class Factory implements ITimeManagementLookupProviderFactory {
        @Override
        public ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider create() {
            return new TPCalcFactory();
        }

    }

}
