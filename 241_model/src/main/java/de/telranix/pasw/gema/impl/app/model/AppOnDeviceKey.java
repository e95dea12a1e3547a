/*
 * Immutable pair of device id and app id; equality and hashing use both.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface AppOnDeviceKey {
    long deviceId();
    String appId();
}
