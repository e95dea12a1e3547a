package de.telranix.pasw.tm.core.internalapi.tp.access;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.IGroupConfigAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

/**
 * TimePeriodConfigAccessorFactory interface
 */
public interface ITimePeriodAccessorFactory extends IGroupConfigAccessorFactory<ITimePeriodAccessor, ITimePeriodConfig, IGroupInfo> {
}
