/*
 * Request body pairing the caller's current password with a new SSL password.
 */
package de.telranix.pasw.energy.wars.rest.server.jaxb;

public record ChangeSSLPasswordPayload(String currentUserPassword, String sslPassword) {
}
