package de.telranix.pasw.database.sql;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Event to store
 */
@Value.Immutable
@TelranixStyle
public interface IEventToStore {
    /**
     * All five are required; the builder throws IllegalStateException if any is unset.
     */
    int deviceId();
    int inputOrdinal();
    int eventTypeOrdinal();
    long startTime();
    long endTime();

    /**
     * Nullable; copying with from() leaves a builder value untouched when the source value is
     * null.
     */
    @Nullable
    Float min();
    @Nullable
    Float avg();
    @Nullable
    Float max();
    @Nullable
    Float limit();
    @Nullable
    Float nominalValue();

    /**
     * A descriptive name for a complex event setup
     *
     * @return if null, just the primitive eventType ( Sag / Swell etc. ) will be used.
     */
    @Nullable
    String eventSourceName();

    @Nullable Integer vTypeID();
}
