package de.telranix.pasw.device.core.historical.api.provider;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Immutable value. Offset is its concrete type; Offset.builder() requires both values to be set.
 */
@TelranixStyle
@Value.Immutable
public interface IOffset {
    /**
     * Offset of the first record to be fetched.
     *
     * @return offset
     */
    long getOffset();

    /**
     * Number of records to be fetched.
     *
     * @return limit
     */
    long getLimit();
}
