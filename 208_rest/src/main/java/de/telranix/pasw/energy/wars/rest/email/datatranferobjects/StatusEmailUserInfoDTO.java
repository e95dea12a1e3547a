/*
 * Record holding one user's numeric id, name, email address and description.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

public record StatusEmailUserInfoDTO(long id, String name, String email, String description) {
}
