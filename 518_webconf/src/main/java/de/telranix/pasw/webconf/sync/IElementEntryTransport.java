package de.telranix.pasw.webconf.sync;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Serialized through its accessors. Its immutable form ElementEntryTransport requires type, the
 * three flags, transactions and id, while value, hint, failureMessage and selectionSourceKey may
 * stay null.
 */
@JsonSerialize
@Value.Immutable @TelranixStyle
public interface IElementEntryTransport extends ISyncable {

    /**
     * @return The contained value. Can be {@code null}.
     */
    @Nullable
    Object value();


    /**
     * @return The type of the element.
     */
    String type();

    /**
     * @return {@code true} if the element has a failure.
     */
    boolean hasFailure();

    /**
     * @return {@code true} if the element is enabled.
     */
    boolean isEnabled();

    /**
     * @return {@code true} if value has changed.
     */
    boolean hasChanged();

    /**
     * The hint associated to this element or null (if none).
     */
    @Nullable
    String hint();

    /**
     * @return The failure message or {@code null} (if none).
     */
    @Nullable
    String failureMessage();

    /**
     * The key of the selection source of this element or null (if none).
     */
    @Nullable
    String selectionSourceKey();
}
