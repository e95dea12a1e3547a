/*
 * Record pairing an SMTP server name with the current user's password string.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

public record EmailServerAddressDTO(String smtpServer, String currentUserPassword) {
}
