/*
 * Declares an immutable value, for the Immutables processor, holding one stored transient with its
 * device, timing and optional peak and energy.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface ITransientToStore {
    int deviceId();
    int valueTypeRegisterNumber();
    int typeOrdinal();
    long startTime();
    long endTime();
    @Nullable
    Float max();
    @Nullable
    Float energy();
}
