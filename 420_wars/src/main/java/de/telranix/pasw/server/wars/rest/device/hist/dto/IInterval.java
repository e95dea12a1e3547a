/*
 * Defines the Immutables-generated JSON value Interval, a time range whose start and end may each
 * be null.
 */
package de.telranix.pasw.server.wars.rest.device.hist.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface IInterval {

    @Nullable Long start();

    @Nullable Long end();
}
