/*
 * Carries only the inherited auth token; ImmutableExceptionData's builder requires it non-null.
 */
package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface ExceptionData extends AuthTokenData {

}
