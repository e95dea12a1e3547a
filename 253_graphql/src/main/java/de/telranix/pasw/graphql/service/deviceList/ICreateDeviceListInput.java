/*
 * Immutable input for creating a device list: only the name and creator are required, and each
 * empty Optional falls back to a default when the entry is built.
 */
package de.telranix.pasw.graphql.service.deviceList;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface ICreateDeviceListInput {
    String name();

    String createdByUserId();

    /**
     * When empty, start and end both default to the current instant, stored as an ISO string.
     */
    Optional<String> timeIntervalStart();

    Optional<String> timeIntervalEnd();

    Optional<ERelativeTimePeriod> relativeTimePeriod();

    Optional<Boolean> shouldContainAllDevices();

    /**
     * When true, five primitive columns are created and assigned, with the name column sorted
     * ascending.
     */
    Optional<Boolean> isEnrichedWithDefaultColumns();

    Optional<Boolean> isPublic();

    Optional<Boolean> isDeleted();
}
