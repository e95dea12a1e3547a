/*
 * Immutables-generated value type carrying two string ids: a filter id and a device-list id.
 */
package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface ICopyDeviceListDeviceFilterInput {
    String id();

    String deviceListId();
}
