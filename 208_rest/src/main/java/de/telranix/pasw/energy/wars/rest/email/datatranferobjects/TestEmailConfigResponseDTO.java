/*
 * Record giving a success flag and a message text for one outcome.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

public record TestEmailConfigResponseDTO(boolean success, String message) {
}
