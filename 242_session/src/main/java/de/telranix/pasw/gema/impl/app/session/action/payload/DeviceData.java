/*
 * Device id plus auth token; ImmutableDeviceData's builder requires both, non-null.
 */
package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface DeviceData extends AuthTokenData {

    Long deviceId();

}
