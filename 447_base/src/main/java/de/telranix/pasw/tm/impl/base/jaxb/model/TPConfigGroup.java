package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITPConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

import org.immutables.value.Value;

/**
 * Config group of time period configs: the group info and all configs of the group.
 */
@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class TPConfigGroup extends ConfigGroup<ITimePeriodConfig, IGroupInfo> implements ITPConfigGroup {

}
