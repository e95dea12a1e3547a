/*
 * Request body that carries a database configuration and the current user's password.
 */
package de.telranix.pasw.energy.wars.rest.security;

public record ImportUserDatabaseConfigPayload(String databaseConfig, String currentUserPassword) {
}
