/*
 * Immutable partial update for the device list with this id: each present Optional overwrites the
 * stored field, while an empty one keeps the stored value.
 */
package de.telranix.pasw.graphql.service.deviceList;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IUpdateDeviceListInput {
    String id();

    Optional<String> name();

    Optional<Boolean> isPublic();

    Optional<Boolean> isDeleted();

    Optional<String> timeIntervalStart();

    Optional<String> timeIntervalEnd();

    /**
     * An empty value cannot clear the stored period; clearing it needs RELATIVE_TIME_PERIOD in the
     * separate deletion list.
     */
    Optional<ERelativeTimePeriod> relativeTimePeriod();

    Optional<Boolean> shouldContainAllDevices();


}
