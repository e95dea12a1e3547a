/*
 * Record carrying a single email address string.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

public record TestEmailDTO(String email) {
}
