package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import org.immutables.value.Value;

/**
 * Group-aware config value type. jdkOnly makes Immutables use only JDK collections, not Guava.
 */
@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class RegardlessGroupAwareConfig<A extends IBaseTimeManagementConfig, B extends IGroupInfo>
        implements IGroupAwareConfig<A, B> {

}
