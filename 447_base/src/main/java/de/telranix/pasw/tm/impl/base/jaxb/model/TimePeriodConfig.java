/*
 * Time-period configuration that adds no members, joining BaseTimeManagementConfig and
 * ITimePeriodConfig for Immutables and Jackson.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class TimePeriodConfig extends BaseTimeManagementConfig implements ITimePeriodConfig {

}
