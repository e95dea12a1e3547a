/*
 * Declares an immutable value, for the Immutables processor, holding one stored sequence: device,
 * timing, trigger data, an optional sample rate and the raw bytes.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface ISequenceToStore {
    int deviceId();
    int valueTypeRegisterNumber();
    int typeOrdinal();
    int reasonOrdinal();
    int pretrigger();
    long startTime();
    long endTime();
    @Nullable
    Float sampleRate();
    byte[] bytes();
}
