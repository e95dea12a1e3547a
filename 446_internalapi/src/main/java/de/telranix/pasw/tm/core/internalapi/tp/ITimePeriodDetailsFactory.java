package de.telranix.pasw.tm.core.internalapi.tp;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.internalapi.ITMDetailsFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

/**
 * api to create a {@link ITimePeriodDetails} instance.
 *
 * @see de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor
 */
public interface ITimePeriodDetailsFactory extends ITMDetailsFactory<ITimePeriodConfig, IGroupInfo, ITimePeriodDetails> {
    // interface collects generics
}
