/*
 * Publishes the time-period accessor factory to the time management lookup by configuring the
 * generic AbstractGroupAccessorFactory with ITPCalcFactory, the TimePeriodAccessor constructor, a
 * proxy accessor factory and two string keys. The three overrides supply the database readers for
 * group info, configs and config groups. Each reader is taken from the time management file system
 * and wrapped in a proxy reader that presents it under the interface type the base class expects.
 */
package de.telranix.pasw.tm.impl.common.tp.access;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.db.IConfigDBReader;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalcFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimePeriodConfig;
import de.telranix.pasw.tm.impl.common.AbstractGroupAccessorFactory;
import de.telranix.pasw.tm.impl.common.proxy.ProxyConfigDBReader;
import de.telranix.pasw.tm.impl.common.proxy.ProxyDBReader;
import de.telranix.pasw.tm.impl.common.tp.access.proxy.TimePeriodProxyAccessorFactory;

/**
 *
 * Lookup-Modul für den ITimePeriodAccessorFactory.
 *
 */
public final class TimePeriodAccessorFactory extends AbstractGroupAccessorFactory<ITimePeriodAccessor, ITimePeriodConfig, ITPCalc, ITPCalcFactory, IGroupInfo> implements ITimePeriodAccessorFactory {

    private TimePeriodAccessorFactory() {
        // The constructor reference lets the base build a TimePeriodAccessor from a list of
        // ITPCalc instances, and the two strings are handed on to the base unchanged.
        super(ITPCalcFactory.class, TimePeriodAccessor::new, new TimePeriodProxyAccessorFactory(), "TP_GROUP_ID", "TP_CONFIG_ID");
    }

    @Override
    protected ITmDBReader<IGroupInfo> getGroupInfoDBReader() {
        // Optional.get throws NoSuchElementException if the file system has no reader for this
        // type pair.
        ITmDBReader<TPGroupInfo> tpGroupInfoReader = m_TimeManagementFileSystem.getDBReader(TPGroupInfo.class, ITimePeriodConfig.class).get();
        return new ProxyDBReader<>(tpGroupInfoReader);
    }

    @Override
    protected IConfigDBReader<ITimePeriodConfig> getConfigDBReader() {
        // The config reader is obtained from the file system's config writer, which therefore also
        // serves as an IConfigDBReader here.
        IConfigDBReader<TimePeriodConfig> tpConfigWriter = m_TimeManagementFileSystem.getConfigDBWriter(TimePeriodConfig.class).get();
        return new ProxyConfigDBReader<>(tpConfigWriter);
    }

    @Override
    protected ITmDBReader<IConfigGroup<ITimePeriodConfig, IGroupInfo>> getConfigGroupDBReader() {
        // Uses the raw IConfigGroup type as the lookup key, and the proxy reader exposes it with
        // the full generic signature.
        ITmDBReader<IConfigGroup> tpConfigGroupReader = m_TimeManagementFileSystem.getDBReader(IConfigGroup.class, ITimePeriodConfig.class).get();
        return new ProxyDBReader<>(tpConfigGroupReader);
    }

    /**
     * Factory zur Erzeugung der TimePeriodAccessorFactory.
     */
    @ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory.class)
    public static class Factory implements ITimeManagementLookupProviderFactory {

        @Override
        public ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider create() {
            return new TimePeriodAccessorFactory();
        }

    }
}
