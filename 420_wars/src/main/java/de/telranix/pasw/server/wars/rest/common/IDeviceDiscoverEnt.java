/*
 * Declares the start and end address of a discovery range; DeviceDiscoverEnt implements it as an
 * immutable JSON-bound value.
 */
package de.telranix.pasw.server.wars.rest.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@TelranixStyle
@JsonSerialize
@Value.Immutable
public interface IDeviceDiscoverEnt {
  String startIp();
  String endIp();
}
