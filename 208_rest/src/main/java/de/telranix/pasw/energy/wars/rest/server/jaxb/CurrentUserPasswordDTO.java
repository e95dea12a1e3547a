/*
 * Request body carrying only the caller's current password.
 */
package de.telranix.pasw.energy.wars.rest.server.jaxb;

public record CurrentUserPasswordDTO(String currentUserPassword) {
}
