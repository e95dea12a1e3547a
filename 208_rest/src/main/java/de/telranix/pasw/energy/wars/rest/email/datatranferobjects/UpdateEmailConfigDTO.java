/*
 * Record of mail settings to change; every field is a reference type, so any of them can be null.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

import de.telranix.pasw.mailing.core.api.EMailSecurity;

public record UpdateEmailConfigDTO(
        Integer port,
        EMailSecurity eMailSecurity,
        String fromAddress,
        String username,
        String password) {
}
