package de.telranix.pasw.tm.impl.base.jaxb.model;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

/**
 * The {@link BaseTimeManagementConfig} class.
 *
 */
@SuppressWarnings( "AbstractClassWithoutAbstractMethods" )
public abstract class BaseTimeManagementConfig implements IBaseTimeManagementConfig, IStorableObject
{
}
