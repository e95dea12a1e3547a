/*
 * Binds the generic details base to time instant types: time instant configs, accessors, the
 * accessor factory and group info. All behaviour comes from the base class, which receives the
 * config group and the accessor factory. The package-private constructor means instances are made
 * within this package, as the details factory does.
 */
package de.telranix.pasw.tm.impl.common.ti;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.ti.access.ITimeInstantAccessorFactory;
import de.telranix.pasw.tm.impl.common.TMDetails;

/**
 *
 * Implements the details object for time instants including the correct generics.
 *
 */
public final class TimeInstantDetails
extends TMDetails<ITimeInstantConfig, ITimeInstantAccessor, ITimeInstantAccessorFactory, IGroupInfo>
    implements ITimeInstantDetails
{
    
    TimeInstantDetails(IConfigGroup<ITimeInstantConfig, IGroupInfo> timeInstantConfig, ITimeInstantAccessorFactory fac)
    {
        super(timeInstantConfig, fac);
        
    }
}
