/*
 * Device id, state and messages plus the inherited auth token, implemented and read from JSON by
 * ImmutableMessageData.
 */
package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceState;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface MessageData extends AuthTokenData {
    /**
     * Required: ImmutableMessageData's builder rejects null or unset values here.
     */
    Long deviceId();
    DeviceState deviceState();
    DeviceMessages deviceMessages();
}
