package de.telranix.pasw.tm.impl.base.jaxb.model;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

/**
 * The {@link AbstractGroupInfo} class.
 *
 */
abstract class AbstractGroupInfo implements IGroupInfo, IStorableObject
{

}
