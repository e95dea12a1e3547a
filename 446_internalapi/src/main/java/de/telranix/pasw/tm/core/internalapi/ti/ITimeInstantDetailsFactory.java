package de.telranix.pasw.tm.core.internalapi.ti;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.internalapi.ITMDetailsFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;

/**
 * api to create a {@link ITimeInstantDetails} instance.
 *
 * @see de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor
 */
public interface ITimeInstantDetailsFactory extends ITMDetailsFactory<ITimeInstantConfig, IGroupInfo, ITimeInstantDetails> {
    // interface collects generics
}
