package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

/**
 * Only the optional getters have defaults. An implementation overrides them when its event carries
 * that data.
 */
public interface IEvent {

    IType getIType();

    /**
     * Legacy channel of the event, or null where the type has no Input.
     */
    @Deprecated
    Input getInput();

    /**
     * Returns the classification of this event.
     *
     * @return The event classification.
     */
    EventType getEventType();

    IValue getIValue();

    float getLimit();

    long getStartTime();

    long getEndTime();

    float getAvg();

    float getMin();

    float getMax();

    /**
     * Returns an optional nominal value associated with this event.
     *
     * @return The nominal value associated with this event, if applicable. An empty optional otherwise.
     */
    default Optional<Float> getNominalValue() {
        // The default is empty, so callers must handle absence even for event types that usually
        // have a nominal value.
        return Optional.empty();
    }

    /**
     * Returns an optional source name associated with this event.
     * This is relevant, for instance, for events caused by external events.
     *
     * @return The name of the event source, if applicable. An empty optional otherwise.
     */
    default Optional<String> getEventSourceName() {
        return Optional.empty();
    }

    /**
     * Returns an optional {@link IValue} associated with the event source.
     * This is relevant, for instance, for events caused by external events.
     *
     * @return The event source {@link IValue}, if applicable. An empty optional otherwise.
     */
    default Optional<IValue> getEventSourceIValue() {
        // Use this instead of getEventSourceVType. Both default to empty.
        return Optional.empty();
    }

    /**
     * Returns an optional {@link ValueType} associated with the event source.
     * This is relevant, for instance, for events caused by external events.
     *
     * @return The event source {@link ValueType}, if applicable. An empty optional otherwise.
     * @deprecated in favor of {@link #getEventSourceIValue()}.
     */
    @Deprecated
    default Optional<ValueType> getEventSourceVType() {
        // Still returns empty unless overridden. New implementations should provide
        // getEventSourceIValue instead.
        return Optional.empty();
    }

}
