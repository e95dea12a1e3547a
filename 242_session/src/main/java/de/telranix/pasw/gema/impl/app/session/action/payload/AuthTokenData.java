/*
 * Supertype exposing the authToken string that every payload interface here inherits.
 */
package de.telranix.pasw.gema.impl.app.session.action.payload;

public interface AuthTokenData {

    String authToken();

}
