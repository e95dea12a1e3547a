/*
 * Immutable, Jackson-serialisable interval whose start and end are both optional Long values that
 * may be null.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IInterval {
    @Nullable
    Long start();

    @Nullable
    Long end();
}
