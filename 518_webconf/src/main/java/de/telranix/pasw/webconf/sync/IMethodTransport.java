package de.telranix.pasw.webconf.sync;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable @TelranixStyle
public interface IMethodTransport extends ISyncable {
    /**
     * @return The value that was returned when the method was executed. Can be {@code null}.
     */
    @Nullable
    Object value();
    /**
     * Unlike value, lastExceptionMessage, state and type carry no Nullable mark, so callers treat
     * them as non-null.
     */
    String lastExceptionMessage();
    MethodCallState state();
    String type();
    boolean callMe();
    boolean inProgress();

}
