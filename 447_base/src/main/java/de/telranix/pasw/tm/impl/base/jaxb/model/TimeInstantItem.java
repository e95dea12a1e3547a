package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;

import org.immutables.value.Value;

/**
 * ImmutableTimeInstantItem is the concrete form. It holds type and at.
 */
@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class TimeInstantItem extends RepeatingItem implements ITimeInstantItem {

}
