/*
 * Time-instant configuration that adds no members, combining BaseTimeManagementConfig with
 * ITimeInstantConfig for Immutables and Jackson.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class TimeInstantConfig extends BaseTimeManagementConfig implements ITimeInstantConfig {

}
