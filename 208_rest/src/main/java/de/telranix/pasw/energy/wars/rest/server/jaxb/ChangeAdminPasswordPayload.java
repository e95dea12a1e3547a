/*
 * Request body pairing the caller's current password with a new admin password.
 */
package de.telranix.pasw.energy.wars.rest.server.jaxb;

public record ChangeAdminPasswordPayload(String currentUserPassword, String newAdminPassword) {
}
