package de.telranix.pasw.tm.impl.base.jaxb.model;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

/**
 * The {@link ConfigGroup} class.
 *
 */
public abstract class ConfigGroup<A extends IBaseTimeManagementConfig, B extends IGroupInfo> implements IConfigGroup<A, B>
{

}
