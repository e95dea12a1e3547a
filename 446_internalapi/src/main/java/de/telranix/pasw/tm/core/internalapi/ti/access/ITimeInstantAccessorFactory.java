package de.telranix.pasw.tm.core.internalapi.ti.access;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.internalapi.IGroupConfigAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;

/**
 * TimeInstantAccessorFactory interface
 */
public interface ITimeInstantAccessorFactory extends IGroupConfigAccessorFactory<ITimeInstantAccessor, ITimeInstantConfig, IGroupInfo> {
}
