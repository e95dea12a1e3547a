package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IRepeatingItem;

import org.immutables.value.Value;

/**
 * The {@link GroupConfigAwareItem} class.
 *
 */
@JsonSerialize
@Value.Immutable
@Value.Style( jdkOnly = true )
public abstract class GroupConfigAwareItem<A extends IBaseTimeManagementConfig, B extends IRepeatingItem> implements IGroupConfigAwareItem<A, B>
{

}
