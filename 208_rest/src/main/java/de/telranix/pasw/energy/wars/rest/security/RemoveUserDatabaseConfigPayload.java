/*
 * Request body that carries only the current user's password.
 */
package de.telranix.pasw.energy.wars.rest.security;

public record RemoveUserDatabaseConfigPayload(String currentUserPassword) {
}
