package de.telranix.pasw.webconf.sync;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Carries only a nullable value on top of the transactions count and id.
 */
@JsonSerialize
@Value.Immutable @TelranixStyle
public interface IReadOnlyTransport extends ISyncable {
    /**
     * @return The contained value. Can be {@code null}.
     */
    @Nullable
    Object value();
}
