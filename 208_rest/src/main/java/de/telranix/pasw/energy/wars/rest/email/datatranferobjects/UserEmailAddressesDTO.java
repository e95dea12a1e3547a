/*
 * Record wrapping a list of email address strings.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

import java.util.List;

public record UserEmailAddressesDTO(List<String> userEmailAddresses)
{
}
