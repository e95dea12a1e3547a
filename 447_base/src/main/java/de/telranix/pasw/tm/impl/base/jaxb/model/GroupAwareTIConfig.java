package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;

import org.immutables.value.Value;

/**
 * Group-aware time instant config value type: a time instant config together with the info of its group.
 */
@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class GroupAwareTIConfig<A extends ITimeInstantConfig, B extends IGroupInfo> implements IGroupAwareConfig<A, B> {

}
