package de.telranix.pasw.energy.wars.rest.security;

/**
 * Record for the current user password.
 *
 * @param currentUserPassword password of current user
 */
public record CurrentUserPasswordDTO(String currentUserPassword) {
}
