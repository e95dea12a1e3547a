/*
 * Binds the time-period config, accessor, accessor-factory and group-info types to the generic
 * TMDetails base, so time-period details reuse its behaviour without adding logic of their own.
 */
package de.telranix.pasw.tm.impl.common.tp;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.internalapi.ITMFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.impl.common.TMDetails;

public final class TimePeriodDetails extends TMDetails<ITimePeriodConfig, ITimePeriodAccessor, ITimePeriodAccessorFactory, IGroupInfo> implements ITimePeriodDetails {

    /**
     * Package-private so that instances come from TimePeriodDetailsFactory, which passes in the
     * accessor factory it looked up.
     */
    TimePeriodDetails(IConfigGroup<ITimePeriodConfig, IGroupInfo> timePeriodConfig, ITimePeriodAccessorFactory m_TimePeriodAccessorFactory) {
        super(timePeriodConfig, m_TimePeriodAccessorFactory);
    }

}
