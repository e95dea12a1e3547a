/*
 * Device id, app ids, action and auth token; ImmutableDeviceAppListData implements it, and its
 * builder rejects any missing or null value.
 */
package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Collection;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface DeviceAppListData extends AuthTokenData {

    enum Action {
        REMOVE,
        INSTALL
    }

    Long deviceId();
    Collection<String> appIds();
    Action action();

}
