/*
 * Builds time instant accessors per group. It hands the generic group accessor base the time
 * instant calculator factory type, the TimeInstantAccessor constructor and a proxy accessor
 * factory. The three overrides supply the base with readers for group infos, configs and config
 * groups. Each reader is taken from the time management file system and wrapped in a proxy reader
 * that widens the stored model type to its interface. Instances come only through the nested
 * service provider.
 */
package de.telranix.pasw.tm.impl.common.ti.access;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.db.IConfigDBReader;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.ti.access.ITimeInstantAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalcFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantConfig;
import de.telranix.pasw.tm.impl.common.AbstractGroupAccessorFactory;
import de.telranix.pasw.tm.impl.common.proxy.ProxyConfigDBReader;
import de.telranix.pasw.tm.impl.common.proxy.ProxyDBReader;
import de.telranix.pasw.tm.impl.common.ti.access.proxy.TimeInstantProxyAccessorFactory;

public class TimeInstantAccessorFactory
extends AbstractGroupAccessorFactory<ITimeInstantAccessor,ITimeInstantConfig,ITICalc,ITICalcFactory,IGroupInfo>
implements ITimeInstantAccessorFactory
{
    /**
     * TimeInstantAccessor::new refers to the package-private constructor that takes a List of
     * ITICalc; the two strings are passed through to the base unchanged.
     */
    private TimeInstantAccessorFactory()
    {
        // No external access, use lookup
        super(ITICalcFactory.class,TimeInstantAccessor::new,new TimeInstantProxyAccessorFactory(),"TI_GROUP_ID","TI_CONFIG_ID");
    }
    
    @Override
    protected ITmDBReader<IGroupInfo> getGroupInfoDBReader()
    {
        // The Optional from the file system is unwrapped with get, so a missing reader fails here
        // with NoSuchElementException.
        ITmDBReader<TIGroupInfo> tiGroupInfoITmDBReader =
                m_TimeManagementFileSystem.getDBReader(TIGroupInfo.class,ITimeInstantConfig.class).get();
                // ProxyDBReader only re-types each TIGroupInfo as IGroupInfo; reads, counts and
                // streams go straight to the wrapped reader.
                return new ProxyDBReader<>(tiGroupInfoITmDBReader);
    }

    @Override
    protected IConfigDBReader<ITimeInstantConfig> getConfigDBReader()
    {
        IConfigDBReader<TimeInstantConfig> configDBReader = m_TimeManagementFileSystem.getConfigDBWriter(TimeInstantConfig.class).get();
        // Widens TimeInstantConfig to ITimeInstantConfig so the base can work with the interface
        // type.
        return new ProxyConfigDBReader<>(configDBReader);
    }

    @Override
    protected ITmDBReader<IConfigGroup<ITimeInstantConfig, IGroupInfo>> getConfigGroupDBReader()
    {
        ITmDBReader<TIConfigGroup> tiGroupInfoITmDBReader =
                m_TimeManagementFileSystem.getDBReader(TIConfigGroup.class,ITimeInstantConfig.class).get();
                // Applies the same widening to config groups, from TIConfigGroup to the
                // IConfigGroup interface type.
                return new ProxyDBReader<>(tiGroupInfoITmDBReader);
    }
    
    @ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory.class)
    public static class Factory implements ITimeManagementLookupProviderFactory
    {
        @Override
        public ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider create()
        {
            return new TimeInstantAccessorFactory();
        }
    }
}
